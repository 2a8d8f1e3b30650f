/*
 * First step of adding a care person. It loads a list of role portraits, shows them in a grid with
 * a custom-role tile at the end, and lets the user pick one role not already held by the people
 * passed in as listmens. Picking a role stores its role, sex and photo, and after a short delay
 * enables the next button. That button opens the sex screen for the myself role and the weight
 * screen for any other. clickpos holds the selected grid position, and the adapter's convert reads
 * it while drawing each cell. The grid has no adapter until the portrait request succeeds.
 */
package com.telvafen.ihuanxiao.activitys.caremen;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.ihuanxiao.adapters.quickadapter.QuickAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AddCareManBean;
import com.telvafen.ihuanxiao.bean.AddPeopleBean;
import com.telvafen.ihuanxiao.bean.CareMenBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddCareManActivity extends BaseActivity {

    @InjectView(R.id.gridview)
    GridView gridView;
    @InjectView(R.id.tv_xiayibu)
    TextView tvNext;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    /**
     * -1 means no role is selected. Any other value is a grid position, which convert compares
     * with each cell's position.
     */
    private int clickpos = -1;
    private QuickAdapter<AddPeopleBean> mAdapter;
    /**
     * Server roles followed by one custom-role entry, so once loaded the last index is the custom
     * tile.
     */
    private List<AddPeopleBean> mDatas = new ArrayList<>();

    String role;
    String sex;
    String photoUrl;
    /**
     * Set on a click from the selection, and by convert while it draws the selected item. Read
     * 100 ms after a click to decide whether the next button is enabled.
     */
    private boolean haveSelect = false;
    /**
     * People already added, passed in by the caller. It may be null, and every use checks for
     * that. Roles that match their appellations are marked as added and refused on tap.
     */
    ArrayList<CareMenBean> listMens;
    @OnClick({R.id.tv_xiayibu})
    public void onClickView(View view) {
        // Only the myself role goes to the sex screen, with no sex extra. Every other preset role
        // carries its portrait's sex to the weight screen.
        if (role.equals(getString(R.string.custom_role))) {

        } else if (role.equals(getString(R.string.myself))) {
            Intent sexIntent = new Intent(AddCareManActivity.this, AddCareSexActivity.class);
            sexIntent.putExtra("roleName", role);
            sexIntent.putExtra("headUrl", photoUrl);
            ActivityUtil.jumpToAnotherActivity(AddCareManActivity.this, sexIntent);
        } else {
            Intent sexIntent = new Intent(AddCareManActivity.this, AddCareOldWeightActivity.class);
            sexIntent.putExtra("roleName", role);
            sexIntent.putExtra("sex", sex);
            sexIntent.putExtra("headUrl", photoUrl);
            ActivityUtil.jumpToAnotherActivity(AddCareManActivity.this, sexIntent);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_care_men;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.add_care_men);
        // Starts disabled, so onClickView cannot run before a role has been picked and role has
        // been set.
        tvNext.setEnabled(false);
        ButtonSelector.setSelector(this, tvNext, 4, R.color.lqj_red, R.color.sanshitransparent, R.color.viewFF887A);
        listMens = (ArrayList<CareMenBean>) getIntent().getSerializableExtra("listmens");
    }

    @Override
    public void initData() {
        loadData(PgyApplication.userInfo.getToken());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        clickpos = -1;
    }

    @OnItemClick(R.id.gridview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell is the custom-role tile. Tapping it highlights it, disables next and opens
        // CustomRoleActivity, passing listmens along when it is non-empty.
        if (position == mDatas.size() - 1) {
            if (clickpos != position) {
                clickpos = position;
            }
            mAdapter.notifyDataSetChanged();
            tvNext.setEnabled(false);
            ButtonSelector.setSelector(this, tvNext, 4, R.color.lqj_red, R.color.sanshitransparent, R.color.viewFF887A);
            Intent intent = new Intent(this, CustomRoleActivity.class);
            if (listMens != null && listMens.size() > 0) {
                intent.putExtra("listmens", listMens);
            }
            ActivityUtil.jumpToAnotherActivity(this, intent);
        } else {
            AddPeopleBean addPeopleBean = mDatas.get(position);
            role = addPeopleBean.getRole();
            sex = addPeopleBean.getSex();
            photoUrl = addPeopleBean.getPhotoUrl();
            // A role that matches an existing person's appellation only shows a toast, and
            // clickpos and the button stay as they were. role, sex and photoUrl have already been
            // overwritten with the tapped item by then.
            if (listMens != null && listMens.size() > 0) {
                int size = listMens.size();
                for (int i = 0; i < size; i++) {
                    String role2 = listMens.get(i).getAppellation();
                    if (role2.equals(role)) {
                        showToast(R.string.has_add);
                        return;
                    }
                }
            }
            // A second tap on the selected cell clears the selection. Tapping position 2 twice
            // leaves clickpos at -1, and the delayed check then disables next.
            if (clickpos != position) {
                clickpos = position;
            } else {
                clickpos = -1;
            }
            // Set from the current selection at once, so the result does not depend on how long
            // the redraw takes.
            setHaveSelect(clickpos != -1);
            mAdapter.notifyDataSetChanged();
            // Wait for the adapter to redraw before the next button follows haveSelect
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (isHaveSelect()) {
                        tvNext.setEnabled(true);
                        ButtonSelector.setSelector(AddCareManActivity.this, tvNext, 4, R.color.lqj_red, R.color.sanshitransparent, R.color.viewFF887A);
                    } else {
                        ButtonSelector.setSelector(AddCareManActivity.this, tvNext, 4, R.color.lqj_red, R.color.sanshitransparent, R.color.viewFF887A);
                        tvNext.setEnabled(false);
                    }
                }
            }, 100);
        }


    }

    private void loadData(String token) {
        // The reply is parsed into an AddCareManBean on the response side, so onResponse works
        // only with the typed result. When isSuccess is false nothing is shown and the grid stays
        // empty.
        OkHttpUtils.post().url("https://health-api.example:8446/app/care/v35/healthUser/portrait").tag(this).addParams("token", token == null ? "" : token).build().execute(new Callback<AddCareManBean>() {


            @Override
            public AddCareManBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                LogUtil.e("v3.01添加关心的人列表", json);
                AddCareManBean bean = new Gson().fromJson(json, AddCareManBean.class);
                return bean;

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(final AddCareManBean response, int id) {
                if (response.isSuccess()) {
                    List<AddPeopleBean> headPortraitList = response.getHeadPortraitList();
                    // Marks each portrait whose role equals an existing person's appellation. The
                    // inner loop stops at the first match, so when the list holds duplicate roles
                    // only the first one is marked.
                    if (listMens != null && listMens.size() > 0) {
                        int len = listMens.size();
                        for (int i = 0; i < len; i++) {
                            int l = headPortraitList.size();
                            for (int j = 0; j < l; j++) {
                                String first = listMens.get(i).getAppellation();
                                String role = headPortraitList.get(j).getRole();
                                if (first.equals(role)) {
                                    headPortraitList.get(j).setAdded(true);
                                    break;
                                }
                            }
                        }
                    }
                    // The custom tile is appended after the marking pass, so it is never flagged
                    // as added. It sits at the last index, which onItemClick and convert both
                    // check.
                    AddPeopleBean addCust = new AddPeopleBean();
                    addCust.setRole(getString(R.string.custom_role));
                    addCust.setSex(getString(R.string.handsome_guy));
                    addCust.setPhotoUrl("");
                    headPortraitList.add(addCust);
                    // Clearing and then adding keeps the same list object that the adapter is
                    // constructed with.
                    mDatas.clear();
                    mDatas.addAll(headPortraitList);
                    setAdapter();
                }

            }
        });


    }

    /**
     * Builds a new adapter over mDatas each time the portraits load. convert reads clickpos for
     * every cell it draws, so notifyDataSetChanged after a tap redraws the highlight.
     */
    private void setAdapter() {
        mAdapter = new QuickAdapter<AddPeopleBean>(this, R.layout.care_people_tan_item, mDatas) {


            @Override
            protected void convert(BaseAdapterHelper helper, AddPeopleBean item) {
                // The name colour set here is always overwritten by the selection branch below.
                // Only the two added markers depend on this check.
                if (item.isAdded()) {
                    helper.setVisible(R.id.tv_has_added, true);
                    helper.setTextColorRes(R.id.tv_care_name, R.color.color_2);
                    helper.setVisible(R.id.iv_has_add, true);
                } else {
                    helper.setVisible(R.id.tv_has_added, false);
                    helper.setVisible(R.id.iv_has_add, false);
                    helper.setTextColorRes(R.id.tv_care_name, R.color.text454545);

                }
                if (clickpos == helper.getPosition()) {
                    helper.setVisible(R.id.iv_select_toutou, true);
                    helper.setTextColorRes(R.id.tv_care_name, R.color.text454545);
                    setHaveSelect(true);
                } else {
                    helper.setVisible(R.id.iv_select_toutou, false);
                    helper.setTextColorRes(R.id.tv_care_name, R.color.color_2);
                }

                helper.setText(R.id.tv_care_name, item.getRole());
                // The last cell shows the fixed custom-role image instead of loading its empty
                // photo URL.
                if (helper.getPosition() == mDatas.size() - 1) {
                    helper.setImageResource(R.id.iv_care_people, R.mipmap.img_zidingyijuese);
                } else {
                    ImageLoader.getInstance().displayImage(item.getPhotoUrl(), (ImageView) helper.getView(R.id.iv_care_people), ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.img_defaultavatar));
                }

            }

        };
        gridView.setAdapter(mAdapter);
    }

    private boolean isHaveSelect() {
        return haveSelect;
    }

    private void setHaveSelect(boolean haveSelect) {
        this.haveSelect = haveSelect;
    }
}
