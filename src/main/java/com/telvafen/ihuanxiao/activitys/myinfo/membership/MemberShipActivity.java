/*
 * Shows the user's member cards on two tabs, bought cards and added cards, each loaded from the
 * server with the user's token. Each tab has an empty-state panel and an edit mode that selects
 * rows and deletes them, and a bought card can be added to the added list through a confirm
 * dialog. isBuy picks the tab, which in turn picks the list endpoint, the delete endpoint and
 * where the bottom buttons go. isDelete tracks edit mode. Each tab switch, return from a child
 * screen, or successful delete or add resets edit mode and reloads the current tab. The single
 * adapter field is replaced on each successful load, so edit, delete and row clicks always act on
 * the list loaded last.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.adapters.MemberBuyAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.MemberCard;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.widgets.MyDialog.EditDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class MemberShipActivity extends BaseActivity {

    /** 会员卡接口地址 */
    private static final String API_BASE_URL = "https://api.service.example:8446/app/client/v35/";
    /**
     * Request codes for child screens; onActivityResult reloads the bought tab for 117 and the
     * added tab for 118, whatever the result code.
     */
    private static final int REQUEST_CODE_CARD = 117;
    private static final int REQUEST_CODE_CARD_ADD = 118;

    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.app_title_tv2)
    TextView mTvEdit;
    @InjectView(R.id.tv_buy)
    TextView mTvBuy;
    @InjectView(R.id.line_buy)
    View lineBuy;
    @InjectView(R.id.tv_add)
    TextView mTvAdd;
    @InjectView(R.id.line_add)
    View lineAdd;
    @InjectView(R.id.iv_notData)
    ImageView mIvNotData;
    @InjectView(R.id.tv_notData)
    TextView mTvNotData;
    @InjectView(R.id.btn_member)
    Button mBtnMember;
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.listViewAdd)
    ListView listViewAdd;
    @InjectView(R.id.ll_bg)
    LinearLayout mLlBg;
    @InjectView(R.id.rl_submit)
    RelativeLayout mRlSubmit;

    /**
     * Shared by both lists and replaced on every successful load; it stays null until the first
     * load succeeds, and only resetEdit checks for null, so the other users rely on a load having
     * finished first.
     */
    MemberBuyAdapter adapter;
    /**
     * true while the bought tab is active; it decides which list, which delete endpoint and which
     * button target are used.
     */
    private boolean isBuy = true;
    /**
     * true while rows are selectable for deletion; the title button then acts as the delete
     * command.
     */
    private boolean isDelete = false;
    /**
     * Read from the "extras:card_add" extra: opens the screen on the added tab and is passed on
     * unchanged to the detail screens.
     */
    private boolean isOrderSure = false;
    /**
     * Read from the "toActivity" extra, default true; decides whether leaving goes to MainActivity
     * or just finishes this screen.
     */
    private boolean isActivity = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_membership_card;
    }

    @Override
    public void initView() {
        mTvTitle.setText("我的会员卡");
        // Made visible here, but setMemberTips hides it again while the current list is empty.
        mTvEdit.setVisibility(View.VISIBLE);
        mTvEdit.setTextColor(getResources().getColor(R.color.text454545));

    }

    @Override
    public void initData() {

        // With no intent neither list is loaded and the tips keep their layout defaults.
        if (getIntent() != null) {
            isOrderSure = getIntent().getBooleanExtra("extras:card_add", false);
            isActivity = getIntent().getBooleanExtra("toActivity", true);
            // Opening on the added tab repeats the ll_add click path; resetEdit runs before any
            // list has loaded, which is why it checks adapter for null.
            if (isOrderSure) {
                isDelete = false;
                isBuy = false;
                setMemberStatus(mTvAdd, mTvBuy, lineAdd, lineBuy);
                setMemberTips(false, true);
                getAddMemberList();
                resetEdit();
            } else {
                // The bought tab is the default: empty tips are shown first and postInfo's
                // response replaces them if cards come back.
                setMemberTips(true, true);
                postInfo();
            }
        }
    }

    @OnClick({R.id.btn_submit, R.id.btn_member, R.id.app_title_tv2, R.id.ll_buy, R.id.ll_add})
    public void onClick(View view) {
        switch (view.getId()) {
            // Two-state button: the first tap enters selection mode and relabels it; the second
            // tap deletes the checked rows through the endpoint of the current tab.
            case R.id.app_title_tv2:
                if (!isDelete) {
                    isDelete = true;
                    mTvEdit.setText("删除");
                    adapter.setIsDelete(true);
                    adapter.notifyDataSetChanged();
                } else {
                    String ids = adapter.getCheckData();
                    // An empty id string means nothing is checked; the check also matters because
                    // deleteCard drops the string's last character, which would throw on an empty
                    // string.
                    if (ids.isEmpty()) {
                        showToast(R.string.please_select2);
                    } else if (isBuy) {
                        deleteCard(API_BASE_URL + "memberCard/delete", ids);
                    } else {
                        deleteCard(API_BASE_URL + "addMemberCard/delete", ids);
                    }
                }
                break;
            // Both buttons do the same thing. On the bought tab they open RemoteMonitorActivity
            // with state 113 and close this screen. On the added tab they open the add-card
            // screen, and the tab reloads when it returns with code 118.
            case R.id.btn_submit:
            case R.id.btn_member:
                Intent intent = new Intent();
                if (isBuy) {
                    intent.setClass(MemberShipActivity.this, RemoteMonitorActivity.class);
                    intent.putExtra("state", 113);
                    startActivity(intent);
                    finish();
                } else {
                    intent.setClass(MemberShipActivity.this, AddMemberCardActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CARD_ADD);
                }

                break;
            // Each tab switch leaves edit mode, restyles the tab header, and shows empty tips
            // until the load responds, then reloads that tab.
            case R.id.ll_buy:
                isDelete = false;
                isBuy = true;
                setMemberStatus(mTvBuy, mTvAdd, lineBuy, lineAdd);
                setMemberTips(true, true);
                postInfo();
                resetEdit();
                break;
            case R.id.ll_add:
                isDelete = false;
                isBuy = false;
                setMemberStatus(mTvAdd, mTvBuy, lineAdd, lineBuy);
                setMemberTips(false, true);
                getAddMemberList();
                resetEdit();
                break;
            default:
                break;
        }
    }

    /**
     * Leaves edit mode on the adapter without clearing the check marks; reset clears them, this
     * does not.
     */
    private void resetEdit() {
        mTvEdit.setText("编辑");
        if (adapter != null) {
            adapter.setIsDelete(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Highlights the first text and line pair and dims the second; INVISIBLE keeps the hidden
     * line's space, so the tab header does not shift.
     */
    private void setMemberStatus(TextView showTv, TextView tv, View showLine, View line) {
        showTv.setTextColor(getResources().getColor(R.color.text222222));
        showLine.setVisibility(View.VISIBLE);
        tv.setTextColor(getResources().getColor(R.color.text999999));
        line.setVisibility(View.INVISIBLE);
    }

    /**
     * The isBuy parameter shadows the field and picks the icons and texts. isEmpty switches
     * between the empty panel and the list plus submit bar. Only listView is toggled here;
     * listViewAdd is shown or hidden by initListView and initListViewAdd.
     */
    private void setMemberTips(boolean isBuy, boolean isEmpty) {
        if (isBuy) {
            mIvNotData.setImageResource(R.mipmap.emptytip_buycard);
            mTvNotData.setText(R.string.member_no_buy_tips);
            mBtnMember.setText(R.string.member_buy_card);
            mBtnSubmit.setText(R.string.member_buy_card);
        } else {
            mIvNotData.setImageResource(R.mipmap.emptytip_usecard);
            mTvNotData.setText(R.string.member_no_add_tips);
            mBtnMember.setText(R.string.member_add_card);
            mBtnSubmit.setText(R.string.member_add_card);
        }
        if (isEmpty) {
            mTvEdit.setVisibility(View.GONE);
            mIvNotData.setVisibility(View.VISIBLE);
            mTvNotData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            mLlBg.setVisibility(View.VISIBLE);
            mRlSubmit.setVisibility(View.GONE);
        } else {
            mTvEdit.setVisibility(View.VISIBLE);
            mIvNotData.setVisibility(View.GONE);
            mTvNotData.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            mLlBg.setVisibility(View.GONE);
            mRlSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取我购买的会员卡列表
     */
    private void postInfo() {
        // The empty-state panel is hidden while loading; onError and a non-success response show
        // it again.
        mLlBg.setVisibility(View.GONE);
        startMyProgressDialog(this);
        // parseNetworkResponse reads the whole body into a string and maps it to MemberCard with
        // Gson before onResponse receives it.
        OkHttpUtils.post().url(API_BASE_URL + "memberCard/list")
                .addParams("token", PgyApplication.userInfo.getToken())
                .build()
                .execute(new Callback<MemberCard>() {
                    @Override
                    public MemberCard parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, MemberCard.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        stopMyProgressDialog();
                        mLlBg.setVisibility(View.VISIBLE);
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(MemberCard response, int id) {
                        stopMyProgressDialog();
                        // On a non-success response the empty-state panel is shown again. The tips
                        // set before loading stay as they are.
                        if (response.isSuccess()) {
                            // On success getList() is read without a null check, so the response
                            // must carry a list even when it is empty.
                            setMemberTips(true, response.getList().isEmpty());
                            initListView(response);
                        } else {
                            mLlBg.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void getAddMemberList() {
        mLlBg.setVisibility(View.GONE);
        startMyProgressDialog(this);
        OkHttpUtils.post().url(API_BASE_URL + "addMemberCard/list")
                .addParams("token", PgyApplication.userInfo.getToken())
                .build()
                .execute(new Callback<MemberCard>() {
                    @Override
                    public MemberCard parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, MemberCard.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        stopMyProgressDialog();
                        mLlBg.setVisibility(View.VISIBLE);
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(MemberCard response, int id) {
                        stopMyProgressDialog();
                        // Same handling as postInfo, but with the added-tab tips and list.
                        if (response.isSuccess()) {
                            setMemberTips(false, response.getList().isEmpty());
                            // Every item is flagged with addStatus true before the adapter gets
                            // the list; bought-tab items never receive this call.
                            for (int i = 0; i < response.getList().size(); i++) {
                                response.getList().get(i).setAddStatus(true);
                            }
                            initListViewAdd(response);
                        } else {
                            mLlBg.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Shows the bought list, builds a new adapter over the response's items, and sets the row
     * click that offers to add a card.
     */
    private void initListView(MemberCard response) {
        listViewAdd.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter = new MemberBuyAdapter(getApplicationContext(), response.getList(), R.layout.item_member_buy);
        if (!response.getList().isEmpty()) {
            int i = listView.getFooterViewsCount();
            LayoutInflater mInflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
            View footView = mInflater.inflate(R.layout.foot_view_member, null, false);
            listView.removeFooterView(footView);
            footView.setVisibility(View.GONE);
            // The footer is added only on the bought tab, only when the list has items, and only
            // while the list has no footer yet, so a reload does not add a second one; once added
            // it stays for later loads. It is added before setAdapter, which ListView required on
            // older Android versions.
            if (isBuy && i == 0) {
                listView.addFooterView(footView);
                footView.setVisibility(View.VISIBLE);
            }
        }
        listView.setAdapter(adapter);
        // The dialog shows the card number and the reserved phone number, labelled as the
        // password; confirming posts both to the add endpoint.
        adapter.setMemberOnClick(new MemberBuyAdapter.MemberOnClickListener() {
            @Override
            public void onClick(final MemberCard.MemberCardItem item) {

                EditDialog dialog = new EditDialog(MemberShipActivity.this);
                dialog.builder();
                dialog.setTitle("一键添加会员卡");
                // A null reserved phone number is shown as an empty string instead of the text
                // null.
                dialog.setMsg("请核对会员卡信息:\n" + "会员卡号:" + item.getCardNumber() + "\n"
                        + "密码:" + (item.getReservedPhoneNumber() != null ? item.getReservedPhoneNumber() : "") + "\n"
                        + "是否确认添加使用?");
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postAddMemberCardInfo(item.getCardNumber(), item.getReservedPhoneNumber());
                    }
                });
                dialog.setNegativeButton();
                dialog.show();
            }
        });
    }

    /**
     * No footer and no row-click dialog for this list; setRemark(false) is the only difference
     * applied to its adapter.
     */
    private void initListViewAdd(MemberCard response) {
        listView.setVisibility(View.GONE);
        listViewAdd.setVisibility(View.VISIBLE);
        adapter = new MemberBuyAdapter(getApplicationContext(), response.getList(), R.layout.item_member_buy);
        adapter.setRemark(false);
        listViewAdd.setAdapter(adapter);
    }

    /**
     * Sends the card number and the reserved phone number, and a null number is sent as an empty
     * string. The request is tagged with this activity so OkHttpUtils can cancel it by that tag.
     */
    private void postAddMemberCardInfo(String cardNumber, String Password) {
        startMyProgressDialog(this);
        OkHttpUtils.post().url(API_BASE_URL + "autoAdd/memberCard").tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("cardNumber", cardNumber)
                .addParams("reservedPhoneNumber", Password == null ? "" : Password)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        stopMyProgressDialog();
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        stopMyProgressDialog();
                        // On success the screen switches to the added tab and reloads it. The
                        // server message is shown in both outcomes, and the concatenation turns a
                        // null message into the text null instead of throwing.
                        if (response.isSuccess()) {
                            isDelete = false;
                            isBuy = false;
                            setMemberStatus(mTvAdd, mTvBuy, lineAdd, lineBuy);
                            setMemberTips(false, true);
                            mTvEdit.setText("编辑");
                            adapter.setIsDelete(false);
                            adapter.notifyDataSetChanged();
                            getAddMemberList();
                        }
                        showToast("" + response.getMessage());
                    }
                });
    }

    @OnItemClick(R.id.listView)
    public void buyOnItem(int position) {
        // A click is ignored when the adapter's id for the position equals its item count; with no
        // headers, a footer row's position equals the count. In edit mode a click flips the row's
        // check; otherwise it opens the bought-card detail, and the bought tab reloads on return.
        if (adapter.getIsDelete()) {
            if (adapter.getItemId(position) != adapter.getCount()) {
                if (adapter.getItem(position).isCheck()) {
                    adapter.getItem(position).setCheck(false);
                } else {
                    adapter.getItem(position).setCheck(true);
                }
            }
            adapter.notifyDataSetChanged();
        } else if (adapter.getItemId(position) != adapter.getCount()) {
            Intent intent = new Intent();
            intent.setClass(MemberShipActivity.this, MemberCardDetailsActivity.class);
            intent.putExtra("extras:details_id", adapter.getItem(position).getId());
            intent.putExtra("extras:card_add", isOrderSure);
            startActivityForResult(intent, REQUEST_CODE_CARD);
        }
    }

    @OnItemClick(R.id.listViewAdd)
    public void addOnItem(int position) {
        // listViewAdd never gets a footer, so every position maps to an item and no footer check
        // is made.
        if (adapter.getIsDelete()) {
            if (adapter.getItem(position).isCheck()) {
                adapter.getItem(position).setCheck(false);
            } else {
                adapter.getItem(position).setCheck(true);
            }
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent();
            intent.setClass(MemberShipActivity.this, MemberCardAddDetailsActivity.class);
            intent.putExtra("extras:details_id", adapter.getItem(position).getId());
            intent.putExtra("extras:card_add", isOrderSure);
            startActivityForResult(intent, REQUEST_CODE_CARD_ADD);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for the back key, so the framework's default back handling is
        // skipped and reset alone decides what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reset();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title-bar back control behaves exactly like the hardware back key.
     */
    @Override
    public void back(View v) {
        reset();
    }


    /**
     * Back works in two stages. In edit mode it only leaves edit mode and clears all check marks.
     * Otherwise it sets pageState to 5 and either hands a clear-top intent for MainActivity to
     * ActivityUtil.toAnotherActivity, or finishes when the screen was opened with toActivity
     * false.
     */
    private void reset() {
        if (isDelete) {
            isDelete = false;
            mTvEdit.setText("编辑");
            adapter.setIsDelete(false);
            adapter.resetCheck();
            adapter.notifyDataSetChanged();
        } else {
            PgyApplication.pageState = 5;
            if (isActivity) {
                Intent it = new Intent(MemberShipActivity.this, MainActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityUtil.toAnotherActivity(MemberShipActivity.this, it);
            } else {
                finish();
            }
        }
    }

    /**
     * 删除会员卡
     */
    private void deleteCard(String url, String ids) {
        startMyProgressDialog(this);
        OkHttpUtils.post().url(url).tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("ids", ids.substring(0, ids.length() - 1))
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        stopMyProgressDialog();
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        stopMyProgressDialog();
                        // On success edit mode ends and the current tab reloads from the server;
                        // the server message is shown whether or not the delete succeeded.
                        if (response.isSuccess()) {
                            isDelete = false;
                            if (isBuy) {
                                setMemberStatus(mTvBuy, mTvAdd, lineBuy, lineAdd);
                                setMemberTips(true, true);
                                postInfo();
                            } else {
                                setMemberStatus(mTvAdd, mTvBuy, lineAdd, lineBuy);
                                setMemberTips(false, true);
                                getAddMemberList();
                            }
                            mTvEdit.setText("编辑");
                            adapter.setIsDelete(false);
                            adapter.notifyDataSetChanged();
                        }
                        showToast("" + response.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The tab is reloaded from the request code alone; resultCode and data are ignored, so
        // returning by the back key also reloads.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CARD:
                isDelete = false;
                isBuy = true;
                setMemberStatus(mTvBuy, mTvAdd, lineBuy, lineAdd);
                setMemberTips(true, true);
                postInfo();
                resetEdit();
                break;
            case REQUEST_CODE_CARD_ADD:
                isDelete = false;
                isBuy = false;
                setMemberStatus(mTvAdd, mTvBuy, lineAdd, lineBuy);
                setMemberTips(false, true);
                getAddMemberList();
                resetEdit();
                break;
            default:
                break;
        }
    }

}
