/*
 * Shows one service order, looked up by the order number kept in shared preferences, with a status
 * timeline tab and a details tab. initView reads intent extras and preferences and picks the
 * starting tab, then initData sends the detail and status requests side by side. The detail reply
 * stores the entity, status code, serve time and order type in fields. It then lays out either the
 * single-service or the package section and fills the shared section. Those fields later drive the
 * handlers in onClick, which post confirm, cancel or delete calls or open payment, evaluation and
 * order-again screens.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.MaDateUtil;
import com.telvafen.ihuanxiao.Utils.MaJsonUtil;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.Utils.StringUtils;
import com.telvafen.ihuanxiao.activitys.myinfo.setmeal.ServiceConfirActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AgainOrderEntity;
import com.telvafen.ihuanxiao.bean.AgainPackageOrderEntity;
import com.telvafen.ihuanxiao.bean.OrderDetailEntity;
import com.telvafen.ihuanxiao.bean.SetMealDetails;
import com.telvafen.ihuanxiao.bean.ZhuangTaiBean;
import com.telvafen.ihuanxiao.bean.payTypeBean;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desciption：订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by the generated injector from the annotation id; injection error messages name the
     * field, not the id, which matters where the two differ, as with app_title_tv1 and tv_title.
     */
    @InjectView(R.id.order_click_zhifufangshi_llay)
    LinearLayout order_click_zhifufangshi_llay;
    @InjectView(R.id.ddqr_miaoshu_lay02)
    RelativeLayout ddqr_miaoshu_lay02;
    @InjectView(R.id.ddqr_youhuijia_lay)
    RelativeLayout ddqr_youhuijia_lay;
    @InjectView(R.id.tv_title)
    TextView app_title_tv1;
    @InjectView(R.id.tv_buy)
    TextView app_tab_tv1;
    @InjectView(R.id.tv_add)
    TextView app_tab_tv2;
    @InjectView(R.id.order_click_zhifufangshi)
    TextView order_click_zhifufangshi;
    @InjectView(R.id.order_click_zhifufangshi_tv)
    TextView order_click_zhifufangshi_tv;
    /**
     * app_tab_img1 and app_tab_img2 are the indicator views under the tv_buy and tv_add labels;
     * each tab switch in this class makes exactly one of them VISIBLE.
     */
    @InjectView(R.id.line_buy)
    View app_tab_img1;
    @InjectView(R.id.line_add)
    View app_tab_img2;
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
    @InjectView(R.id.ddqr_servertime_tv)
    TextView ddqr_servertime_tv;
    @InjectView(R.id.order_click_lianxiren01)
    TextView order_click_lianxiren01;
    @InjectView(R.id.order_click_lianxidianhua01)
    TextView order_click_lianxidianhua01;
    @InjectView(R.id.order_click_lianxidizhi01)
    TextView order_click_lianxidizhi01;
    @InjectView(R.id.rlyt_invoice)
    RelativeLayout rlyt_invoice;
    @InjectView(R.id.ddqr_bill_tv)
    TextView ddqr_bill_tv;
    @InjectView(R.id.rlyt_express)
    RelativeLayout rlyt_express;
    @InjectView(R.id.tv_express)
    TextView tv_express;
    @InjectView(R.id.ddqr_remark_tv)
    TextView ddqr_remark_tv;
    @InjectView(R.id.ddqr_shuliang_total)
    TextView ddqr_shuliang_total;
    @InjectView(R.id.redpacket_tv02)
    TextView redpacket_tv02;
    @InjectView(R.id.myevalute_tv03)
    TextView myevalute_tv03;
    @InjectView(R.id.myevalute_ratingBar)
    RatingBar myevalute_ratingBar;
    /**
     * ddxq_zt_tab is the panel shown for the order_state tab and ddxq_xq_tab the scroll view for
     * order_details; every tab switch sets one VISIBLE and the other GONE.
     */
    @InjectView(R.id.ddxq_zt_tab)
    RelativeLayout ddxq_zt_tab;
    @InjectView(R.id.ddqr_myevalute_lay)
    RelativeLayout ddqr_myevalute_lay;
    @InjectView(R.id.ddqr_redpacketpay_lay)
    RelativeLayout ddqr_redpacketpay_lay;
    @InjectView(R.id.ddxq_xq_tab)
    ScrollView ddxq_xq_tab;
    @InjectView(R.id.btn_confirm_order)
    Button btn_confirm_order;
    @InjectView(R.id.btn_to_pay)
    Button btn_to_pay;
    @InjectView(R.id.btn_cancel_order)
    Button btn_cancel_order;
    @InjectView(R.id.btn_to_evaluate)
    Button btn_to_evaluate;
    @InjectView(R.id.btn_order_again)
    Button btn_order_again;
    @InjectView(R.id.btn_delete_order)
    Button btn_delete_order;
    @InjectView(R.id.btn_evaluate_confirm)
    Button btn_evaluate_confirm;
    @InjectView(R.id.llyt_order)
    LinearLayout llyt_order;
    @InjectView(R.id.llyt_package)
    LinearLayout llyt_package;
    @InjectView(R.id.tv_package_name)
    TextView tv_package_name;
    @InjectView(R.id.tv_package_number)
    TextView tvPackageNumber;
    @InjectView(R.id.tv_service_item)
    TextView tv_service_item;
    @InjectView(R.id.tv_service_subitem)
    TextView tv_service_subitem;
    @InjectView(R.id.ddzt_lv)
    ListView ddzt_lv;
    /**
     * Rows for the status timeline. The list is cleared and rebuilt on each non-empty status reply
     * and handed to a new OrderStateAdapter, which keeps a reference to this same list.
     */
    ArrayList<ZhuangTaiBean> ztBean_list = new ArrayList<ZhuangTaiBean>();
    /**
     * Set to this in initView; the network checks, dialogs and adapters read it, so initView must
     * run before initData.
     */
    private Context context;
    /**
     * Last parsed detail reply, assigned in parseNetworkResponse and set back to null by
     * onResponse on failure. The call-phone dialogs test it for null to choose between the reply's
     * service telephone and the literal fallback.
     */
    OrderDetailEntity orderDetailEntity;
    /**
     * 服务id
     */
    String serveId;
    /**
     * 订单号
     */
    String orderNumber;
    /**
     * 订单状态
     */
    String code;
    /**
     * 选择时间服务时间
     */
    String serveTime;
    /**
     * Order type. The value "taocan" selects the package layout and the package order-again
     * request, and it hides the pay-type row. It starts as the "package" extra and is replaced by
     * the reply's orderType.
     */
    String taocan;
    /**
     * Read from preferences in initView; "xianjin" makes orderView show cancel and confirm and
     * hide pay before the status rules run.
     */
    String payCode;
    /**
     * The order's option id as a string, set by orderAndPackage and matched against option ids in
     * gotoOrderSureActivity; null until the detail reply arrives.
     */
    String option_id;
    String optionId;

    /**
     * 套餐名称
     */
    String packageName;

    /**
     * 套餐编号
     */
    String taocanNumber;
    /**
     * 套餐订单号码
     */
    String packageOrderNumber;

    /**
     * 套餐状态
     */
    String status_code;
    public static boolean isYiWanCheng = false;

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 订单状态ListView
     */
    private void getOrderStateData() {
        // Without a network, the no-network dialog is shown and no request is made, so the
        // timeline keeps whatever rows it already had.
        if (!HttpJudGe.isNetworkConnected(context)) {
            final HttpDialog httpDialog = new HttpDialog();
            httpDialog.show(this);
            return;
        }
        // Posts token and orderNumber; tag(this) marks the request with the activity so it can be
        // cancelled by tag.
        OkHttpUtils.post().url("https://api.orders.example:8446/app/client/v35/serveOrderStatus/list").tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("orderNumber", orderNumber)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once here and returned as a String; onResponse receives
                        // it as an Object and uses toString.
                        String response_body = response.body().string();
                        return response_body;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        // A body starting with "<html>" is treated as a server error page instead
                        // of JSON and only produces the busy toast.
                        if (response.toString() == null || response.toString().startsWith("<html>")) {
                            showToast(R.string.server_busy);
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(response.toString());
                            JSONArray zt_list = obj.getJSONArray("list");
                            // An empty list leaves the old rows and adapter untouched; only a
                            // non-empty list clears and rebuilds them.
                            if (zt_list.length() > 0) {
                                ztBean_list.clear();
                                for (int i = 0; i < zt_list.length(); i++) {
                                    JSONObject item = zt_list.getJSONObject(i);
                                    String zt_operateTime = item.getString("operateTime");
                                    String zt_currentStatus = item.getString("currentStatus");
                                    // currentStatus is read with getString and parsed again;
                                    // org.json's getString renders a nested object as JSON text,
                                    // so this works whether the server nests an object or sends an
                                    // encoded string.
                                    JSONObject obj_currentStatus = new JSONObject(zt_currentStatus);
                                    String zt_name = obj_currentStatus.getString("name");
                                    String zt_code = obj_currentStatus.getString("code");
                                    String zt_remark = obj_currentStatus.getString("display");
                                    // Each row keeps operateTime, name, code and the display text
                                    // as its remark. Example: an item with operateTime t and
                                    // currentStatus {name n, code c, display d} becomes
                                    // ZhuangTaiBean(t, n, c, d).
                                    ZhuangTaiBean zt_bean = new ZhuangTaiBean(zt_operateTime, zt_name, zt_code, zt_remark);
                                    ztBean_list.add(zt_bean);
                                }
                                OrderStateAdapter adaper = new OrderStateAdapter(context, ztBean_list);
                                ddzt_lv.setAdapter(adaper);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_order__click_listview;
    }

    @Override
    public void initView() {
        // context must be set first; the colour lookups below and every later request and dialog
        // use it.
        context = this;
        // The details tab is the default; the ddxxSecond flag and then a non-null code extra can
        // each override it, and the last one applied wins.
        ddxq_zt_tab.setVisibility(View.GONE);
        ddxq_xq_tab.setVisibility(View.VISIBLE);
        /**
         * 标题栏设置
         */
        app_title_tv1.setText(R.string.order_details);
        app_tab_tv1.setText(R.string.order_state);
        app_tab_tv2.setText(R.string.order_details);
        app_tab_img2.setVisibility(View.VISIBLE);
        app_tab_img1.setVisibility(View.INVISIBLE);
        app_tab_tv1.setTextColor(getResources().getColor(R.color.yuanlai));
        app_tab_tv2.setTextColor(getResources().getColor(R.color.fenhong));
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the
        // original price is drawn crossed out.
        ddqr_yuanjia_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // PgyApplication.ddxxSecond is a global flag; when set, the status tab opens first, though
        // a non-null code extra below overrides it.
        if (PgyApplication.ddxxSecond) {
            app_tab_img1.setVisibility(View.VISIBLE);
            app_tab_img2.setVisibility(View.INVISIBLE);
            app_tab_tv1.setTextColor(context.getResources().getColor(R.color.lqj_red));
            app_tab_tv2.setTextColor(Color.parseColor("#454545"));
            ddxq_zt_tab.setVisibility(View.VISIBLE);
            ddxq_xq_tab.setVisibility(View.GONE);
        }


        Intent it = getIntent();
        // These extras are a first guess; getOrderDetailData overwrites serveId, code and taocan
        // with the values from the server reply.
        serveId = it.getStringExtra("serverId");
        code = it.getStringExtra("code");
        taocan = it.getStringExtra("package");

        if (code != null) {
            // These four codes open the details tab and any other non-null code opens the status
            // tab; with no code extra, the earlier choice stays. Example: "yiquxiao" shows
            // details, "yipaidan" shows status.
            if (code.equals("yishixiao") || code.equals("yituikuan") || code.equals("yiquxiao") || code.equals("yipingjia")) {
                app_tab_img2.setVisibility(View.VISIBLE);
                app_tab_img1.setVisibility(View.INVISIBLE);
                app_tab_tv1.setTextColor(Color.parseColor("#454545"));
                app_tab_tv2.setTextColor(context.getResources().getColor(R.color.lqj_red));
                ddxq_zt_tab.setVisibility(View.GONE);
                ddxq_xq_tab.setVisibility(View.VISIBLE);
            } else {
                app_tab_img1.setVisibility(View.VISIBLE);
                app_tab_img2.setVisibility(View.INVISIBLE);
                app_tab_tv1.setTextColor(context.getResources().getColor(R.color.lqj_red));
                app_tab_tv2.setTextColor(Color.parseColor("#454545"));
                ddxq_zt_tab.setVisibility(View.VISIBLE);
                ddxq_xq_tab.setVisibility(View.GONE);
            }
        }
        // orderNumber comes from the "orderNumber_sp" preferences, not from the intent, so it must
        // be stored there before this screen starts; a missing key yields an empty string.
        SharedPreferences sp = getSharedPreferences("orderNumber_sp", Context.MODE_PRIVATE);
        orderNumber = sp.getString("orderNumber", "");
        payCode = sp.getString("payCode", "");
        optionId = sp.getString("optionId", "");
    }

    @Override
    public void initData() {
        // Without a network, the dialog replaces both requests, and this method does not retry
        // them.
        if (!HttpJudGe.isNetworkConnected(context)) {
            final HttpDialog httpDialog = new HttpDialog();
            httpDialog.show(this);
            return;
        }
        // Only the detail request's callbacks stop this progress dialog; the status request runs
        // alongside and does not touch it.
        startMyProgressDialog(this);
        getOrderDetailData();
        getOrderStateData();
    }

    private void getOrderDetailData() {
        // Unlike the other calls here, the detail request sends only orderNumber, without a token.
        OkHttpUtils.post().url("https://api.orders.example:8446/app/client/v35/serveOrder/detail").tag(this)
                .addParams("orderNumber", orderNumber).build().execute(new com.zhy.http.okhttp.callback.Callback<OrderDetailEntity>() {

            @Override
            public OrderDetailEntity parseNetworkResponse(Response response, int id) throws Exception {
                // The dialog is stopped as soon as a body arrives and before parsing, so a parse
                // failure still leaves it closed.
                stopMyProgressDialog();
                String string = response.body().string();
                // The activity field is assigned here as well as returned, so orderDetailEntity is
                // already set before onResponse runs.
                orderDetailEntity = new Gson().fromJson(string, OrderDetailEntity.class);
                return orderDetailEntity;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopMyProgressDialog();
                showToast(R.string.result_error);
            }

            @Override
            public void onResponse(OrderDetailEntity orderDetailEntity, int id) {
                // Gson yields null for an empty body, and a refused reply carries no entity; both
                // land here. The field is cleared so the phone dialogs use the fixed number.
                if (orderDetailEntity == null || orderDetailEntity.getEntity() == null) {
                    OrderDetailActivity.this.orderDetailEntity = null;
                    showToast(R.string.server_busy);
                    return;
                }
                // serveTime must be stored before the layout methods below, because the "yipaidan"
                // branches in orderView and packageView parse it to decide whether to offer
                // cancel.
                serveTime = orderDetailEntity.getEntity().getServeTime();
                // serveId becomes the serve's id as a string and replaces the intent value; it is
                // passed to both evaluation screens.
                serveId = orderDetailEntity.getEntity().getServe().getId() + "";
                code = orderDetailEntity.getEntity().getStatus().getCode();
                taocan = orderDetailEntity.getEntity().getOrderType();
                // Same tab choice as in initView, but now from the server's code, so the reply's
                // status wins over the intent extra.
                if (code.equals("yishixiao") || code.equals("yituikuan") || code.equals("yiquxiao") || code.equals("yipingjia")) {
                    app_tab_img2.setVisibility(View.VISIBLE);
                    app_tab_img1.setVisibility(View.INVISIBLE);
                    app_tab_tv1.setTextColor(Color.parseColor("#454545"));
                    app_tab_tv2.setTextColor(context.getResources().getColor(R.color.lqj_red));
                    ddxq_zt_tab.setVisibility(View.GONE);
                    ddxq_xq_tab.setVisibility(View.VISIBLE);
                } else {
                    app_tab_img1.setVisibility(View.VISIBLE);
                    app_tab_img2.setVisibility(View.INVISIBLE);
                    app_tab_tv1.setTextColor(context.getResources().getColor(R.color.lqj_red));
                    app_tab_tv2.setTextColor(Color.parseColor("#454545"));
                    ddxq_zt_tab.setVisibility(View.VISIBLE);
                    ddxq_xq_tab.setVisibility(View.GONE);
                }

                // orderType "taocan" lays out the package section, and any other value, null
                // included, the single-service section; orderAndPackage then fills the fields both
                // share.
                if ("taocan".equals(taocan)) {
                    packageView(orderDetailEntity);
                } else {
                    orderView(orderDetailEntity);
                }

                orderAndPackage(orderDetailEntity);

            }
        });

    }

    /**
     * Sends the delete for orderNumber. Only a reply whose "success" reads "true" closes the
     * screen and shows a toast. Any other reply leaves the screen as it is, and a transport error
     * shows the error toast.
     */
    private void DeleteOrderYB() {
        /**
         * 删除订单
         */
        OkHttpUtils.post().url("https://api.orders.example:8446/app/client/v35/serveOrder/delete").tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("orderNumber", orderNumber)
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String response_body = response.body().string();
                return response_body;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(R.string.result_error);
            }

            @Override
            public void onResponse(Object response, int id) {
                if (response.toString() == null) {
                    Toast.makeText(context, R.string.result_error, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // Android's getString turns a JSON boolean true into "true", so the check
                        // holds for a boolean or a string; a missing "success" key throws and is
                        // only logged.
                        if (jsonObject.getString("success").equals("true")) {
                            finish();
                            showToast(R.string.delete_success);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts token and orderNumber to the validate endpoint from btn_confirm_order's yes button;
     * the reply is handled like the delete call, but with the confirm toast.
     */
    private void QueRenYB() {
        /**
         * 确认订单
         */
        OkHttpUtils.post().url("https://api.orders.example:8446/app/client/v35/serveOrder/validate").tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("orderNumber", orderNumber)
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String response_body = response.body().string();
                return response_body;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(R.string.result_error);
            }

            @Override
            public void onResponse(Object response, int id) {
                if (response.toString() == null) {
                    Toast.makeText(context, R.string.result_error, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if (jsonObject.getString("success").equals("true")) {
                            // Only a true success closes the screen; a false flag leaves it open
                            // with no message.
                            finish();
                            showToast(R.string.confirm_success);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Posts the cancel for orderNumber from alreadyOrderCancel's yes button after its network
     * check; a true success closes the screen with the cancel toast, and a false flag changes
     * nothing on screen.
     */
    private void QuXiaoYiBu() {
        /**
         * 取消服务
         */
        OkHttpUtils.post().url("https://api.orders.example:8446/app/client/v35/serveOrder/cancel").tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("orderNumber", orderNumber)
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String response_body = response.body().string();
                return response_body;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(R.string.result_error);
            }

            @Override
            public void onResponse(Object response, int id) {
                if (response.toString() == null) {
                    Toast.makeText(context, R.string.result_error, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if (jsonObject.getString("success").equals("true")) {
                            finish();
                            showToast(R.string.cancel_success);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Handles every bound click by view id for the views the injector wires. Several branches rely
     * on fields that the detail reply sets: serveId, taocan, status_code and the entity.
     */
    @Override
    @OnClick({R.id.tv_buy, R.id.tv_add, R.id.btn_confirm_order, R.id.btn_to_pay, R.id.btn_cancel_order, R.id.btn_to_evaluate,
            R.id.btn_order_again, R.id.btn_delete_order, R.id.tv_call_phone, R.id.iv_back, R.id.btn_evaluate_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Tapping a tab colours the labels with fenhong and yuanlai, while the automatic
            // choices in initView and the detail reply use lqj_red and #454545.
            case R.id.tv_buy:
                app_tab_img1.setVisibility(View.VISIBLE);
                app_tab_img2.setVisibility(View.INVISIBLE);
                app_tab_tv1.setTextColor(getResources().getColor(R.color.fenhong));
                app_tab_tv2.setTextColor(getResources().getColor(R.color.yuanlai));
                ddxq_zt_tab.setVisibility(View.VISIBLE);
                ddxq_xq_tab.setVisibility(View.GONE);
                break;

            case R.id.tv_add:
                app_tab_img2.setVisibility(View.VISIBLE);
                app_tab_img1.setVisibility(View.INVISIBLE);
                app_tab_tv1.setTextColor(getResources().getColor(R.color.yuanlai));
                app_tab_tv2.setTextColor(getResources().getColor(R.color.fenhong));
                ddxq_zt_tab.setVisibility(View.GONE);
                ddxq_xq_tab.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_call_phone://订单详情拨打电话
                // order_phone_title is a format string; its placeholder takes the reply's service
                // telephone, or the literal fallback when no entity is kept.
                String tip = getString(R.string.order_phone_title);
                if (null != orderDetailEntity) {
                    tip = String.format(tip, orderDetailEntity.getEntity().getServiceTelephone());
                } else
                    tip = String.format(tip, "12349");
                new AlertDialog(this).builder()
                        .setTitle(tip)
                        .setMsg(getString(R.string.order_phone_message))
                        .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialled number follows the same choice as the title: the
                                // service_call resource by default, or the reply's telephone when
                                // the entity exists. ACTION_CALL places the call directly instead
                                // of opening the dialer.
                                Uri uri = Uri.parse(getString(R.string.service_call));

                                if (null != orderDetailEntity)
                                    uri = Uri.parse("tel:" + orderDetailEntity.getEntity().getServiceTelephone());

                                Intent it = new Intent(Intent.ACTION_CALL, uri);
                                context.startActivity(it);
                            }
                        }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;

            case R.id.btn_to_evaluate://订单详情跳转评价
                // The evaluation screen gets orderNumber and serveId; btn_evaluate_confirm below
                // sends the same pair to a different screen through ActivityUtil.
                Intent it = new Intent(context, OrderEvaluation.class);
                it.putExtra("orderNumber", orderNumber);
                it.putExtra("serveId", serveId);
                startActivity(it);
                break;
            case R.id.btn_evaluate_confirm:
                Intent intent = new Intent(this, EvaluationConfirmActivity.class);
                intent.putExtra("orderNumber", orderNumber);
                intent.putExtra("serveId", serveId);
                ActivityUtil.jumpToAnotherActivity(this, intent);
                break;
            case R.id.btn_to_pay:
                // The pay screen needs only the order number and is started from context, which is
                // this activity.
                Intent it2 = new Intent(context, PaySureActivity.class);
                it2.putExtra("orderNumber", orderNumber);
                context.startActivity(it2);
                break;
            case R.id.btn_confirm_order://订单详情跳转去确认
                new AlertDialog(this).builder()
                        .setTitle(getString(R.string.confirm_order))
                        .setMsg(getString(R.string.click_yes))
                        .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The network check runs when yes is tapped, not when the dialog
                                // opens, so a connection lost in between still shows the
                                // no-network dialog.
                                if (!HttpJudGe.isNetworkConnected(context)) {
                                    final HttpDialog httpDialog = new HttpDialog();
                                    httpDialog.show(OrderDetailActivity.this);
                                    return;
                                }
                                QueRenYB();
                            }
                        }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
            case R.id.btn_order_again://再次下单
                if (!HttpJudGe.isNetworkConnected(context)) {
                    final HttpDialog httpDialog = new HttpDialog();
                    httpDialog.show(OrderDetailActivity.this);
                    return;
                }
                // Package orders repeat through packageOrderAgain, which also needs packageName,
                // taocanNumber and packageOrderNumber from packageView; other orders go through
                // postAgainOrder.
                if ("taocan".equals(taocan)) {
                    packageOrderAgain();
                } else {
                    postAgainOrder();
                }

                break;
            case R.id.btn_cancel_order:
                /**
                 * 取消订单的时候需要判断支付状态
                 */
                if (status_code.equals("yizhifu") || status_code.equals("yipaidan")) {
                    alreadyPayCancel();
                } else {
                    //还没付款
                    alreadyOrderCancel();
                }
                break;
            case R.id.btn_delete_order://订单详情跳转去删除
                // Delete asks first; the yes handler checks the network and then calls
                // DeleteOrderYB.
                new AlertDialog(this).builder()
                        .setTitle(getString(R.string.delete_order))
                        .setMsg(getString(R.string.click_yes3))
                        .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!HttpJudGe.isNetworkConnected(context)) {
                                    final HttpDialog httpDialog = new HttpDialog();
                                    httpDialog.show(OrderDetailActivity.this);
                                    return;
                                }
                                DeleteOrderYB();

                            }
                        }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
        }
    }


    //未支付订单点击取消
    public void alreadyOrderCancel() {
        // Used for every status other than "yizhifu" and "yipaidan"; only the yes button acts, and
        // no closes the dialog with an empty handler.
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.builder();
        alertDialog.setTitle(context.getString(R.string.cancel_order));
        alertDialog.setMsg(context.getString(R.string.click_yes2_1));
        alertDialog.setPositiveButton(context.getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!HttpJudGe.isNetworkConnected(context)) {
                    final HttpDialog httpDialog = new HttpDialog();
                    httpDialog.show(OrderDetailActivity.this);
                    return;
                }
                QuXiaoYiBu();
            }
        });
        alertDialog.setNegativeButton(context.getString(R.string.no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }


    /**
     * 支付完成后点击取消订单
     */
    public void alreadyPayCancel() {
        // For "yipaidan", the serve time becomes a timestamp string, and it and the current
        // timestamp are both multiplied by 1000 before getOffectMinutes compares them. Only an
        // offset above 180 reaches the dialog: 181 does, while 180 shows the long toast and
        // returns.
        if (status_code.equals("yipaidan")) {
            String serveTime1 = MaDateUtil.date2TimeStamp(serveTime, "yyyy-MM-dd HH:mm:ss");
            MaDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
            long offectMinutes = MaDateUtil.getOffectMinutes(Long.valueOf(serveTime1) * 1000,
                    Long.valueOf(MaDateUtil.getTimeStamp()) * 1000);
            if (offectMinutes > 180) {
                //> 3小时 弹出提示框
            } else {
                //提示用户需要联系客服(弹出提示)
                Toast.makeText(context, R.string.click_tip, Toast.LENGTH_LONG).show();
                return;
            }
        }
        // For "yizhifu", or for "yipaidan" once past the 180-minute check, the dialog only offers
        // a call; this method sends no cancel request.
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.builder();
        alertDialog.setTitle(context.getString(R.string.cancel_order));

        // click_yes2_3 is used for "yipaidan" and click_yes2_2 otherwise; each is a format string
        // filled with the same telephone the call button dials.
        String msg;
        if (status_code.equals("yipaidan")) {
            msg = context.getResources().getString(R.string.click_yes2_3);
        } else {
            msg = context.getResources().getString(R.string.click_yes2_2);
        }

        if (null != orderDetailEntity) {
            msg = String.format(msg, orderDetailEntity.getEntity().getServiceTelephone());
        } else
            msg = String.format(msg, "12349");

        alertDialog.setMsg(msg);
        alertDialog.setPositiveButton(context.getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The same number choice as the message, so the text and the dial target
                        // match.
                        Uri uri = Uri.parse(getString(R.string.service_call));

                        if (null != orderDetailEntity)
                            uri = Uri.parse("tel:" + orderDetailEntity.getEntity().getServiceTelephone());

                        Intent it = new Intent(Intent.ACTION_CALL, uri);
                        context.startActivity(it);
                    }
                });

        alertDialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
    }

    /**
     * 服务再来一单
     */
    public void postAgainOrder() {
        // Sends a GET with orderNumber and token; the reply is mapped to AgainOrderEntity before
        // onResponse sees it.
        OkHttpUtils.get().url("https://api.orders.example:8446/app/client/v35/again/order")

                .addParams("orderNumber", orderNumber).addParams("token", PgyApplication.userInfo.getToken())
                .build().execute(new com.zhy.http.okhttp.callback.Callback<AgainOrderEntity>() {
            @Override
            public AgainOrderEntity parseNetworkResponse(Response response, int id) throws Exception {
                stopMyProgressDialog();
                String string = response.body().string();
                JSONObject jsonObject = new JSONObject(string);
                AgainOrderEntity entity = new AgainOrderEntity();
                // On success, the whole body is mapped through MaJsonUtil; otherwise an empty
                // entity carries only success=false and the server's message, which onResponse
                // shows as a toast.
                if (jsonObject.getBoolean("success")) {
                    entity = (AgainOrderEntity) MaJsonUtil.fromJson(string, AgainOrderEntity.class);
                } else {
                    entity.setSuccess(false);
                    entity.setMessage(jsonObject.getString("message"));
                }
                return entity;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopMyProgressDialog();
                showToast(R.string.result_error);
            }


            @Override
            public void onResponse(AgainOrderEntity response, int id) {
                if (response.getSuccess()) {
                    gotoOrderSureActivity(response);
                } else {
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the extras for OrderSureActivity from the again-order reply plus two values left on
     * this screen: the option name shown in ddqr_shouming_tv and option_id.
     */
    public void gotoOrderSureActivity(AgainOrderEntity entity) {
        Intent intent = new Intent(context, OrderSureActivity.class);
        intent.putExtra("supportMemberCard", entity.getEntity().isSupportMemberCard());
        intent.putExtra("areaProjectCode", entity.getEntity().getAreaProjectCode());
        // youhuijia and yingfu both receive the reply's total price as a string.
        intent.putExtra("youhuijia", entity.getTotalPrice() + "");
        intent.putExtra("yingfu", entity.getTotalPrice() + "");
        intent.putExtra("canBook", entity.getEntity().getCanBook());
        intent.putExtra("offerInvoice", entity.getEntity().getOfferInvoice());
        intent.putExtra("canOfflinePay", entity.getEntity().getCanOfflinePay());
        intent.putExtra("fuwuming", entity.getEntity().getName());
        intent.putExtra("shichangjia", entity.getEntity().getMarketPrice() + "");
        intent.putExtra("shuliang", entity.getCount() + "");
        intent.putExtra("Isdeliver", entity.getEntity().isDeliver());
        // option_select starts as the displayed option name; the loop below replaces it, and
        // shichangjia too, when an option's id matches option_id.
        intent.putExtra("option_select", ddqr_shouming_tv.getText().toString().trim());
        intent.putExtra("Id", entity.getEntity().getId() + "");
        intent.putExtra("option_Id", option_id);
        ArrayList<payTypeBean> payType_list = new ArrayList<>();
        for (int i = 0; i < entity.getPayType().size(); i++) {
            // Each pay type is copied into a payTypeBean with its id turned into a string, and the
            // list travels as one intent extra.
            payTypeBean bean = new payTypeBean(entity.getPayType().get(i).getName(), entity.getPayType().get(i).getCode(), entity.getPayType().get(i).getId() + "");
            payType_list.add(bean);
        }
        intent.putExtra("payType_list", payType_list);
        intent.putExtra("doServeFirstTime", entity.getEntity().getDoServeFirstTime() + "");
        intent.putExtra("doServeLastDays", entity.getEntity().getDoServeLastDays() + "");
        intent.putExtra("balanceAmount", entity.getBalanceAmount());
        // Null options keep the defaults. Example: option_id "7" with options 3 and 7 puts option
        // 7's name and market price into the extras; if several match, the last one wins.
        if (entity.getEntity().getOptions() != null) {
            for (int i = 0; i < entity.getEntity().getOptions().size(); i++) {
                AgainOrderEntity.Options options = entity.getEntity().getOptions().get(i);
                if ((entity.getEntity().getOptions().get(i).getId() + "").equals(option_id)) {
                    intent.putExtra("option_select", options.getName());
                    intent.putExtra("shichangjia", options.getMarketPrice() + "");
                }
            }
        }
        // state "service" marks this as the single-service path; package orders go through
        // packageOrderAgain instead.
        intent.putExtra("state", "service");
        ActivityUtil.jumpToAnotherActivity((Activity) context, intent);
    }

    /**
     * @param orderDetailEntity 单项订单
     */
    public void orderView(OrderDetailEntity orderDetailEntity) {
        // The section switch to the single-service layout happens even when the reply reports
        // failure; everything below waits for success.
        llyt_order.setVisibility(View.VISIBLE);
        llyt_package.setVisibility(View.GONE);

        if (orderDetailEntity.getSuccess()) {
            double money = orderDetailEntity.getEntity().getMoney();
            double balanceAmount = orderDetailEntity.getEntity().getBalanceAmount();
            // The red-packet row appears only when balanceAmount is non-zero; exactly 0.0 hides
            // it.
            if (0.0 == balanceAmount) {
                ddqr_redpacketpay_lay.setVisibility(View.GONE);
            } else {
                ddqr_redpacketpay_lay.setVisibility(View.VISIBLE);
            }
            // Example: money 100 and balanceAmount 20 give a total of 100, a red-packet amount of
            // 20 and a payable amount of 80, each formatted by StringUtils.format3 after the
            // currency sign.
            ddqr_shuliang_total.setText("¥ " + StringUtils.format3(money));
            redpacket_tv02.setText("¥ " + StringUtils.format3(balanceAmount));
            ddqr_youhuijia_tv.setText("¥ " + StringUtils.format3(money - balanceAmount));
            ddqr_shuliang_tv.setText(orderDetailEntity.getEntity().getServeCount() + "");
            // status_code is kept for btn_cancel_order's handler.
            status_code = orderDetailEntity.getEntity().getStatus().getCode();
            ddqr_fuwuming_tv.setText(orderDetailEntity.getEntity().getServe().getName());

            // Button visibility comes from a run of independent checks, each overriding earlier
            // ones for the buttons it touches. The starting point: a serve that cannot be booked
            // offers pay and cancel, and a bookable one offers only confirm.
            if(!orderDetailEntity.getEntity().getServe().getCanBook()){
                btn_to_pay.setVisibility(View.VISIBLE);
                btn_cancel_order.setVisibility(View.VISIBLE);
                btn_to_evaluate.setVisibility(View.GONE);
                btn_confirm_order.setVisibility(View.GONE);
            }else{
                btn_cancel_order.setVisibility(View.GONE);
                btn_to_evaluate.setVisibility(View.GONE);
                btn_confirm_order.setVisibility(View.VISIBLE);
                btn_to_pay.setVisibility(View.GONE);
            }

            // payCode "xianjin" swaps pay for confirm and keeps cancel, before the status rules.
            // Example: canBook false, payCode "xianjin" and status "yiqueren" leave only evaluate
            // visible among pay, cancel, confirm, evaluate and delete.
            if (null != payCode && payCode.equals("xianjin")) {
                btn_cancel_order.setVisibility(View.VISIBLE);
                btn_to_evaluate.setVisibility(View.GONE);
                btn_confirm_order.setVisibility(View.VISIBLE);
                btn_to_pay.setVisibility(View.GONE);
            }
            if (status_code.equals("yiqueren")) {//服务待评
                btn_to_evaluate.setVisibility(View.VISIBLE);
                btn_to_pay.setVisibility(View.GONE);
                btn_confirm_order.setVisibility(View.GONE);
                btn_cancel_order.setVisibility(View.GONE);
            }
            if (status_code.equals("yizhifu")) {//已制单 待服务
                btn_to_pay.setVisibility(View.GONE);//跳到去支付页面
                btn_to_evaluate.setVisibility(View.GONE);
                btn_confirm_order.setVisibility(View.VISIBLE);//确认服务
                btn_cancel_order.setVisibility(View.VISIBLE);
            }
            if (status_code.equals("yipaidan")) {//已制单 待服务
                btn_to_pay.setVisibility(View.GONE);//跳到去支付页面
                btn_to_evaluate.setVisibility(View.GONE);
                btn_confirm_order.setVisibility(View.VISIBLE);//确认服务
                /**
                 * 判断取消订单按钮是否隐藏的逻辑
                 */
                String serveTime_str = serveTime;
                // The same 180-minute rule as alreadyPayCancel: cancel stays visible only when
                // getOffectMinutes reports more than 180 between the serve time and now.
                String serveTime1 = MaDateUtil.date2TimeStamp(serveTime_str, "yyyy-MM-dd HH:mm:ss");
                MaDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                long offectMinutes = MaDateUtil.getOffectMinutes(Long.valueOf(serveTime1) * 1000,
                        Long.valueOf(MaDateUtil.getTimeStamp()) * 1000);
                if (offectMinutes > 180) {
                    //> 3小时 显示取消订单按钮
                    btn_cancel_order.setVisibility(View.VISIBLE);
                } else {
                    //不显示取消订单按钮
                    btn_cancel_order.setVisibility(View.GONE);
                }

            }


            // Once a code is "fuwukaishi" or "fuwuwancheng", only confirm remains of pay,
            // evaluate, confirm and cancel.
            if (status_code.equals("fuwuwancheng") || status_code.equals("fuwukaishi")) {
                btn_to_pay.setVisibility(View.GONE);//跳到去支付页面
                btn_to_evaluate.setVisibility(View.GONE);
                btn_confirm_order.setVisibility(View.VISIBLE);//确认服务
                btn_cancel_order.setVisibility(View.GONE);
            }

            // The four closing codes leave delete as the only action shown; every other code hides
            // delete here, and the refund check below hides it again.
            if (status_code.equals("yituikuan") || status_code.equals("yiquxiao")
                    || status_code.equals("yipingjia") || status_code.equals("yishixiao")) {//已取消 待删除
                btn_to_evaluate.setVisibility(View.GONE);
                btn_confirm_order.setVisibility(View.GONE);
                btn_cancel_order.setVisibility(View.GONE);
                btn_to_pay.setVisibility(View.GONE);
                btn_delete_order.setVisibility(View.VISIBLE);
            } else {
                btn_delete_order.setVisibility(View.GONE);
            }

            if (status_code.equals("yipingjia")) {
                // For "yipingjia", order-again is shown only when the order's area project code
                // equals the current area's project id; for other statuses this method leaves the
                // button as it was.
                if (orderDetailEntity.getEntity().getAreaProjectCode().equals(PgyApplication.currentArea.getProjectId())) {
                    btn_order_again.setVisibility(View.VISIBLE);
                } else {
                    btn_order_again.setVisibility(View.GONE);
                }
            }


            // Refund codes hide all five action buttons, overriding every earlier check.
            if (status_code.equals("shenqingtuikuan") || status_code.equals("tuikuanyishouli")
                    || status_code.equals("tuikuanweishouli")) {
                btn_to_evaluate.setVisibility(View.GONE);
                btn_confirm_order.setVisibility(View.GONE);
                btn_cancel_order.setVisibility(View.GONE);
                btn_to_pay.setVisibility(View.GONE);
                btn_delete_order.setVisibility(View.GONE);
            }

            double serve_marketPrice = orderDetailEntity.getEntity().getServe().getMarketPrice();

            // Bookable serves hide the struck-through market price, the discount row and the
            // payment-method labels and show the description row; other serves show the market
            // price crossed out.
            if (orderDetailEntity.getEntity().getServe().getCanBook()) {
                ddqr_yuanjia_tv.setVisibility(View.GONE);
                ddqr_youhuijia_lay.setVisibility(View.GONE);
                ddqr_miaoshu_lay02.setVisibility(View.VISIBLE);
                order_click_zhifufangshi.setVisibility(View.GONE);
                order_click_zhifufangshi_tv.setVisibility(View.GONE);

            } else {
                ddqr_yuanjia_tv.setVisibility(View.VISIBLE);
                ddqr_yuanjia_tv.setText("¥ " + StringUtils.format3(serve_marketPrice));
                ddqr_youhuijia_lay.setVisibility(View.VISIBLE);
                ddqr_miaoshu_lay02.setVisibility(View.GONE);
                order_click_zhifufangshi.setVisibility(View.VISIBLE);
                order_click_zhifufangshi_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @param orderDetailEntity 套餐订单
     */
    public void packageView(OrderDetailEntity orderDetailEntity) {
        // The switch to the package layout happens even when the reply reports failure.
        llyt_order.setVisibility(View.GONE);
        llyt_package.setVisibility(View.VISIBLE);

        if (orderDetailEntity.getSuccess()) {
            // packageName, packageOrderNumber and taocanNumber are kept in fields because
            // packageOrderAgain sends them on to the set-meal confirmation screen.
            packageName = orderDetailEntity.getEntity().getTaocanOrder().getTaocan().getName();
            packageOrderNumber = orderDetailEntity.getEntity().getTaocanOrder().getOrderNumber();
            taocanNumber = orderDetailEntity.getEntity().getTaocanOrder().getTaocan().getTaocanNumber();
            tv_package_name.setText(packageName);
            tvPackageNumber.setText(" (套餐号：" + taocanNumber + ")");

            tv_service_item.setText(orderDetailEntity.getEntity().getServe().getName());
            tv_service_subitem.setText(orderDetailEntity.getEntity().getServeOption().getName());

        }

        // status_code is read outside the success check, so btn_cancel_order has it even for a
        // failed reply that still carries an entity.
        status_code = orderDetailEntity.getEntity().getStatus().getCode();
        // A chain of exclusive cases sets cancel, delete, order-again and evaluate_confirm; a code
        // not listed leaves all four as they were.
        if (status_code.equals("yixiadan")) {
            btn_cancel_order.setVisibility(View.VISIBLE);
            btn_delete_order.setVisibility(View.GONE);
            btn_order_again.setVisibility(View.GONE);
            btn_evaluate_confirm.setVisibility(View.GONE);
        } else if (status_code.equals("yipaidan")) {
            String serveTime_str = serveTime;
            // The same 180-minute rule as orderView decides cancel; evaluate_confirm is shown in
            // this state either way.
            String serveTime1 = MaDateUtil.date2TimeStamp(serveTime_str, "yyyy-MM-dd HH:mm:ss");
            MaDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
            long offectMinutes = MaDateUtil.getOffectMinutes(Long.valueOf(serveTime1) * 1000,
                    Long.valueOf(MaDateUtil.getTimeStamp()) * 1000);
            if (offectMinutes > 180) {
                //> 3小时 显示取消订单按钮
                btn_cancel_order.setVisibility(View.VISIBLE);
            } else {
                //不显示取消订单按钮
                btn_cancel_order.setVisibility(View.GONE);
            }
            btn_delete_order.setVisibility(View.GONE);
            btn_order_again.setVisibility(View.GONE);
            btn_evaluate_confirm.setVisibility(View.VISIBLE);
        } else if (status_code.equals("fuwukaishi") ||
                status_code.equals("fuwuwancheng")) { // 评价
            btn_cancel_order.setVisibility(View.GONE);
            btn_delete_order.setVisibility(View.GONE);
            btn_order_again.setVisibility(View.GONE);
            btn_evaluate_confirm.setVisibility(View.VISIBLE);
        } else if (status_code.equals("yiquxiao")) {
            btn_cancel_order.setVisibility(View.GONE);
            btn_delete_order.setVisibility(View.VISIBLE);
            btn_order_again.setVisibility(View.GONE);
            btn_evaluate_confirm.setVisibility(View.GONE);
        } else if (status_code.equals("yipingjia")) {
            btn_cancel_order.setVisibility(View.GONE);
            btn_delete_order.setVisibility(View.VISIBLE);
            btn_order_again.setVisibility(View.VISIBLE);
            btn_evaluate_confirm.setVisibility(View.GONE);
        }
    }

    /**
     * 订单评价信息
     *
     * @param orderDetailEntity
     */
    public void orderAndPackage(OrderDetailEntity orderDetailEntity) {
        // The evaluation block appears when an evaluation exists and MaStringUtil.jsonIsEmpty
        // finds its evaluateDate non-empty; this check runs before, and regardless of, the success
        // flag.
        if (orderDetailEntity.getSorderEvaluation() != null && !MaStringUtil.jsonIsEmpty(orderDetailEntity.getSorderEvaluation().getEvaluateDate())) {//有评价时显示评价
            ddqr_myevalute_lay.setVisibility(View.VISIBLE);
            myevalute_tv03.setText(orderDetailEntity.getSorderEvaluation().getContent());
            myevalute_ratingBar.setRating(orderDetailEntity.getSorderEvaluation().getScore());
        } else {
            ddqr_myevalute_lay.setVisibility(View.GONE);
        }

        // The shared order fields are filled only for a successful reply; the serve time shown is
        // the serveTime field set in onResponse.
        if (orderDetailEntity.getSuccess()) {

            order_click_code01.setText(orderDetailEntity.getEntity().getOrderNumber());
            order_click_ordertime01.setText(orderDetailEntity.getEntity().getCreateTime());
            ddqr_servertime_tv.setText(serveTime);
            order_click_lianxiren01.setText(orderDetailEntity.getEntity().getContactMan());
            order_click_lianxidianhua01.setText(orderDetailEntity.getEntity().getMobilePhone());
            order_click_lianxidizhi01.setText(orderDetailEntity.getEntity().getAddress());
            // The invoice and delivery rows appear only when the order supports them, and then
            // show need or no_need from the order's own choice.
            if (orderDetailEntity.getEntity().isSupportOfferInvoice()) {
                rlyt_invoice.setVisibility(View.VISIBLE);
                boolean offerInvoice = orderDetailEntity.getEntity().getOfferInvoice();
                if (offerInvoice) {
                    ddqr_bill_tv.setText(R.string.need);
                } else {
                    ddqr_bill_tv.setText(R.string.no_need);
                }
            } else
                rlyt_invoice.setVisibility(View.GONE);

            if (orderDetailEntity.getEntity().isSupportDeliver()) {
                rlyt_express.setVisibility(View.VISIBLE);
                boolean deliver = orderDetailEntity.getEntity().isDeliver();
                if (deliver) {
                    tv_express.setText(R.string.need);
                } else {
                    tv_express.setText(R.string.no_need);
                }
            } else
                rlyt_express.setVisibility(View.GONE);

            String remark = orderDetailEntity.getEntity().getRemark();
            if (MaStringUtil.jsonIsEmpty(remark)) {
                // An empty remark is shown as a single space.
                ddqr_remark_tv.setText(" ");
            } else {
                ddqr_remark_tv.setText(remark);
            }
            // option_id and the option name shown here are read back by gotoOrderSureActivity when
            // ordering again.
            option_id = orderDetailEntity.getEntity().getServeOption().getId() + "";
            ddqr_shouming_tv.setText(orderDetailEntity.getEntity().getServeOption().getName());
            String payType_name = orderDetailEntity.getEntity().getPayType().getName();
            // The pay-type row is hidden for package orders and when the pay type name is empty.
            if (MaStringUtil.jsonIsEmpty(payType_name) || "taocan".equals(taocan)) {
                order_click_zhifufangshi_llay.setVisibility(View.GONE);
            }else{
                order_click_zhifufangshi_llay.setVisibility(View.VISIBLE);
                order_click_zhifufangshi_tv.setText(payType_name);
            }

        }
    }

    /**
     * Sends a GET with orderNumber and token for a package order. On success it packs a
     * SetMealContent with serve and option data, plus a SetMealDetails.Entity built from
     * packageName and taocanNumber. Both go to ServiceConfirActivity with packageOrderNumber under
     * the "extar:" keys; otherwise the server message is toasted.
     */
    public void packageOrderAgain() {
        /**
         * 再来一单
         */
        OkHttpUtils.get().url("https://api.orders.example:8446/app/client/v35/agin/taocanOrder")
                .addParams("orderNumber", orderNumber).addParams("token", PgyApplication.userInfo.getToken())
                .build().execute(new com.zhy.http.okhttp.callback.Callback<AgainPackageOrderEntity>() {
            @Override
            public AgainPackageOrderEntity parseNetworkResponse(Response response, int id) throws Exception {
                stopMyProgressDialog();
                String string = response.body().string();
                // Gson maps the whole body; onResponse then branches on isSuccess.
                AgainPackageOrderEntity entity = new Gson().fromJson(string, AgainPackageOrderEntity.class);
                return entity;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopMyProgressDialog();
                showToast(R.string.result_error);
            }

            @Override
            public void onResponse(AgainPackageOrderEntity response, int id) {
                if (response.isSuccess()) {
                    Intent intent = new Intent(context, ServiceConfirActivity.class);
                    SetMealDetails setMealDetails = new SetMealDetails();
                    // SetMealContent and Entity are inner classes, so each is created through a
                    // fresh SetMealDetails instance.
                    SetMealDetails.SetMealContent setMealContent = setMealDetails.new SetMealContent();
                    setMealContent.setServeName(response.getEntity().getServeName());
                    setMealContent.setOptionName(response.getEntity().getOptionName());

                    setMealContent.setDoServeFirstTime(response.getEntity().getDoServeFirstTime());
                    setMealContent.setServeId(response.getEntity().getServeId());
                    setMealContent.setOptionId(response.getEntity().getOptionId());
                    setMealContent.setDoServeLastDays(response.getEntity().getDoServeLastDays());

                    intent.putExtra("extar:use_set_meal_item", setMealContent);

                    SetMealDetails setmealDetails = new SetMealDetails();
                    SetMealDetails.Entity entity = setmealDetails.new Entity();
                    entity.setName(packageName);
                    entity.setTaocanNumber(taocanNumber);
                    intent.putExtra("extar:use_set_meal", entity);
                    intent.putExtra("extar:use_set_meal_ordernumber", packageOrderNumber);
                    ActivityUtil.jumpToAnotherActivity((Activity) context,intent);
                }else{
                    Toast.makeText(context,response.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adapter for the status timeline; it reads rows from the list it is given and draws the
     * connectors and icon of each row by its position.
     */
    class OrderStateAdapter extends BaseAdapter {
        /**
         * holder is a field rather than a local; each getView call reassigns it before use.
         */
        private ViewHolder holder;
        private List<ZhuangTaiBean> list;
        private Context context;

        public OrderStateAdapter(Context context, List<ZhuangTaiBean> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public Object getItem(int position) {

            // getItem returns null and every id is 0, so rows cannot be told apart by item or id.
            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the layout_ attributes on the row's root are not
                // applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.lqj_listview_ddzt_item, null);
                holder.ddzt_remark = (TextView) convertView.findViewById(R.id.ddzt_remark);
                holder.ddzt_operateTime = (TextView) convertView.findViewById(R.id.ddzt_operateTime);
                holder.ddzt_name = (TextView) convertView.findViewById(R.id.ddzt_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The icon and the two connector views are looked up on each call rather than cached
            // in the holder.
            ImageView ddzt_img1111 = (ImageView) convertView.findViewById(R.id.ddzt_img1111);
            View ddzt_view_shangfang = convertView.findViewById(R.id.ddzt_view_shangfang);
            View ddzt_view_xiafang = convertView.findViewById(R.id.ddzt_view_xiafang);

            // The first row hides its upper connector. The last row gets an lqj_red lower
            // connector and the _s icon, and all others get grey and _d. Example: with 3 rows, row
            // 0 has no upper line and row 2 is highlighted.
            if (position == 0) {
                ddzt_view_shangfang.setVisibility(View.INVISIBLE);
            } else {
                ddzt_view_shangfang.setVisibility(View.VISIBLE);
            }
            if (list.size() - 1 == position) {
                ddzt_view_xiafang.setBackgroundColor(context.getResources().getColor(R.color.lqj_red));
            } else {
                ddzt_view_xiafang.setBackgroundColor(context.getResources().getColor(R.color.huise));
            }
            holder.ddzt_remark.setText(list.get(position).getZt_remark());
            holder.ddzt_operateTime.setText(list.get(position).getZt_operateTime());
            holder.ddzt_name.setText(list.get(position).getZt_name());

            if (position == list.size() - 1) {
                ddzt_img1111.setBackgroundResource(R.mipmap.orderstatus_statusicon_s);
            } else {
                ddzt_img1111.setBackgroundResource(R.mipmap.orderstatus_statusicon_d);
            }

            return convertView;
        }

        /**
         * Holds the three text views of a row, stored in the row view's tag so a recycled row
         * skips the lookups.
         */
        private class ViewHolder {
            TextView ddzt_remark, ddzt_operateTime, ddzt_name;
        }
    }
}
