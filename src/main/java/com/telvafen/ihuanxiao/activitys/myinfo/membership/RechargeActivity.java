/*
 * Lets the user top up a membership card: it loads the card number, payment methods and discount
 * tiers from the server, recomputes the charged and credited amounts on each edit of the amount
 * field, and submits the order. initData starts the load, and its response fills the two adapters
 * that afterTextChanged and onClick later read; until it arrives, submitting does nothing. A
 * confirmed order is paid either through Alipay's PayTask on a worker thread, whose result returns
 * through mHandler, or by handing WeChat prepay data to PayMethod. The isFirst flag is shared by
 * the click handler, the network callbacks and the payment handler so that one order is in flight
 * at a time.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.PayMethod;
import com.telvafen.ihuanxiao.activitys.myinfo.set.WebActivity;
import com.telvafen.ihuanxiao.adapters.DiscountAdapter;
import com.telvafen.ihuanxiao.adapters.PaymentMethodAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.PayResult;
import com.telvafen.ihuanxiao.bean.PayResultInfo;
import com.telvafen.ihuanxiao.bean.Recharge;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DecimalFormat;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 会员卡充值界面
 */
public class RechargeActivity extends BaseActivity implements TextWatcher {

    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    @InjectView(R.id.tv_cardNumber)
    TextView mTvCardNumber;

    @InjectView(R.id.et_recharge)
    EditText mEtRecharge;

    @InjectView(R.id.tv_symbol)
    TextView mTvSymbol;

    @InjectView(R.id.tv_discountTips)
    TextView mTvDiscountTips;

    @InjectView(R.id.tv_totalTitle)
    TextView mTvTotalTitle;

    @InjectView(R.id.tv_rechargeCount)
    TextView mTvRechargeCount;

    @InjectView(R.id.tv_rechargeTips)
    TextView mTvRechargeTips;

    @InjectView(R.id.tv_payAmount)
    TextView mTvPayAmount;

    @InjectView(R.id.tv_discountIcon)
    TextView mTvDiscountIcon;

    @InjectView(R.id.lv_payment)
    ListViewNoScroll mLvPayment;

    @InjectView(R.id.lv_discount)
    ListViewNoScroll mLvDiscount;

    @InjectView(R.id.ll_discounted)
    LinearLayout mLlDiscounted;

    @InjectView(R.id.ll_rechargeInfo)
    LinearLayout mLlRechargeInfo;

    @InjectView(R.id.ll_discount)
    LinearLayout mLlDiscount;

    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Stays null when the server returns no discount tiers, so afterTextChanged then skips tier
     * matching.
     */
    private DiscountAdapter discountAdapter;
    /**
     * Built when the recharge info arrives and null before that, which onClick checks before
     * submitting.
     */
    private PaymentMethodAdapter paymentAdapte;
    private int cardId;
    /**
     * Sent as money on submit and shown, formatted, as the pay amount; for a percentage tier it
     * holds the discounted price.
     */
    double total = 0;
    /**
     * Sent as cardMoney on submit; for a fixed-sum tier it holds the input plus the bonus.
     */
    double totalAmount = 0;
    /**
     * Value shown in whole units in mTvRechargeCount after each edit.
     */
    double payPrice = 0;
    private boolean isFirst = true;
    /**
     * Read from the extras:card_add extra and passed on to RechargeResultActivity after a
     * successful Alipay payment.
     */
    private boolean isOrderSure;
    /**
     * Activity page URL from the last recharge info; while it is null, taps on discount rows do
     * nothing.
     */
    private String discountUrl;
    /**
     * Activity id from the recharge info, sent with the order; it stays 0 if the info never
     * loaded.
     */
    long cardAcivityCategoryId;

    /**
     * Created with a null app id when the activity is built; used here only to check the WeChat
     * client before a WeChat order.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // The card id extra must be present and boxed as an Integer, or the unboxing cast throws;
        // getExtras() itself returns null when the intent carries no extras.
        cardId = (int) getIntent().getExtras().get("extras:details_id");
        isOrderSure = getIntent().getBooleanExtra("extras:card_add", false);
        // Only the true case writes the shared PgyApplication.RECHARGE_SWITCH; a false extra
        // leaves whatever value it already held.
        if (isOrderSure) {
            PgyApplication.RECHARGE_SWITCH = "ORDER_SURE";
        }
    }

    @Override
    public void initView() {
        mTvTitle.setText("会员卡充值");
        // Starts in the plain face used for the hint; onTextChanged switches to bold sans serif
        // once a positive amount is typed.
        mEtRecharge.getPaint().setTypeface(Typeface.DEFAULT);
        mEtRecharge.addTextChangedListener(this);
        // Restyles whatever text the layout gave the pay amount view, so that text needs at least
        // one character.
        setPayAmount(mTvPayAmount.getText().toString());
    }

    /**
     * Shows the first character at 15dp and bolds the rest; in afterTextChanged's calls that first
     * character is the currency sign, so "￥450.00" gets a 15dp "￥" and a bold "450.00". The string
     * needs at least one character, or the 0..1 span is out of range.
     */
    private void setPayAmount(String payAmount) {
        SpannableString style = new SpannableString(payAmount);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        style.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(styleSpan, 1, payAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPayAmount.setText(style);
    }

    @Override
    public void initData() {
        getRechargeInfo(cardId);
    }

    /**
     * 获得充值信息
     *
     * @param cardId
     */
    private void getRechargeInfo(int cardId) {
        // The dialog is stopped in both callbacks, and the request is tagged with this activity so
        // OkHttpUtils can find it by tag.
        startMyProgressDialog(this);
        OkHttpUtils.post()
                .url("https://app-server.example:8446/app/client/v35/memberCard/recharge")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id", cardId + "")
                .build()
                .execute(new Callback<Recharge>() {
                    @Override
                    public Recharge parseNetworkResponse(Response response, int id) throws Exception {
                        // The server may send the list as the string "null"; rewriting that to an
                        // empty array lets Gson build a list, so getList().isEmpty() below works.
                        String respJson = response.body().string().replace("\"list\":\"null\"", "\"list\":[]");
                        return new Gson().fromJson(respJson, Recharge.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.result_error);
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Recharge response, int id) {
                        stopMyProgressDialog();
                        // On a non-success body nothing is filled, so both adapters stay null and
                        // submit stays inert.
                        if (response.isSuccess()) {
                            cardAcivityCategoryId = response.getActivityMessage().getId();
                            setTextView(response);
                            discountUrl = response.getActivityMessage().getActivityUrl();
                            // Preselects each pay type whose code is zhifubao, making Alipay the
                            // default until the user taps another row.
                            for (Recharge.PayType payType : response.getPayType()) {
                                if (payType.getCode().equals("zhifubao")) {
                                    payType.setCheck(true);
                                }
                            }
                            paymentAdapte = new PaymentMethodAdapter(getApplicationContext(),
                                    response.getPayType(), R.layout.item_payment);
                            mLvPayment.setAdapter(paymentAdapte);
                            // With no tiers the discount section is hidden and discountAdapter
                            // stays null.
                            if (response.getList().isEmpty()) {
                                mLlDiscount.setVisibility(View.GONE);
                            } else {
                                discountAdapter = new DiscountAdapter(getApplicationContext(),
                                        response.getList(), R.layout.item_discount);
                                mLvDiscount.setAdapter(discountAdapter);
                            }
                        }
                    }
                });
    }

    @OnItemClick(R.id.lv_payment)
    public void onPaymentItemClick(int position) {
        // Single choice: every row is unchecked first, then only the tapped one is checked and the
        // list redrawn.
        for (int i = 0; i < paymentAdapte.getCount(); i++) {
            paymentAdapte.getItem(i).setCheck(false);
        }
        paymentAdapte.getItem(position).setCheck(true);
        paymentAdapte.notifyDataSetChanged();
    }
    @OnItemClick(R.id.lv_discount)
    public void onDiscountItemClick(int position){
        // Any row opens the same activity page in WebActivity; the position is ignored, and
        // nothing happens before a URL has loaded.
        if ( discountUrl==null)return;
        Intent intent =  new Intent();
        intent.setClass(this, WebActivity.class);
        intent.putExtra("extras:to_web_title","充值优惠活动"  );
        intent.putExtra("extras:to_web_url", discountUrl);
        ActivityUtil.jumpToAnotherActivity(this, intent);
    }
    private void setTextView(Recharge response) {
        // Only the card number is taken from the entity.
        mTvCardNumber.setText(response.getEntity().getCardNumber());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only restyles the field: empty or non-positive input shows the plain hint and hides the
        // currency symbol, while a positive amount shows the symbol and bold text. Amounts and the
        // button are handled in afterTextChanged.
        if (s.toString().isEmpty() || Long.parseLong(s.toString()) <= 0L) {
            mEtRecharge.getPaint().setTypeface(Typeface.DEFAULT);
            mEtRecharge.setHint("200元起");
            mTvSymbol.setVisibility(View.GONE);
        } else {
            mEtRecharge.setHint("");
            mEtRecharge.getPaint().setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            mTvSymbol.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The submit button is enabled only for whole amounts of 200 or more, so 199 leaves it
        // disabled.
        if (!s.toString().isEmpty() && Long.parseLong(s.toString()) >= 200L) {
            mBtnSubmit.setEnabled(true);
        } else {
            mBtnSubmit.setEnabled(false);
        }
        // Zero or empty input hides the summary block; otherwise total starts at the typed amount
        // before any tier adjusts it.
        if (s.toString().isEmpty() || Long.parseLong(s.toString()) <= 0L) {
            mLlRechargeInfo.setVisibility(View.GONE);
        } else {
            total = Double.parseDouble(s.toString());
            mLlRechargeInfo.setVisibility(View.VISIBLE);
        }
        // Without a matching tier, the credited amount and the displayed count both equal the
        // typed amount.
        totalAmount = s.toString().isEmpty() ? 0L : Long.parseLong(s.toString());
        payPrice = s.toString().isEmpty() ? 0L : Long.parseLong(s.toString());
        if (!s.toString().isEmpty() && Long.parseLong(s.toString()) >= 200L) {
            if (null != discountAdapter){
                // Tiers are checked in adapter order and the first whose threshold the amount
                // reaches wins, ending the loop; each earlier row that is not reached resets the
                // title and hides the discount row. For input 500, a yuan tier with threshold 300
                // and bonus 50 gives total 500, totalAmount 550 and payPrice 550, while a baifen
                // tier with threshold 300 and value 90 gives total 450, totalAmount 500 and
                // payPrice 450.
                for (int i = 0; i < discountAdapter.getCount(); i++) {
                    if (Long.parseLong(s.toString()) >= discountAdapter.getItem(i).getTotalMoney()) {
                        // A reached tier whose unit is neither yuan nor baifen still ends the loop
                        // without changing the amounts.
                        if (discountAdapter.getItem(i).getUnit().equals("yuan")) {
                            mLlDiscounted.setVisibility(View.VISIBLE);
                            mTvDiscountTips.setText(discountAdapter.getItem(i).getDisount());
                            total = Double.parseDouble(s.toString());
                            totalAmount = Double.parseDouble(s.toString()) + discountAdapter.getItem(i).getDisountMoney();
                            payPrice =totalAmount  ;
                            mTvTotalTitle.setText("实际充入金额");
                            mTvDiscountIcon.setText("优惠");
                        } else if (discountAdapter.getItem(i).getUnit().equals("baifen")) {
                            mLlDiscounted.setVisibility(View.VISIBLE);
                            mTvDiscountTips.setText(discountAdapter.getItem(i).getDisount());
                            total = Double.parseDouble(s.toString()) * (discountAdapter.getItem(i).getDisountMoney() / 100.0);
                            totalAmount = Double.parseDouble(s.toString());
                            payPrice = total ;
                            mTvTotalTitle.setText("实际支付金额");
                            mTvDiscountIcon.setText("打折");
                        }
                        break;
                    } else {
                        mTvTotalTitle.setText("实际充入金额");
                        mLlDiscounted.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Below 200 no tier applies and total is the raw amount, so 150 shows a pay amount of
            // ￥150.00.
            mTvDiscountTips.setText("");
            mTvRechargeCount.setText(s);
            mLlDiscounted.setVisibility(View.GONE);
            total = s.toString().isEmpty() ? 0L : Long.parseLong(s.toString());
        }
        // Overwrites the count view with payPrice cut to whole units, so 450.0 shows as ￥450.
        mTvRechargeCount.setText("￥" +(long)payPrice );
        // Zero is shown as ￥0 rather than through the pattern; any other total gets two decimals,
        // so 450 becomes ￥450.00.
        if (total == 0) {
            setPayAmount("￥" +"0");
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("##.00");
            setPayAmount("￥" + decimalFormat.format(total));
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                Log.e("CHJ","ONCLICK");
                // isFirst blocks repeat submissions. It is set back to true when WeChat is
                // unavailable, on a network error or a refused order, after the WeChat hand-off,
                // and when an Alipay payment fails.
                if (isFirst) {
                    // Nothing is submitted until the recharge info has loaded and a pay type is
                    // checked; both early returns leave isFirst true.
                    if (null == paymentAdapte) return;
                    if (paymentAdapte.getCheckPayment() == null) return;
                    isFirst = false;
                    // Only a WeChat choice is checked further: if the client is missing or
                    // unsupported, a toast is shown and the flag is reset. Alipay and any other
                    // code go straight to rechargeConfirm.
                    switch (paymentAdapte.getCheckPayment()) {
                        case "zhifubao":
                        case "weixin":
                            switch (paymentAdapte.getCheckPayment()) {
                                case "weixin":
                                    if (!isWXAppInstalledAndSupported(this, msgApi)) {
                                        isFirst = true;
                                        return;
                                    }
                            }
                    }
                    // Sends total as the charged money and totalAmount as the card credit, both as
                    // last computed by afterTextChanged.
                    rechargeConfirm(total, totalAmount, paymentAdapte.getCheckPaymentId(),
                            cardId, cardAcivityCategoryId);
                }
                break;
        }
    }

    /**
     * 充值提交
     *
     * @param money
     * @param cardMoney
     * @param payTypeId
     * @param id
     * @param cardAcivityCategoryId
     */
    private void rechargeConfirm(double money, double cardMoney, long payTypeId, int id,
                                 long cardAcivityCategoryId) {
        // On success the dialog keeps running; it is stopped by onStart when the activity returns
        // to the front, or by the Alipay handler on failure.
        startMyProgressDialog(this);
        OkHttpUtils.post()
                .url("https://app-server.example:8446/app/client/v35/memberCard/rechargeConfirm")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("money", money + "")
                .addParams("cardMoney", cardMoney + "")
                .addParams("payTypeId", payTypeId + "")
                .addParams("id", id + "")
                .addParams("cardAcivityCategoryId", cardAcivityCategoryId + "")
                .build()
                .execute(new Callback<PayResultInfo>() {
                    @Override
                    public PayResultInfo parseNetworkResponse(Response response, int id) throws Exception {
                        // Every occurrence of the text package is renamed to packages before
                        // parsing, and the WeChat prepay value is later read through getPackages.
                        String respJson = response.body().string().replace("package", "packages");
                        return new Gson().fromJson(respJson, PayResultInfo.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        isFirst = true;
                        showToast(R.string.result_error);
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(PayResultInfo response, int id) {
                        if (response.isSuccess()) {
                            // Reads the checked pay type again: Alipay gets the signed request
                            // string, and WeChat gets the prepay map.
                            switch (paymentAdapte.getCheckPayment()) {
                                case "zhifubao":
                                    alipay(response.getAlipayRequestString());
                                    break;
                                case "weixin":
                                    wxPayResult(response);
                                    break;
                            }
                        } else {
                            // A refused order unlocks submission again and clears the dialog.
                            isFirst = true;
                            stopMyProgressDialog();
                            showToast("充值失败");
                        }
                    }
                });
    }

    /**
     * 判断微信客户端软件是否安装
     *
     * @param context 上下文
     * @param msgApi  微信对象
     * @return
     */
    private boolean isWXAppInstalledAndSupported(Context context, IWXAPI msgApi) {
        // Shows the pay_weixin toast itself when the check fails, so the caller only needs to bail
        // out.
        boolean flag = false;
        if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
            flag = true;
        } else {
            Toast.makeText(context, R.string.pay_weixin, Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    private void wxPayResult(PayResultInfo response) {
        // Records the pay type globally and replaces the stored card-recharge order number with
        // this order's before the hand-off.
        PgyApplication.PAY_TYPE = "CARD_RECHARGE";
        SharePreferencesUtil.clearCardRecharge(this);
        SharePreferencesUtil.setCardRecharge(this, response.getEntity().getOrderNumber());
        Intent it = new Intent();
        it.putExtra("appid", response.getWeixinPrepayMap().getAppid());
        it.putExtra("noncestr", response.getWeixinPrepayMap().getNoncestr());
        // The prepay package value is passed under the extra name package01.
        it.putExtra("package01", response.getWeixinPrepayMap().getPackages());
        it.putExtra("partnerid", response.getWeixinPrepayMap().getPartnerid());
        it.putExtra("prepayid", response.getWeixinPrepayMap().getPrepayid());
        it.putExtra("sign", response.getWeixinPrepayMap().getSign());
        it.putExtra("timestamp", response.getWeixinPrepayMap().getTimestamp());
        PayMethod payMethod = new PayMethod();
        payMethod.initPay(this, it);
        // Submission unlocks as soon as the request is handed to PayMethod, without waiting for a
        // WeChat result.
        isFirst = true;
    }

    /**
     * Message codes for mHandler; SDK_PAY_FLAG carries the Alipay result map from the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast(R.string.pay_success);
                        // Success opens RechargeResultActivity, passes on the card_add flag and
                        // closes this screen.
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), RechargeResultActivity.class);
                        intent.putExtra("extras:card_add",isOrderSure);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other status unlocks submission and clears the dialog so the user
                        // can try again.
                        isFirst = true;
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showToast("充值失败");
                        stopMyProgressDialog();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows the pay_tip2 text followed by the message object.
                    showToast(getString(R.string.pay_tip2) + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    ;

    /**
     * 支付宝支付
     */
    private void alipay(final String payInfo) {

        // payV2 blocks while the Alipay flow runs, so it runs on its own thread, and the result
        // map is posted back to mHandler as SDK_PAY_FLAG to reach the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RechargeActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onStart() {
        // Clears any dialog left from a submission when the screen comes back into view, for
        // example after returning from the WeChat or Alipay app.
        stopMyProgressDialog();
        super.onStart();
    }
}
