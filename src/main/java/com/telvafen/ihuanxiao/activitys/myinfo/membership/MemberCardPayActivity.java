/*
 * Lets the user pick one of the member cards passed in the starting Intent and pay the given order
 * with it. initView reads the card list and order number and wires up the password field. initData
 * then selects the first card and builds the list through updateView. Tapping a row moves the
 * shared position and cardId, and the password watcher keeps password current and gates the
 * confirm button. Confirm posts the payment, while the forgot-password link first asks the server
 * whether the chosen card has a security question, then opens either the reset screen or a call
 * dialog.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.hjd.library.utils.MaDensityUtils;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.order.PayResultActivity;
import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.ihuanxiao.adapters.quickadapter.QuickAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.OrderSureEntity;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;
import com.telvafen.ihuanxiao.widgets.MyDialog.EditDialog;
import com.telvafen.ihuanxiao.widgets.changepassward.EditTextWithDel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择会员卡支付
 */
public class MemberCardPayActivity extends BaseActivity implements TextWatcher {

    @InjectView(R.id.tv_title)
    TextView tv_title;

    @InjectView(R.id.lv_member_card)
    ListViewNoScroll lv_member_card;

    @InjectView(R.id.btn_confirm)
    Button btn_confirm;

    @InjectView(R.id.et_card_password)
    EditTextWithDel et_card_password;


    /**
     * Created on the first updateView call and reused on later calls.
     */
    private QuickAdapter<OrderSureEntity.ListEntity> mAdapter;

    private List<OrderSureEntity.ListEntity> mDatas = new ArrayList<>();

    /**
     * State shared by the listeners and both requests. password mirrors the trimmed field text,
     * cardId is the chosen card's id as a string, and position is the row drawn as chosen.
     * Position 0 matches initData picking the first card.
     */
    String password = "";
    String cardId = "";
    String orderNumber = "";
    int position = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_member_card_pay;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            // Replaces the empty list created at the field. If the extra is missing this yields
            // null, and initData and updateView then skip all list work.
            mDatas = (List<OrderSureEntity.ListEntity>) getIntent().getSerializableExtra("extras:order_sure");
            orderNumber = getIntent().getStringExtra("orderNumber");
        }
        tv_title.setText(R.string.member_card_pay);
        // Starts disabled because the password field is empty; afterTextChanged turns it on once
        // text is typed.
        btn_confirm.setEnabled(false);
        ButtonSelector.setSelector(this, btn_confirm, 4, R.color.buttonFF5A47, R.color.buttonFF5A47, R.color.viewFF887A);
        et_card_password.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        if (mDatas != null && mDatas.size() > 0) {
            // Selects the first card by default, so payment or the security check works without
            // any tap.
            cardId = mDatas.get(0).getId() + "";
            updateView();
        }

    }

    /**
     * Prefixes the amount with ￥ and draws the sign and the last two characters at 10sp. For
     * example, "1,234.50" becomes "￥1,234.50" with "￥" and "50" small. The shortest formatted
     * input, "0.00", still leaves the string longer than both span ranges.
     */
    private SpannableString moneySpannableText(String money) {
        SpannableString s = new SpannableString("￥" + money);
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(MaDensityUtils.sp2px(this, 10));
        AbsoluteSizeSpan size2 = new AbsoluteSizeSpan(MaDensityUtils.sp2px(this, 10));
        s.setSpan(size, 0, 1, 0);
        s.setSpan(size2, s.length() - 2, s.length(), 0);
        return s;
    }

    public void updateView() {
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = new QuickAdapter<OrderSureEntity.ListEntity>(this, R.layout.list_item_card_pay, mDatas) {
                @Override
                protected void convert(BaseAdapterHelper helper, OrderSureEntity.ListEntity item) {
                    // Hides the divider only under the last row.
                    if (helper.getPosition() == mDatas.size() - 1) {
                        helper.setVisible(R.id.v_divider, false);
                    } else {
                        helper.setVisible(R.id.v_divider, true);
                    }
                    // The checkmark comes from the shared position field, so calling
                    // notifyDataSetChanged after a tap redraws it on the new row.
                    if (helper.getPosition() == position) {
                        helper.setImageResource(R.id.iv_choice, R.mipmap.icon_choose);
                    } else {
                        helper.setImageResource(R.id.iv_choice, R.mipmap.icon_unchoose);
                    }
                    helper.setText(R.id.tv_card_name, item.getName());
                    helper.setText(R.id.tv_card_number, getString(R.string.card_number) + item.getCardNumber());
                    // Pads to at least two decimals, so 12.5 shows as "12.50". Grouping separators
                    // follow the default locale.
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    nf.setMinimumFractionDigits(2);
                    helper.setText(R.id.tv_card_money, moneySpannableText(nf.format(item.getCardMoney()) + ""));
                }
            };
            lv_member_card.setAdapter(mAdapter);
        } else {
            // Later calls swap mDatas into the existing adapter instead of building a new one.
            mAdapter.replaceAll(mDatas);
        }
    }

    @OnClick({R.id.btn_confirm, R.id.tv_forget_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                postPay();
                break;
            case R.id.tv_forget_password:
                postSafeProblem();
                break;
        }
    }

    /**
     * Back is routed through finish so the SERVICE redirect below also applies.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        // For SERVICE payments, sets app-wide flags and starts MainActivity with CLEAR_TOP, which
        // removes the activities above it, before this screen closes.
        if ("SERVICE".equals(PgyApplication.PAY_TYPE)) {
            PgyApplication.pageState = 4;
            PgyApplication.LOrderIcon = true;
            Intent i = new Intent(MemberCardPayActivity.this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityUtil.toAnotherActivity(MemberCardPayActivity.this, i);
        }
        super.finish();
    }

    private void showCallDialog() {
        EditDialog dialog = new EditDialog(this);
        dialog.builder();
        dialog.setTitle("忘记密码");
        dialog.setMsg("还未设置安全问题，忘记密码请拨打" + "0000-00000");
        dialog.setPositiveButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call to the service_call string's URI directly rather
                // than opening the dialer. NEW_TASK lets it start as its own task.
                Intent it = new Intent(Intent.ACTION_CALL,
                        Uri.parse(getString(R.string.service_call)));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            }
        });
        dialog.setNegativeButton();
        dialog.show();
    }



    //检测会员卡是否设置安全问题
    private void postSafeProblem() {
        // The progress dialog opened here is closed in both onError and onResponse.
        startMyProgressDialog(this);
        OkHttpUtils.post()
                .url("https://api.example:8446/app/ihuanxiao/v35/memberCard/hasProblem")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id",  cardId)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is parsed from JSON into Result, and onResponse receives the
                        // object returned here.
                        String json = response.body().string();
                        Gson gson = new Gson();
                        Result result = gson.fromJson(json, Result.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        stopMyProgressDialog();
                        // Success means the card has a security question, so the reset screen
                        // opens for cardId. A message containing "信息有误" is shown as is, and any
                        // other failure falls back to the call dialog.
                        if (response.isSuccess()) {
                            Intent i = new Intent(MemberCardPayActivity.this, CardForgetPasswordActivity.class);
                            i.putExtra("extras:card_id", cardId);
                            ActivityUtil.jumpToAnotherActivity(MemberCardPayActivity.this, i);
                        } else if (response.getMessage().contains("信息有误")) {
                            showToast(response.getMessage());
                        } else {
                            showCallDialog();
                        }
                    }
                });
    }

    //支付
    private void postPay() {
        startMyProgressDialog(this);
        OkHttpUtils.post()
                .url("https://api.example:8446/app/ihuanxiao/v35/memberCard/payment")
                .tag(this)
                .addParams("orderNumber", orderNumber)
                .addParams("memberCardId", cardId)
                .addParams("reservedPhoneNumber", password)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        Result result = gson.fromJson(json, Result.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        stopMyProgressDialog();
                        // On success opens the pay result screen; otherwise shows the server's
                        // message.
                        if (response.isSuccess()) {
                           ActivityUtil.jumpToAnotherActivity(MemberCardPayActivity.this, PayResultActivity.class);
                        } else {
                           showToast(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so input made only of spaces counts as empty and keeps confirm
        // disabled. The stored value is what postPay sends.
        password = et_card_password.getText().toString().trim();
        if (MaStringUtil.isEmpty(password)) {
            btn_confirm.setEnabled(false);
        } else {
            btn_confirm.setEnabled(true);
        }
    }

    @OnItemClick({R.id.lv_member_card})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parameter shadows the field, hence this.position. Updating cardId here points the
        // payment and the security check at the tapped card.
        this.position = position;
        cardId = mDatas.get(position).getId() + "";
        mAdapter.notifyDataSetChanged();
    }
}
