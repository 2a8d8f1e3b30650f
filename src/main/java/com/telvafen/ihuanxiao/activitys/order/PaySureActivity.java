/*
 * Shows the confirmation screen for a service order and carries out its payment. initView reads
 * the order number from the launching Intent and calls getZFChoiceData; updateUi parses the reply
 * into payType_list and the order fields on screen, then initPayType shows only the listed payment
 * rows and setDefaultPay preselects one. Tapping a row sets payTypeId, and the confirm button
 * calls quzhifu. Its reply opens the member-card screen, runs PayTask on a worker thread that
 * reports back through mHandler, or passes prepay data to PayMethod and sets isWeixin so that
 * onStart returns to MainActivity. Static values in PgyApplication and topayweixinfail are shared
 * with other classes.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.Utils.PayMethod;
import com.telvafen.ihuanxiao.Utils.StringUtils;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.AddMemberCardActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberCardPayActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.OrderSureEntity;
import com.telvafen.ihuanxiao.bean.PayResult;
import com.telvafen.ihuanxiao.bean.payTypeBean;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.EditDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaySureActivity extends BaseActivity {


    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ddqr_shuliang_lay)
    RelativeLayout ddqr_shuliang_lay;
    @InjectView(R.id.ddqr_fuwuming_tv)
    TextView ddqr_fuwuming_tv;
    @InjectView(R.id.ddqr_yuanjia_tv)
    TextView ddqr_yuanjia_tv;
    @InjectView(R.id.ddqr_shouming_tv)
    TextView ddqr_shouming_tv;
    @InjectView(R.id.ddqr_shuliang_tv)
    TextView ddqr_shuliang_tv;
    @InjectView(R.id.ddqr_youhuijia_tv)
    TextView ddqr_youhuijia_tv;
    @InjectView(R.id.order_click_code01)
    TextView order_click_code01;
    @InjectView(R.id.order_click_ordertime01)
    TextView order_click_ordertime01;
    @InjectView(R.id.order_click_zhifufangshi_tv)
    TextView order_click_zhifufangshi_tv;
    @InjectView(R.id.order_click_servertime)
    TextView order_click_servertime;
    @InjectView(R.id.order_click_lianxiren01)
    TextView order_click_lianxiren01;
    @InjectView(R.id.order_click_lianxidianhua01)
    TextView order_click_lianxidianhua01;
    @InjectView(R.id.order_click_lianxidizhi01)
    TextView order_click_lianxidizhi01;
    @InjectView(R.id.rlyt_invoice)
    RelativeLayout rlyt_invoice;
    @InjectView(R.id.order_click_bill)
    TextView order_click_bill;
    @InjectView(R.id.rlyt_express)
    RelativeLayout rlyt_express;
    @InjectView(R.id.tv_express)
    TextView tv_express;
    @InjectView(R.id.order_click_remark)
    TextView order_click_remark;
    @InjectView(R.id.ddqr_yingfu_tv)
    TextView ddqr_yingfu_tv;
    @InjectView(R.id.redpacket_tv01)
    TextView redpacket_tv01;
    @InjectView(R.id.topaytotalmoney)
    TextView topaytotalmoney;
    @InjectView(R.id.iv_card_selected)
    ImageView iv_card_selected;
    @InjectView(R.id.ddqr_zfb_img)
    ImageView ddqr_zfb_img;
    @InjectView(R.id.ddqr_weixin_img)
    ImageView ddqr_weixin_img;
    @InjectView(R.id.ddqr_hdfk_img)
    ImageView ddqr_hdfk_img;
    @InjectView(R.id.rlyt_card_pay)
    RelativeLayout rlyt_card_pay;
    @InjectView(R.id.ddqr_zhifubao_lay)
    RelativeLayout ddqr_zhifubao_lay;
    @InjectView(R.id.ddqr_weixin_lay)
    RelativeLayout ddqr_weixin_lay;
    @InjectView(R.id.ddqr_hdfk_lay)
    RelativeLayout ddqr_hdfk_lay;

    /**
     * Set to this activity in initView. The network checks and intents below read it, so none of
     * them may run before initView.
     */
    private Context context;
    /**
     * Taken from the launching Intent's "orderNumber" extra and sent with every request. It is
     * also copied into OrderSureActivity's static field.
     */
    String orderNumber;
    /**
     * Filled by updateUi from the server's payTypeWay array. The selection code scans it by code
     * ("memberCard", "zhifubao", "weixin", "xianjin"). It is empty until the first reply, so a tap
     * before then changes only the check images.
     */
    ArrayList<payTypeBean> payType_list = new ArrayList<payTypeBean>();
    /**
     * payTypeId holds the id of the chosen method and is the value sent to PayConfirm. A
     * per-method field is filled only when that method is selected. quzhifu identifies the method
     * by comparing payTypeId with these fields, and a never-selected field stays null, so equals
     * against it is false.
     */
    String payTypeId, payTypeId_zhifubao, payTypeId_weixin, payTypeId_hdfk, payTypeId_memberCard;
    String canOfflinePay;
    /**
     * Set from getAlipayRequestString in quzhifu just before pay() reads it on the worker thread.
     */
    String payInfo = null; //支付宝支付给予的签名
    /**
     * Set after the prepay data has been passed to PayMethod. fromWeiXin reads it on the next
     * onStart to leave this screen.
     */
    boolean isWeixin = false;
    /**
     * Created with a null app id while the activity object is constructed. It is used only to
     * check that the client app is installed and supports the API before a "weixin" payment.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    /**
     * Static so other classes can read it. quzhifu sets it to true when it starts the weixin
     * payment, and nothing in this class sets it back.
     */
    public static boolean topayweixinfail = false;


    /**
     * 支付宝
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there.
     * pay() posts the PayTask result through it from its worker thread, because toasts,
     * startActivity and finish belong on the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the Map returned by payV2, and PayResult reads resultStatus from it.
                // For example, a resultStatus of "9000" takes the success branch, while any other
                // value, including a missing one (TextUtils.equals with null is false), takes the
                // failure branch.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast(R.string.pay_success);
                        //支付成功，获取付款成功状态
                        yizhifuZT();

                        // PayResultActivity opens and this screen finishes without waiting for the
                        // yizhifuZT reply. That reply only shows a toast.
                        Intent it = new Intent(context, PayResultActivity.class);
                        startActivity(it);
                        finish();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        showToast(R.string.pay_failure);
                        // Failure or cancellation sends the user to MainActivity with pageState 4
                        // and LOrderIcon true, the same pair that fromWeiXin sets. These static
                        // values are set before startActivity so the next screen can read them.
                        PgyApplication.pageState = 4;
                        PgyApplication.LOrderIcon = true;
                        Intent it = new Intent(context, MainActivity.class);
                        startActivity(it);
                        finish();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    showToast(R.string.pay_tip2);
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Runs PayTask.payV2 off the main thread because it blocks until the payment flow ends. The
     * result map returns through mHandler as SDK_PAY_FLAG. payInfo must already hold the request
     * string, as quzhifu ensures.
     */
    public void pay() {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PaySureActivity.this);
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


    /**
     * end 支付宝
     */


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again when the user comes back from the external weixin app, which is how
        // fromWeiXin takes over after that payment. On the first start isWeixin is still false, so
        // nothing happens.
        fromWeiXin();
    }

    /**
     * Does not look at the payment outcome. Any return to this screen after the weixin hand-off
     * leads to MainActivity with the same PgyApplication values as the failure branch in mHandler.
     */
    public void fromWeiXin() {
        if (isWeixin) {
            PgyApplication.pageState = 4;
            PgyApplication.LOrderIcon = true;
            Intent it = new Intent(PaySureActivity.this, MainActivity.class);
            startActivity(it);
            finish();
        }
    }


    //加载该支付页面选择支付方式数据
    private void getZFChoiceData() {
        // Without a connection no request is sent, and HttpDialog is shown instead. quzhifu and
        // yizhifuZT make the same check.
        boolean connected = HttpJudGe.isNetworkConnected(context);
        if (connected) {
            startMyProgressDialog(PaySureActivity.this);
            String url = "https://api.example:8446/app/ihuanxiao/v35/serveOrder/PayDetail";
            // parseNetworkResponse returns the raw body string, which reaches onResponse as an
            // Object that updateUi casts back to String.
            OkHttpUtils.post().url(url).tag(this)
                    .addParams("orderNumber", orderNumber)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // stopMyProgressDialog is called here and in onError, so the spinner started
                    // above closes on either outcome.
                    stopMyProgressDialog();
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    stopMyProgressDialog();
                    showToast(R.string.server_busy);
                }

                @Override
                public void onResponse(Object response, int id) {
                    updateUi(response);
                }
            });
        } else {
            HttpDialog httpDailog = new HttpDialog();
            httpDailog.show(this);
        }

    }

    //Json数据解析
    private void updateUi(Object response) {
        // A null body, or one starting with "<html>" (a web page instead of JSON), only shows the
        // busy toast and leaves the screen unchanged.
        if (null != response && !((String) response).startsWith("<html>")) {
            try {
                String jsonText = (String) response;
                JSONObject jsonObject = new JSONObject(jsonText);
                // getJSONArray throws if payTypeWay is missing, which sends the whole method to
                // the catch below with nothing shown. An empty array keeps the previous list and
                // skips clear.
                JSONArray payTypeWay_st = jsonObject.getJSONArray("payTypeWay");
                if (payTypeWay_st.length() > 0) {
                    payType_list.clear();
                    for (int i = 0; i < payTypeWay_st.length(); i++) {
                        JSONObject item = payTypeWay_st.getJSONObject(i);
                        // optString gives "" for a missing key, so an item without a code never
                        // matches any of the four codes checked later.
                        String payType_name = item.optString("name");
                        String payType_code = item.optString("code");
                        String payType_Id = item.optString("Id");
                        payTypeBean ptbean = new payTypeBean(payType_name, payType_code, payType_Id);
                        payType_list.add(ptbean);
                    }
                }

                //显示支付方式
                initPayType();

                // Reading entity with optString and parsing it again works whether the value is a
                // nested object or a string holding JSON. A missing entity yields "", and new
                // JSONObject then throws after the payment rows are already shown.
                String entity_st = jsonObject.optString("entity");
                JSONObject entity_obj = new JSONObject(entity_st);

                ddqr_shuliang_tv.setText(entity_obj.optString("serveCount"));
                ddqr_youhuijia_tv.setText("¥ " + StringUtils.format3(entity_obj.optDouble("money"))); //优惠价格

                order_click_code01.setText(entity_obj.optString("orderNumber"));//订单编号
                order_click_ordertime01.setText(entity_obj.optString("createTime"));
                order_click_servertime.setText(entity_obj.optString("serveTime"));  //服务时间
                order_click_lianxiren01.setText(entity_obj.optString("contactMan")); //联系人姓名
                order_click_lianxidianhua01.setText(entity_obj.optString("mobilePhone")); //手机号
                order_click_lianxidizhi01.setText(entity_obj.optString("address"));//服务地址
                // The amount due is money minus balanceAmount. For example, money 120.0 and
                // balanceAmount 20.0 display "¥ " followed by format3(100.0). optDouble gives NaN
                // for a missing key, and the NaN carries into this difference.
                ddqr_yingfu_tv.setText("¥ " + StringUtils.format3(entity_obj.optDouble("money") - entity_obj.optDouble("balanceAmount"))); //应付金额


                // The row is hidden only when balanceAmount is exactly 0. A missing balanceAmount
                // gives NaN, which never equals 0, so the row stays visible.
                if (0 == entity_obj.optDouble("balanceAmount")) {
                    ddqr_shuliang_lay.setVisibility(View.GONE);
                } else {
                    ddqr_shuliang_lay.setVisibility(View.VISIBLE);
                }
                redpacket_tv01.setText("¥ " + StringUtils.format3(entity_obj.optDouble("balanceAmount")));
                topaytotalmoney.setText("¥ " + StringUtils.format3(entity_obj.optDouble("money") - entity_obj.optDouble("balanceAmount")));//去支付 总金额

                // optBoolean returns false for missing keys, so an absent supportOfferInvoice or
                // supportDeliver hides its row.
                boolean supportOfferInvoice = entity_obj.optBoolean("supportOfferInvoice");
                boolean offerInvoice = entity_obj.optBoolean("offerInvoice");
                boolean supportDeliver = entity_obj.optBoolean("supportDeliver");
                boolean deliver = entity_obj.optBoolean("deliver");

                if (supportOfferInvoice) {
                    rlyt_invoice.setVisibility(View.VISIBLE);
                    if (offerInvoice) {
                        order_click_bill.setText(R.string.need);
                    } else {
                        order_click_bill.setText(R.string.no_need);
                    }
                } else {
                    rlyt_invoice.setVisibility(View.GONE);
                }
                if (supportDeliver) {
                    rlyt_express.setVisibility(View.VISIBLE);
                    if (deliver) {
                        tv_express.setText(R.string.need);
                    } else {
                        tv_express.setText(R.string.no_need);
                    }
                } else {
                    rlyt_express.setVisibility(View.GONE);
                }

                String remark = entity_obj.optString("remark");
                // org.json's optString turns a JSON null into the text "null", so that string is
                // treated as empty, and the view gets a single space.
                if (null != remark && !remark.equals("") && !remark.equals("null")) {
                    order_click_remark.setText(remark);
                } else {
                    order_click_remark.setText(" ");
                }


                // getJSONObject throws when serve, serveOption or payType is missing. The setters
                // after that point are skipped, but the views already filled above keep their new
                // text.
                JSONObject jsonserve = entity_obj.getJSONObject("serve");
                ddqr_fuwuming_tv.setText(jsonserve.optString("name")); //服务名
                ddqr_yuanjia_tv.setText("¥ " + StringUtils.format3(jsonserve.optDouble("marketPrice"))); //服务金额
                canOfflinePay = jsonserve.optString("canOfflinePay");

                JSONObject jsonserveOption = entity_obj.getJSONObject("serveOption");
                ddqr_shouming_tv.setText(jsonserveOption.optString("name"));


                JSONObject jsonpayType = entity_obj.getJSONObject("payType");
                order_click_zhifufangshi_tv.setText(jsonpayType.optString("name"));//支付方式


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToast(R.string.server_busy);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_zhifuxuanze;
    }

    @Override
    public void initView() {
        context = PaySureActivity.this;
        tvTitle.setText(R.string.sure_pay);
        // Strikes through the marketPrice text. setFlags replaces the paint's existing flags
        // rather than adding to them.
        ddqr_yuanjia_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        orderNumber = getIntent().getStringExtra("orderNumber");
        // Also stores the number in OrderSureActivity's static field, which is shared by every
        // instance of that class.
        OrderSureActivity.orderNumber = orderNumber;

        LogUtil.d("pay", "orderNumber--->" + orderNumber);
        // Loading starts here, so payType_list and payTypeId stay empty until the reply arrives.
        getZFChoiceData();
    }

    @Override
    public void initData() {

    }

    /**
     * Each row case checks its own image and clears the other three. It then scans payType_list
     * for its code and copies that entry's Id into payTypeId and the method's own field. If the
     * code is not listed, only the images change and payTypeId keeps its earlier value. The
     * confirm case needs a payTypeId, and for the weixin id also an installed and supported
     * client, before calling quzhifu.
     */
    @OnClick({R.id.rlyt_card_pay, R.id.ddqr_weixin_lay, R.id.ddqr_zhifubao_lay, R.id.ddqr_hdfk_lay,
            R.id.ddqr_quren_btn})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.rlyt_card_pay:
                iv_card_selected.setImageResource(R.mipmap.orderconfirm_checkicon_s);
                ddqr_zfb_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
                ddqr_weixin_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
                ddqr_hdfk_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
                // The loop has no break, so with duplicate codes the last matching entry's Id
                // wins.
                for (int i = 0; i < payType_list.size(); i++) {
                    if (payType_list.get(i).getPayType_code().equals("memberCard")) {
                        payTypeId = payType_list.get(i).getPayType_Id();
                        payTypeId_memberCard = payType_list.get(i).getPayType_Id();
                    }
                }
                break;
            case R.id.ddqr_zhifubao_lay:
                iv_card_selected.setImageResource(R.mipmap.orderconfirm_checkicon_n);
                ddqr_zfb_img.setImageResource(R.mipmap.orderconfirm_checkicon_s);
                ddqr_weixin_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
                ddqr_hdfk_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
                for (int i = 0; i < payType_list.size(); i++) {
                    if (payType_list.get(i).getPayType_code().equals("zhifubao")) {
                        payTypeId = payType_list.get(i).getPayType_Id();
                        payTypeId_zhifubao = payType_list.get(i).getPayType_Id();
                    }
                }
                break;
            case R.id.ddqr_weixin_lay:
                iv_card_selected.setImageResource(R.mipmap.orderconfirm_checkicon_n);
                ddqr_zfb_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
                ddqr_weixin_img.setImageResource(R.mipmap.orderconfirm_checkicon_s);
                ddqr_hdfk_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
                for (int i = 0; i < payType_list.size(); i++) {
                    if (payType_list.get(i).getPayType_code().equals("weixin")) {
                        payTypeId = payType_list.get(i).getPayType_Id();
                        payTypeId_weixin = payType_list.get(i).getPayType_Id();
                    }
                }
                break;
            case R.id.ddqr_hdfk_lay:
                iv_card_selected.setImageResource(R.mipmap.orderconfirm_checkicon_n);
                ddqr_zfb_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
                ddqr_weixin_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
                ddqr_hdfk_img.setImageResource(R.mipmap.orderconfirm_checkicon_s);
                for (int i = 0; i < payType_list.size(); i++) {
                    if (payType_list.get(i).getPayType_code().equals("xianjin")) {
                        payTypeId = payType_list.get(i).getPayType_Id();
                        payTypeId_hdfk = payType_list.get(i).getPayType_Id();
                    }
                }
                break;
            case R.id.ddqr_quren_btn:
                // payTypeId is null only while no list entry has matched. For example, the server
                // listed neither memberCard nor weixin, and the user has not tapped a listed row.
                if (null == payTypeId) {
                    showToast(R.string.select_pay_way);
                } else {
                    if (payTypeId.equals(payTypeId_weixin)) {
                        if (isWXAppInstalledAndSupported(context, msgApi)) {
                            quzhifu();
                        }
                    } else {
                        quzhifu();
                    }
                }
                break;
        }
    }

    /**
     * 判断微信是否可用
     *
     * @param context
     * @param api
     * @return true为可用，否则提示信息
     */
    private boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        // Both checks must pass. The toast is shown here, so the caller only branches on the
        // result.
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
        if (!sIsWXAppInstalledAndSupported) {
            showToast(R.string.no_install);
        }
        return sIsWXAppInstalledAndSupported;
    }

    //确定去支付
    private void quzhifu() {
        // Sends the order number and the chosen payTypeId to PayConfirm. The reply's next step
        // depends on which per-method field payTypeId equals.
        boolean connected = HttpJudGe.isNetworkConnected(context);
        if (connected) {
            startMyProgressDialog(PaySureActivity.this);
            String url = "https://api.example:8446/app/ihuanxiao/v35/serveOrder/PayConfirm";
            OkHttpUtils.post().url(url).tag(this)
                    .addParams("orderNumber", orderNumber)
                    .addParams("payTypeId", payTypeId)
                    .build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {
                    stopMyProgressDialog();
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    stopMyProgressDialog();
                    showToast(R.string.server_busy);
                }

                @Override
                public void onResponse(String response, int id) {

                    String json = response;
                    // Replaces every "package" in the raw text with "packages" before parsing, so
                    // a "package" key reaches the getPackages accessor used below. Any other
                    // occurrence of the word in the body is rewritten too.
                    json = json.replace("package", "packages");
                    if (null != json && !json.startsWith("<html>")) {

                        Gson gson = new Gson();
                        OrderSureEntity orderSureEntity = gson.fromJson(json, OrderSureEntity.class);

                        String message = orderSureEntity.getMessage();
                        // The message is matched by substring. One containing 添加 opens
                        // noMemberCard, one containing 余额 opens moneyNotEnough, and anything else
                        // is shown as a toast. This runs whether success is true or false.
                        if (message != null) {

                            if (message.contains("添加")) {
                                noMemberCard();
                            } else if (message.contains("余额")) {
                                moneyNotEnough();
                            } else {
                                showToast(message);
                            }

                        }
                        boolean isSuccess = orderSureEntity.isSuccess();

                        // The three checks are separate ifs, but payTypeId matches at most one of
                        // the fields as long as the method ids differ. When success is false,
                        // nothing beyond the message handling happens.
                        if (isSuccess) {
                            PgyApplication.PAY_TYPE = "SERVICE";

                            if (payTypeId.equals(payTypeId_memberCard)) {//使用会员卡支付方式
                                Intent intent = new Intent(PaySureActivity.this, MemberCardPayActivity.class);
                                intent.putExtra("orderNumber", orderNumber);
                                // getList is cast to Serializable for the extra, so its runtime
                                // type must implement Serializable or the cast throws.
                                intent.putExtra("extras:order_sure", (Serializable) orderSureEntity.getList());
                                ActivityUtil.jumpToAnotherActivity(PaySureActivity.this, intent);
                            }
                            if (payTypeId.equals(payTypeId_zhifubao)) {//支付宝支付
                                payInfo = orderSureEntity.getAlipayRequestString();
                                pay();
                            }

                            if (payTypeId.equals(payTypeId_weixin)) {//微信支付
                                // topayweixinfail and isWeixin are set around PayMethod.initPay,
                                // and isWeixin makes the next onStart send the user to
                                // MainActivity.
                                topayweixinfail = true;
                                Intent it = new Intent();
                                it.putExtra("appid", orderSureEntity.getWeixinPrepayMap().getAppid());
                                it.putExtra("noncestr", orderSureEntity.getWeixinPrepayMap().getNoncestr());
                                // The value read through getPackages is sent under the key
                                // "package01", not "package".
                                it.putExtra("package01", orderSureEntity.getWeixinPrepayMap().getPackages());
                                it.putExtra("partnerid", orderSureEntity.getWeixinPrepayMap().getPartnerid());
                                it.putExtra("prepayid", orderSureEntity.getWeixinPrepayMap().getPrepayid());
                                it.putExtra("sign", orderSureEntity.getWeixinPrepayMap().getSign());
                                it.putExtra("timestamp", orderSureEntity.getWeixinPrepayMap().getTimestamp());
                                new PayMethod().initPay(context, it);
                                isWeixin = true;
                            }
                        }

                    } else {
                        showToast(R.string.server_busy);
                    }
                }

            });
        } else {
            HttpDialog httpDailog = new HttpDialog();
            httpDailog.show(this);
        }

    }

    //支付成功，检测是否真正支付
    private void yizhifuZT() {
        // Reports the payment with the user's token and the order number. Errors are ignored, and
        // only a "success" of "true" shows a toast.
        boolean connected = HttpJudGe.isNetworkConnected(context);
        if (connected) {

            String url = "https://api.example:8446/app/ihuanxiao/v35/serveOrder/paySuccess";
            OkHttpUtils.post().url(url).tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("orderNumber", orderNumber)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(Object response, int id) {
                    if (null != response && !((String) response).startsWith("<html>")) {
                        try {
                            String jsonText = (String) response;
                            JSONObject jsonObject = new JSONObject(jsonText);
                            // getString converts a JSON boolean to text, so both true and "true"
                            // pass the check below. A missing key throws and ends in the catch.
                            String success = jsonObject.getString("success");
                            if (success.equals("true")) {
                                showToast(R.string.has_pay);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast(R.string.server_busy);
                    }
                }
            });
        } else {
            HttpDialog httpDailog = new HttpDialog();
            httpDailog.show(this);
        }

    }

    //显示支付方式
    public void initPayType() {
        // All four rows are hidden first, so only codes present in payType_list become visible; a
        // code outside the four is ignored. isMemberCard decides which default setDefaultPay
        // picks.
        rlyt_card_pay.setVisibility(View.GONE);
        ddqr_zhifubao_lay.setVisibility(View.GONE);
        ddqr_weixin_lay.setVisibility(View.GONE);
        ddqr_hdfk_lay.setVisibility(View.GONE);
        boolean isMemberCard = false;
        for (int i = 0; i < payType_list.size(); i++) {
            if (payType_list.get(i).getPayType_code().equals("memberCard")) {
                isMemberCard = true;
                rlyt_card_pay.setVisibility(View.VISIBLE);
            }
            if (payType_list.get(i).getPayType_code().equals("zhifubao")) {
                ddqr_zhifubao_lay.setVisibility(View.VISIBLE);

            }
            if (payType_list.get(i).getPayType_code().equals("weixin")) {
                ddqr_weixin_lay.setVisibility(View.VISIBLE);
            }
            if (payType_list.get(i).getPayType_code().equals("xianjin")) {
                ddqr_hdfk_lay.setVisibility(View.VISIBLE);
            }
        }

        setDefaultPay(isMemberCard);
    }


    /**
     * Preselects memberCard when it is offered, and the weixin row otherwise. In the second case,
     * with no "weixin" entry in the list, the image is still checked but payTypeId keeps its
     * previous value, which is null on the first load.
     */
    public void setDefaultPay(boolean isMemberCard) {
        if (isMemberCard) {
            iv_card_selected.setImageResource(R.mipmap.orderconfirm_checkicon_s);
            ddqr_zfb_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
            ddqr_weixin_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
            ddqr_hdfk_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
            for (int i = 0; i < payType_list.size(); i++) {
                if (payType_list.get(i).getPayType_code().equals("memberCard")) {
                    payTypeId = payType_list.get(i).getPayType_Id();
                    payTypeId_memberCard = payType_list.get(i).getPayType_Id();
                }
            }
        } else {
            iv_card_selected.setImageResource(R.mipmap.orderconfirm_checkicon_n);
            ddqr_zfb_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
            ddqr_weixin_img.setImageResource(R.mipmap.orderconfirm_checkicon_s);
            ddqr_hdfk_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
            for (int i = 0; i < payType_list.size(); i++) {
                if (payType_list.get(i).getPayType_code().equals("weixin")) {
                    payTypeId = payType_list.get(i).getPayType_Id();
                    payTypeId_weixin = payType_list.get(i).getPayType_Id();
                }
            }
        }
    }


    //会员卡余额不足
    public void moneyNotEnough() {
        // Called from quzhifu when the PayConfirm message mentions 余额. The positive button opens
        // MemberShipActivity with extras:card_add true and toActivity false. The negative button's
        // listener does nothing itself.
        final EditDialog dialog = new EditDialog(this);
        dialog.builder();
        dialog.setTitle(getString(R.string.no_enouth_money));
        dialog.setMsg(getString(R.string.no_enouth_money_tip));
        dialog.setPositiveButton(getString(R.string.to_recharge), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaySureActivity.this, MemberShipActivity.class);
                intent.putExtra("extras:card_add", true);
                intent.putExtra("toActivity", false);
                ActivityUtil.jumpToAnotherActivity(PaySureActivity.this, intent);
            }
        });
        dialog.setNegativeButton(getString(R.string.i_see), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    //没有会员卡
    public void noMemberCard() {
        // Called from quzhifu when the PayConfirm message mentions 添加. The positive button opens
        // AddMemberCardActivity with extras:card_pay true. As in moneyNotEnough, the negative
        // button's listener is empty.
        final EditDialog dialog = new EditDialog(this);
        dialog.builder();
        dialog.setTitle(getString(R.string.no_add_member_card));
        dialog.setMsg(getString(R.string.no_member_card_tip));
        dialog.setPositiveButton(getString(R.string.to_add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaySureActivity.this, AddMemberCardActivity.class);
                intent.putExtra("extras:card_pay", true);
                ActivityUtil.jumpToAnotherActivity(PaySureActivity.this, intent);
            }
        });
        dialog.setNegativeButton(getString(R.string.i_see), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }
}
