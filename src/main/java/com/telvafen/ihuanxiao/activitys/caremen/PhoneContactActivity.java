/*
 * Shows the device's phone contacts in a searchable list. initData starts an asynchronous query
 * for phone rows sorted by sort key. When the query completes, the handler keeps one entry per
 * contact id, filledData turns those entries into sorted copies tagged with an initial letter, and
 * the adapter is refreshed from adpeterList. Each edit of the search box rebuilds that list from
 * contactEntityList and, for non-empty text, narrows it by name substring or by pinyin-initials
 * prefix. Every path that fills the list also toggles the no-data text.
 */
package com.telvafen.ihuanxiao.activitys.caremen;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.Utils.Pinyin4jUtil;
import com.telvafen.ihuanxiao.adapters.ContactListAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.bean.ContactEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneContactActivity extends BaseActivity {
    /**
     * Created in initDatas before init() uses it; if init ran first, this field would be null and
     * the call would throw.
     */
    private AsyncQueryHandler asyncQuery;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_serch)
    EditText et_serch;
    @InjectView(R.id.lv_contact)
    ListView lv_contact;
    @InjectView(R.id.tv_nodata)
    TextView tv_nodata;
    private ContactListAdapter mAdapter = null;
    /**
     * Contacts as read from the query, one per contact id; the search rebuilds the visible list
     * from this list on every keystroke.
     */
    private ArrayList<ContactEntity> contactEntityList = new ArrayList<ContactEntity>();
    /**
     * mAdapter was constructed with this list; the code refreshes the view by clearing and
     * refilling this same object and then calling notifyDataSetChanged.
     */
    private ArrayList<ContactEntity> adpeterList = new ArrayList<ContactEntity>();

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        // ADJUST_PAN pans the window when the soft keyboard opens instead of resizing it, which
        // keeps the focused search box visible.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_contact;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.phone_contact);
    }

    @Override
    public void initData() {
        initDatas();
    }


    private void initDatas() {
        asyncQuery = new MyAsyncQueryHandler(getContentResolver());
        // 添加列表头部并创建自定义的适配器
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.city_header, null);
        // Added before setAdapter, which older platform versions require for header views; the
        // header takes position 0 in the list.
        lv_contact.addHeaderView(headerView);

        mAdapter = new ContactListAdapter(this, adpeterList);
        lv_contact.setAdapter(mAdapter);
        // The query may answer at once, and its answer fills mAdapter.
        init();

        et_serch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Reads the field rather than s and trims it, so text made only of spaces counts
                // as empty and shows the full list.
                String filterStr = et_serch.getText().toString().trim();
                int filterStrlength = filterStr.length();
                // Every keystroke rebuilds the full sorted list from the raw contacts, so deleting
                // characters widens the result again; filterData then searches this full list.
                ArrayList<ContactEntity> newList = filledData(contactEntityList);
                adpeterList.clear();
                adpeterList.addAll(newList);
                if (filterStrlength > 0) {
                    filterData(filterStr);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    private void init() {
        // 联系人电话的Uri
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // 联系人的ID索引值
        String CONTACT_ID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
        // These are raw column names. onQueryComplete reads results by position, so the order of
        // projection must match the indexes 1 to 6 it uses: name, number, sort key, contact id,
        // photo id, lookup.
        String DISPLAY_NAME = "display_name";
        String SORT_KEY = "sort_key";
        String NUMBER = "data1";
        String PHOTO_ID = "photo_id";
        String LOOKUP_KEY = "lookup";
        String[] projection = {"_id", DISPLAY_NAME, NUMBER, SORT_KEY,
                CONTACT_ID, PHOTO_ID, LOOKUP_KEY};
        /**
         * 参数介绍： 参数一：token，参数三：要查询的通讯录Uri
         */
        asyncQuery.startQuery(0, null, uri, projection, null, null,
                "sort_key COLLATE LOCALIZED asc");
    }

    /**
     * 为ListView填充数据
     *
     * @param data
     * @return
     */
    private ArrayList<ContactEntity> filledData(ArrayList<ContactEntity> data) {
        // Builds new entities rather than changing the inputs, so contactEntityList stays as it
        // was read.
        ArrayList<ContactEntity> mSortList = new ArrayList<ContactEntity>();

        for (int i = 0; i < data.size(); i++) {
            ContactEntity sortModel = new ContactEntity();
            sortModel.setName(data.get(i).getName());
            sortModel.setSortKey(data.get(i).getSortKey());
            sortModel.setPhoneNumber(data.get(i).getPhoneNumber());
            // 汉字转换成拼音
            String pinyin = Pinyin4jUtil.converterToFirstSpell(data.get(i)
                    .getName());
            LogUtil.d("mytest", data.get(i).getName() + " pin yin \uff1a"
                    + pinyin);
            // For example, a first-spell string starting with "z" gives "Z", which matches [A-Z];
            // one starting with a digit or symbol fails the match and is filed under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setFirstLetter(sortString.toUpperCase());
            } else {
                sortModel.setFirstLetter("#");
            }
            mSortList.add(sortModel);
        }
        // 根据a-z进行排序源数据
        Collections.sort(mSortList);

        // This changes the view as a side effect: an empty contact list shows the no-data text
        // even before any filtering.
        if (mSortList.size() > 0) {
            tv_nodata.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.VISIBLE);
        }

        return mSortList;
    }

    private class MyAsyncQueryHandler extends AsyncQueryHandler {

        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A null or empty cursor skips building the list and only shows the no-data text; a
            // non-null cursor is still closed below.
            if (cursor != null && cursor.getCount() > 0) {
                Map<Integer, ContactEntity> contactIdMap = new HashMap<Integer, ContactEntity>();
                cursor.moveToFirst(); // 游标移动到第一项

                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    String sortKey = cursor.getString(3);
                    int contactId = cursor.getInt(4);
                    Long photoId = cursor.getLong(5);
                    String lookUpKey = cursor.getString(6);
                    // A contact with several numbers has several rows, and only the first row
                    // reached for its contact id is kept. For example, rows (id 7, "111") then (id
                    // 7, "222") give one entry with number "111".
                    if (contactIdMap.containsKey(contactId)) {
                        // 无操作
                    } else {
                        // 创建联系人对象
                        ContactEntity contact = new ContactEntity();
                        contact.setName(name);
                        contact.setSortKey(sortKey);
                        contact.setPhoneNumber(number);
                        contactEntityList.add(contact);

                        contactIdMap.put(contactId, contact);

                    }
                }
                // This is the same rebuild as the search path but without filtering, so text typed
                // before the query finished is not applied until the next edit.
                ArrayList<ContactEntity> newList = filledData(contactEntityList);
                adpeterList.clear();
                adpeterList.addAll(newList);
                mAdapter.notifyDataSetChanged();

            } else {
                tv_nodata.setVisibility(View.VISIBLE);
            }
            if (cursor != null) {
                // The callback receives the cursor from the query, so it must close it here.
                cursor.close();
            }
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // The list starts empty, so an empty filterStr yields no matches and shows the no-data
        // text; onTextChanged calls this method only for non-empty text.
        List<ContactEntity> filterDateList = new ArrayList<ContactEntity>();

        if (!TextUtils.isEmpty(filterStr)) {
            for (ContactEntity sortModel : adpeterList) {
                String name = sortModel.getName();
                // A contact matches if its name contains the text anywhere or its initials string
                // starts with it. For example, typing "zs" matches a name whose first-spell string
                // begins with "zs".
                if (name.indexOf(filterStr) != -1
                        || Pinyin4jUtil.converterToFirstSpell(name)
                        .startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }

        if (filterDateList.size() > 0) {
            tv_nodata.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.VISIBLE);
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList);
        // The filtered list goes to the adapter through updateListView, while adpeterList itself
        // still holds the full list.
        mAdapter.updateListView(filterDateList);
    }
}
