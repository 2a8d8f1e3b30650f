/*
 * Shows one membership card. It reads the card id from the launching intent and requests the
 * card's details from the server each time the screen starts. From the reply it fills the card
 * text, the status styling and the purchase record list. Taps reach the bound onClick handler,
 * which opens the help page, the recharge screen or the full record list, copies the card number
 * or password text, or opens a dialog to edit the holder remark. A remark edit is sent by
 * modifyRemark and, on success, updates the remark text and button without reloading the card.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.activitys.myinfo.set.WebActivity;
import com.telvafen.ihuanxiao.adapters.MemberBuyDetailsAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.MemberCardDetails;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;
import com.telvafen.ihuanxiao.widgets.MyDialog.EditDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 会员卡详情
 */
public class MemberCardDetailsActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.app_title_tv2)
    TextView mTvRight;
    @InjectView(R.id.btn_remarks)
    Button btnRemarks;
    @InjectView(R.id.tv_content)
    TextView mTvContent;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.tv_number)
    TextView mTvNumber;
    @InjectView(R.id.tv_password)
    TextView mTvPassword;
    @InjectView(R.id.tv_status)
    TextView mTvStatus;
    @InjectView(R.id.listView)
    ListViewNoScroll mListView;
    @InjectView(R.id.tv_more)
    TextView mTvMore;
    @InjectView(R.id.ll_notData)
    LinearLayout mLlNotData;
    @InjectView(R.id.rl_bg)
    RelativeLayout mRlBg;
    @InjectView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    /**
     * Zero means no card id was passed; onStart then skips the request entirely.
     */
    int cardId;
    /**
     * Only passed through to the recharge screen, under the same key it was read from.
     */
    private boolean isOrderSure;
    /**
     * Replaced by the reply's list on each successful load; before that it is empty, so tapping
     * more would pass an empty list.
     */
    List<MemberCardDetails.Details> detailses = new ArrayList<>();
    MemberBuyDetailsAdapter adapter;
    /**
     * Null until a successful details reply, which keeps the remark dialog from opening before the
     * card is known.
     */
    MemberCardDetails.Entity entity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_buy_details;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // The intent must hold an Integer under this key; the cast and unboxing would throw on a
        // missing value.
        cardId = (Integer) getIntent().getExtras().get("extras:details_id");
        isOrderSure = getIntent().getBooleanExtra("extras:card_add", false);
    }

    @Override
    public void initView() {
        mTvTitle.setText("会员卡详情");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("帮助说明");
        mTvRight.setTextColor(getResources().getColor(R.color.text666666));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs in onStart, the card and its records are fetched again whenever the
        // screen returns to the foreground, for example after coming back from the recharge
        // screen.
        if (cardId!=0) {
            getMemberCarddetails(cardId);
        }
    }

    @OnClick({R.id.ll_bottom, R.id.tv_number, R.id.tv_more, R.id.ll_remarks,R.id.tv_password,R.id.app_title_tv2})
    public void onClick(View v) {
        // One intent object serves every branch; the copy and remark branches leave it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.app_title_tv2:  //帮助说明
                intent.setClass(this, WebActivity.class);
                intent.putExtra("extras:to_web_title", getResources().getString(R.string.help_explain));
                intent.putExtra("extras:to_web_url", "https://service.example:8446/mobile/info/detail/huiyuankashiyongshuoming");
                ActivityUtil.jumpToAnotherActivity(this, intent);
                break;
            case R.id.ll_bottom: //充值
                intent.setClass(this, RechargeActivity.class);
                intent.putExtra("extras:card_add", isOrderSure);
                intent.putExtra("extras:details_id", cardId);
                startActivity(intent);
                break;
            case R.id.tv_number:  //复制卡号码
                copyContent(mTvNumber, "卡号已复制");
                break;
            case R.id.tv_password:  //复制卡密码
                copyContent(mTvPassword, "密码已复制");
                break;
            case R.id.tv_more: //更多
                intent.setClass(this, RechargeFundsDetailsAtivity.class);
                intent.putExtra("recharge", (Serializable) detailses);
                intent.putExtra("state", 115);
                startActivity(intent);
                break;
            case R.id.ll_remarks:  //添加、修改备注
                if (entity != null) {
                    final EditDialog dialog = new EditDialog(this);
                    dialog.builder();
                    // The button label decides the prefill. With the add label the field starts
                    // blank, so the -- placeholder that initTextView shows for an empty remark is
                    // never offered for editing; with the modify label the current remark is
                    // prefilled.
                    dialog.setEditMsg(btnRemarks.getText().toString().equals("添加备注") ? "" : mTvContent.getText().toString());
                    dialog.setEditContent();
                    // Input beyond ten characters is rejected as typed, so at most ten characters
                    // reach modifyRemark from this dialog.
                    dialog.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});   // 最多输入10个字符
                    dialog.setMsg(btnRemarks.getText().toString().equals("添加备注") ? "添加持卡人名称" : "修改持卡人名称");
                    dialog.setTitle(btnRemarks.getText().toString());
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // entity is read when the button is pressed, giving the id of the card
                            // from the last successful load.
                            modifyRemark(entity.getId(), dialog.getContent());
                        }
                    });
                    dialog.setNegativeButton();
                    dialog.show();
                }

                break;
        }
    }

    /**
     * 复制文字
     */
    private void copyContent(TextView tv, String content) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is copied as displayed, so whatever the view holds at that moment goes to the
        // clipboard, blank before the first load completes.
        cm.setText(tv.getText());
        showToast(content);
    }

    /**
     * 会员卡详情
     */
    private void getMemberCarddetails(final int id) {
        // The progress dialog is closed in both onError and onResponse, so it is dismissed once
        // either callback runs.
        startMyProgressDialog(this);
        OkHttpUtils.post().url("https://service.example:8446/app/ihuanxiao/v35/memberCard/detail")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id", id + "")
                .build()
                .execute(new Callback<MemberCardDetails>() {

                    @Override
                    public MemberCardDetails parseNetworkResponse(Response response, int id) throws Exception {
                        // The whole body is parsed into the reply type here; a body Gson cannot
                        // parse throws here instead of reaching onResponse.
                        String string = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(string, MemberCardDetails.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(MemberCardDetails response, int id) {
                        stopMyProgressDialog();
                        // Views change only on success; a failed reply leaves the earlier content
                        // and the no-data layout as they were.
                        if (response.isSuccess()) {
                            initTextView(response);
                            // Kept for the more button, which hands this list to the record list
                            // screen.
                            detailses = response.getList();
                            entity = response.getEntity();
                            adapter = new MemberBuyDetailsAdapter(getApplicationContext(), response.getList(), R.layout.adapter_money_list);
                            mListView.setAdapter(adapter);
                            mListView.setVisibility(View.VISIBLE);
                            mTvMore.setVisibility(View.VISIBLE);
                            mLlNotData.setVisibility(View.GONE);
                            initStatus(response);
                        }
                        // Any server message is toasted, whether or not the request succeeded.
                        if (response.getMessage() != null) {
                            showToast(response.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * 修改会员卡名称备注
     */
    private void modifyRemark(int id, final String name) {
        startMyProgressDialog(this);
        OkHttpUtils.post().url("https://service.example:8446/app/ihuanxiao/v35/change/remark")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id", id + "")
                .addParams("remark", name)
                .build()
                .execute(new Callback<Result>() {

                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(string, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        stopMyProgressDialog();
                        // On success the screen is patched from the name that was sent rather than
                        // refetched.
                        if (response.isSuccess()) {
                            // An empty name restores the add label and blanks the content view,
                            // unlike a fresh load, which shows -- for an empty remark.
                            if (MaStringUtil.jsonIsEmpty(name)) {
                                btnRemarks.setText("添加备注");
                                mTvContent.setText("");
                            } else {
                                btnRemarks.setText("修改备注");
                                mTvContent.setText(name);
                            }
                        }
                        if (response.getMessage() != null) {
                            showToast(response.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initTextView(MemberCardDetails response) {
        // A null or empty remark shows --. For example, a remark of "" displays -- while the
        // button below gets the add label.
        mTvContent.setText(response.getEntity().getRemark() == null || response.getEntity().getRemark().isEmpty() ? "--" : response.getEntity().getRemark());
        mTvName.setText(response.getEntity().getName());
        mTvTime.setText(response.getEntity().getBuyTime());
        mTvNumber.setText(response.getEntity().getCardNumber());
        // The password view is filled from the reply's reserved phone number field, and that text
        // is what the password copy action puts on the clipboard.
        mTvPassword.setText(response.getEntity().getReservedPhoneNumber());
        // The remark dialog later reads this label to choose its prefill, prompt and title, so the
        // label and the stored remark must stay consistent.
        if (MaStringUtil.jsonIsEmpty(response.getEntity().getRemark())) {
            btnRemarks.setText("添加备注");
        } else {
            btnRemarks.setText("修改备注");
        }
    }

    /**
     * 初始化状态
     */
    private void initStatus(MemberCardDetails response) {
        // Only an exact match of this status literal counts as active. Any other value, including
        // a different letter case, gets the inactive text, grey colours and a hidden recharge bar.
        if (response.getStatus().equals("youxiao")) {
            mTvStatus.setText("使用中");
            mRlBg.setBackgroundResource(R.mipmap.vipcard_detail_bg);
            mTvName.setTextColor(getResources().getColor(R.color.text666666));
            mTvTime.setTextColor(getResources().getColor(R.color.text666666));
            mTvNumber.setTextColor(getResources().getColor(R.color.text666666));
            mTvPassword.setTextColor(getResources().getColor(R.color.text666666));
            // The bottom bar carries the recharge click, so showing it is what lets an active card
            // be recharged.
            mLlBottom.setVisibility(View.VISIBLE);  //底部显示
        } else {
            mTvStatus.setText("已失效");
            mRlBg.setBackgroundResource(R.color.bg_bebebe);
            mTvName.setTextColor(getResources().getColor(R.color.viewAAAAAA));
            mTvTime.setTextColor(getResources().getColor(R.color.viewAAAAAA));
            mTvNumber.setTextColor(getResources().getColor(R.color.viewAAAAAA));
            mTvPassword.setTextColor(getResources().getColor(R.color.viewAAAAAA));
            // Hiding the bar removes the recharge entry point for inactive cards.
            mLlBottom.setVisibility(View.GONE); //底部不显示

        }
    }
}
