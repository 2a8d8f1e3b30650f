/*
 * Shows one service's detail page, lets the user pick an option and a quantity while prices are
 * recalculated, and hands the result to an order confirmation screen. initView reads the intent
 * extras and posts to a detail endpoint and, except for the "cardlist" entry, to the evaluation
 * endpoint. updateServiceDetail fills option_list, the quantity bounds and the base prices that
 * the plus, minus and text-watcher methods later read. A "serve_url" extra switches to a second
 * layout with a web page and its own quantity and payable fields (the ycjx_ views), priced only
 * from entity-level values. The static etState decides whether edits to a quantity field are
 * validated and repriced. The state field records whether the user left for the membership intro
 * or sign-in (2); onStop and onResume use it to clear the option choice and restore the default
 * prices.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.adapters.EvaluationAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.ServerEvaluationBean;
import com.telvafen.ihuanxiao.bean.ServerOption;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.bean.payTypeBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.BorderTextView;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.FitImageView;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.PackageDealDialog;
import com.telvafen.ihuanxiao.widgets.XCFlowLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the TextWatcher of the ordinary quantity field SL_TV, but only when no
 * serve_url was passed; the serve_url layout uses an anonymous watcher instead.
 */
public class Order extends BaseActivity implements TextWatcher {
    //服务名称
    @InjectView(R.id.tv_name)
    TextView tvName;
    //封面
    @InjectView(R.id.iv_banner)
    FitImageView ivBanner;
    //详情的数据
    @InjectView(R.id.ll_web)
    LinearLayout mLlWeb;
    //一条线
    @InjectView(R.id.yitiaoxian)
    View yitiaoxian;
    //中心价
    @InjectView(R.id.tv_center_price)
    TextView tvCenterPrice;
    //年度会员
    @InjectView(R.id.tv_365vip)
    TextView tv365Price;
    //年度会员布局
    @InjectView(R.id.layout_365vip)
    RelativeLayout vipLayout;
    /**
     * Shown only when the detail response has a non-empty subHead; hidden otherwise.
     */
    @InjectView(R.id.tv_subhead)
    TextView tvSubhead;
    //tab栏切换时的指示线条
    @InjectView(R.id.line_buy)
    View app_tab_img1;
    /**
     * Indicator under the detail tab; initView makes it visible and makes the evaluation indicator
     * invisible.
     */
    @InjectView(R.id.line_add)
    View app_tab_img2;
    //tab栏底部文字
    @InjectView(R.id.tv_buy)
    TextView app_tab_tv1;
    /**
     * Label of the detail tab; the selected tab uses colour fenhong and the other uses yuanlai.
     */
    @InjectView(R.id.tv_add)
    TextView app_tab_tv2;
    //tab第一栏“服务评价”
    @InjectView(R.id.fupj_tab)
    LinearLayout fupj_tab;
    //tab第二栏“服务详情”
    @InjectView(R.id.fuxq_tab)
    RelativeLayout fuxq_tab;
    /**
     * Order button of the ordinary layout; its text is set to place_an_order once a detail
     * response parses.
     */
    @InjectView(R.id.fuxq_xiadan)
    Button fuxq_xiadan;
    /**
     * Title-bar button; initView shows it with the phone icon, and a tap opens callPhone with a
     * fixed number.
     */
    @InjectView(R.id.btn_add)
    ImageView btn_add;
    //title
    @InjectView(R.id.tv_title)
    TextView tv_title;
    //价格后的“起”
    @InjectView(R.id.tv_qi)
    TextView tvQi;
    //市场价 “字符”
    @InjectView(R.id.tv_market_miaoshu)
    TextView tvMarketMiaoshu;
    //市场价 “数字”
    @InjectView(R.id.tv_market_price)
    TextView tvMarketPrice;
    /* 会员卡 start*/
    @InjectView(R.id.rel_card)
    RelativeLayout rel_card;
    /**
     * Part of the membership-card block, which is visible only for the "cardlist" entry.
     */
    @InjectView(R.id.txv_card_read)
    TextView txv_card_read;
    /**
     * Tick image for the card agreement; its background mirrors ischeck (register_radio_on when
     * true, register_radio_off_2 when false).
     */
    @InjectView(R.id.imv_card_sure)
    ImageView imv_card_sure;
    /**
     * Tapping this opens the agreement dialog with xieyiInfo; confirming that dialog ticks the
     * agreement.
     */
    @InjectView(R.id.lin_card_read)
    LinearLayout lin_card_read;
    /**
     * Card order button; onClick checks option, quantity and agreement before numberValidation
     * asks the server to accept the count.
     */
    @InjectView(R.id.card_xiadan_btn)
    Button card_xiadan_btn;
    /* 会员卡 end*/
    //横线下面另一个标题view
    @InjectView(R.id.v_title)
    View v_title;
    //切换两种各自的各种布局
    @InjectView(R.id.lin_tab)
    View lin_tab;
    /**
     * Holds the ordinary ordering controls; hidden for the "cardlist" entry.
     */
    @InjectView(R.id.lin_service)
    LinearLayout lin_service;
    //内容ListView
    @InjectView(R.id.fuxq_lv)
    ListView fupj_lv;
    //评价没有内容时显示的布局
    @InjectView(R.id.layout_no_comment)
    RelativeLayout layoutNoComment;
    //现场季享web文本
    @InjectView(R.id.ycjx_web)
    WebView ycjx_web;
    //现场季享  应付金额
    @InjectView(R.id.ycjx_yingfu_tv)
    TextView ycjx_yingfu_tv;
    //现场季享“-”
    @InjectView(R.id.ycjx_SL_JIAN)
    TextView ycjx_SL_JIAN;
    //现场季享数量“编辑框”
    @InjectView(R.id.ycjx_SL_TV)
    EditText ycjx_SL_TV;
    //现场季享“+”
    @InjectView(R.id.ycjx_SL_JIA)
    TextView ycjx_SL_JIA;
    //现场季享布局
    @InjectView(R.id.ycjx_lay)
    RelativeLayout ycjx_lay;
    //非现场季享  现场季享也订单布局
    @InjectView(R.id.fei_ycjx_lay)
    LinearLayout fei_ycjx_lay;
    /**
     * Mirror of the quantity; it is reset to entityMinCount after a detail parse and when onResume
     * restores defaults.
     */
    private int sl_count = 1;
    /**
     * Formatted default strings for market total, 365 price, non-365 price, count and serve_url
     * payable. onResume parses them back when state is 2, and its no-option branch depends on the
     * values that updateServiceDetail stores in its own no-option branch.
     */
    private String default_markprice, default_365price, default_no365price, default_count, default_ycjx;
    @InjectView(R.id.order_scorll)
    ScrollView mScroll;
    /**
     * Hidden once a detail response parses.
     */
    @InjectView(R.id.ordertext2_wujiamiaoshu)
    TextView ordertext2_wujiamiaoshu;
    /**
     * Bound from the layout; this class does not change it.
     */
    @InjectView(R.id.ordertext2_0301)
    TextView ordertext2_0301;
    /**
     * Currency sign in front of tvCenterPrice; it is made visible together with the price whenever
     * canBook is false and a recalculation runs.
     */
    @InjectView(R.id.tv_fuhao)
    TextView tvFuhao;
    //服务列表
    @InjectView(R.id.flowlayout)
    XCFlowLayout mFlowLayout;
    //存放服务列表的TextView名称
    ArrayList<TextView> border_tv_list = new ArrayList<TextView>();
    //请求进来的网址
    String url;
    //中心价
    double dcenterPrice;
    //市场价
    double dmarketPrice;
    //一般购买价格
    double dprice;
    //365最小的价格 或者默认最小值
    double minprice;
    //非365最小的价格 或者默认最小值
    double mincountprice;
    //格式化后的价格文本
    String mincountprice01;
    /**
     * min365_price01 is the formatted form of minprice, and mincountprice01 is the formatted form
     * of mincountprice; getEditTextValue shows them again when the field is emptied.
     */
    String min365_price01;
    //市场价
    double markprice;
    /**
     * Lower quantity bound used by the no-option and serve_url paths; it is set from the chosen
     * option, the intent or the entity.
     */
    int entityMinCount;
    /**
     * Upper quantity bound from the entity's required "maxCount"; the option path uses each
     * option's own maxCount instead.
     */
    int entityMaxCount;
    /**
     * Price of entityMinCount units, read with getDouble, so a response without "minCountPrice"
     * aborts the parse; each additional unit is added on top of it.
     */
    double entity_minCountPrice;
    /**
     * Raw body of the last evaluation response, stored before it is parsed.
     */
    String result;
    /**
     * 1 by default and after leaving for a confirmation screen; 2 after leaving for the membership
     * intro or sign-in. It is returned to the caller as the "request" extra.
     */
    int state = 1;
    /**
     * Option names in server order; these become the chip labels in initChildViews.
     */
    ArrayList<String> sslb_list = new ArrayList<String>();
    /**
     * Parsed options whose prices are stored as formatted strings, so every reader strips commas
     * before parsing.
     */
    ArrayList<ServerOption> option_list = new ArrayList<ServerOption>();
    /**
     * Payment types from the detail response, passed unchanged to both confirmation screens.
     */
    ArrayList<payTypeBean> payType_list = new ArrayList<payTypeBean>();
    /**
     * Name of the tapped chip, or null when none is selected. Options are matched by name, so with
     * duplicate names the last match in option_list wins in every lookup loop.
     */
    String option_select = null;
    /**
     * Evaluation beans; updateServiceEvaluate refills the list only when the response has entries.
     */
    ArrayList<ServerEvaluationBean> pj_arrylist = new ArrayList<>();
    //服务的id
    String order_id;
    /**
     * Isdeliver comes from "Isdeliver" for card responses and from "deliver" otherwise.
     * isChangeAddress is the "serve_state" extra.
     */
    boolean Isdeliver, offerInvoice, isChangeAddress, isCardPay;
    /**
     * option_Id is resolved from option_select when ordering; serviceDetail keeps the
     * service-level HTML as a fallback for options with empty content.
     */
    String doServeFirstTime, doServeLastDays, Id, option_Id, from,
            serviceDetail;
    //服务的最低价格
    double no365minprice, min365_price;
    /**
     * Balance string from non-card detail responses; a value of "0" or null makes placeAnOrder
     * send the user's stored balance instead.
     */
    String balanceAmount;
    String areaCode;
    /**
     * memberInstructions feeds the membership intro page, and xieyiInfo feeds the card agreement
     * dialog.
     */
    String memberInstructions, xieyiInfo;
    /**
     * When canBook is true, placeAnOrder shows a toast instead of opening the confirmation screen.
     * canOfflinePay is only forwarded to that screen.
     */
    boolean canBook, canOfflinePay;
    /**
     * Entity-level value that placeAnOrder overwrites with the selected option's value before
     * sending it.
     */
    long activityPriceManageId;

    //退出编辑状态或重新进入编辑状态
    public static int etState = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    /**
     * Current detail WebView; it is replaced by a fresh instance on every detail parse and every
     * chip tap.
     */
    WebView webView;
    /**
     * Formatted market total at the minimum count, e.g. 30 × 2 gives "60.00"; it is shown again
     * when the field is emptied in the no-option case.
     */
    String marketzongjiajia;

    /**
     * Runs on every return to this screen, but it resets prices only after a trip to the
     * membership intro or sign-in (state 2).
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Members never see the 365 upsell row or the separator line above it.
        if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
            vipLayout.setVisibility(View.GONE);
            yitiaoxian.setVisibility(View.GONE);
        }
        //选择地址后 置空addressId
        PgyApplication.addressId = null;
        // NumberFormat.getNumberInstance uses the default locale and adds grouping, e.g. 1234.5
        // becomes "1,234.50" with comma grouping; this is why every parse below removes commas
        // first.
        NumberFormat nf2 = NumberFormat.getNumberInstance();
        nf2.setMinimumFractionDigits(2);
        //从其他页面返回后恢复默认数量和价格
        if (state == 2) {
            //判断是不是365 取得最小的一个  ,大于一个服务，默认去小的  ,根据价格判断
            if (option_list.size() > 0) {
                // Members default to the option with the lowest 365 minimum price. Because the
                // comparison is strict, ties keep the earlier index, e.g. "120.00", "80.00",
                // "80.00" selects index 1.
                if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
                    int min = 0;
                    for (int x = 0; x < option_list.size(); x++) {
                        // Both sides are re-parsed from the formatted strings on every comparison;
                        // a blank or non-numeric price throws NumberFormatException.
                        if (Double.valueOf(option_list.get(x).getMinOptionPrice().replace(",", "")) < Double.valueOf(option_list.get(min).getMinOptionPrice().replace(",", ""))) {
                            min = x;
                        }
                    }
                    // The default market total is unit market price × minimum count, e.g. "30.00"
                    // × 2 gives "60.00".
                    default_count = String.valueOf(option_list.get(min).getMinCount());
                    default_markprice = nf2.format(Double.valueOf(option_list.get(min).getMarketPrice().replace(",", "")).doubleValue() * Double.valueOf(default_count).doubleValue());
                    default_365price = nf2.format(Double.valueOf(option_list.get(min).getMinOptionPrice().replace(",", "")));
                    default_no365price = nf2.format(Double.valueOf(option_list.get(min).getMinCountPrice().replace(",", "")));
                } else {
                    // Non-members default to the option with the lowest minCountPrice, with ties
                    // kept on the earlier index.
                    int min = 0;
                    for (int x = 0; x < option_list.size(); x++) {
                        if (Double.valueOf(option_list.get(x).getMinCountPrice().replace(",", "")) < Double.valueOf(option_list.get(min).getMinCountPrice().replace(",", ""))) {
                            min = x;
                        }
                    }
                    default_count = String.valueOf(option_list.get(min).getMinCount());
                    default_markprice = nf2.format(Double.valueOf(option_list.get(min).getMarketPrice().replace(",", "")).doubleValue() * Double.valueOf(default_count).doubleValue());
                    default_365price = nf2.format(Double.valueOf(option_list.get(min).getMinOptionPrice().replace(",", "")));
                    default_no365price = nf2.format(Double.valueOf(option_list.get(min).getMinCountPrice().replace(",", "")));
                }
                // Any "￥" and grouping commas are stripped before the formatted defaults are
                // parsed back into the numeric fields that the plus and minus methods read.
                minprice = Double.valueOf(default_365price.replace("￥", "").replace(",", ""));
                mincountprice = Double.valueOf(default_no365price.replace("￥", "").replace(",", ""));
                markprice = Double.valueOf(default_markprice.replace("￥", "").replace(",", ""));
                entityMinCount = Integer.valueOf(default_count);
            } else {
                // Without options, this relies on the default strings stored by
                // updateServiceDetail; the parse fails if no detail response has parsed yet.
                minprice = Double.valueOf(default_365price.replace("￥", "").replace(",", ""));
                mincountprice = Double.valueOf(default_no365price.replace("￥", "").replace(",", ""));
                markprice = Double.valueOf(default_markprice.replace("￥", "").replace(",", ""));
                entityMinCount = Integer.valueOf(default_count);
            }
            // Resets the serve_url payable and quantity to the values captured at parse time.
            ycjx_yingfu_tv.setText(default_ycjx);
            sl_count = entityMinCount;
            ycjx_SL_TV.setText(sl_count + "");
            // Members see the 365 price as the main price; non-members see the regular price, with
            // the 365 price in the upsell row.
            if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
                vipLayout.setVisibility(View.GONE);
                yitiaoxian.setVisibility(View.GONE);
                tvCenterPrice.setText(default_365price + "");
                SL_TV.setText(default_count + "");
                tvMarketPrice.setText(default_markprice + "");
            } else {
                tvCenterPrice.setText(default_no365price + "");
                tvMarketPrice.setText(default_markprice + "");
                SL_TV.setText(default_count + "");
                tv365Price.setText(default_365price);
            }
        }
    }

    //获取服务评论
    public void postServiceEvaluate() {
        // Without a network, HttpDialog is shown and no request is made.
        if (HttpJudGe.isNetworkConnected(this)) {
            // Posts serveId=order_id; tagging with this activity groups the call under it in
            // OkHttpUtils.
            OkHttpUtils.post().url("https://api.service.example:8446/app/v35/serveEvaluate/list").tag(this).addParams("serveId", order_id).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    String re = response.body().string();
                    result = re;
                    return re;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A transport failure shows the "no comment" layout instead of the list.
                    layoutNoComment.setVisibility(View.VISIBLE);
                    fupj_lv.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Object response, int id) {
                    // The body string returned by parseNetworkResponse arrives here as Object.
                    updateServiceEvaluate((String) response);
                }
            });
        } else {
            HttpDialog httpDialog = new HttpDialog();
            httpDialog.show(this);
        }
    }

    //处理订单评论
    public void updateServiceEvaluate(String string) {
        // Expects {"list":[...]}. Each entry's "member" is read with optString and parsed again as
        // JSON, so a missing member throws and lands in the catch.
        try {
            JSONObject jsonObject = new JSONObject(string);
            JSONArray pj_list = jsonObject.getJSONArray("list");
            if (pj_list.length() > 0) {
                // The list is cleared only when new entries exist; an empty response leaves the
                // old beans but hides the list.
                pj_arrylist.clear();
                for (int i = 0; i < pj_list.length(); i++) {
                    JSONObject item = pj_list.getJSONObject(i);
                    String pj_score = item.optString("score");
                    String pj_content = item.optString("content");
                    String pj_evaluateDate = item.optString("evaluateDate");
                    String member = item.optString("member");
                    JSONObject pj_member = new JSONObject(member);
                    String pj_avatar = pj_member.optString("avatar");
                    String pj_avatarUrl = pj_member.optString("avatarUrl");
                    // Debug log of each avatar URL under the tag "lqj".
                    Log.d("lqj", "pj_avatarUrl---->" + pj_avatarUrl);
                    String pj_mobilePhone = pj_member.optString("mobilePhone");
                    String pj_name = pj_member.optString("username");
                    // Constructor order is avatarUrl, mobilePhone, score, content, evaluateDate,
                    // username.
                    ServerEvaluationBean pj_bean = new ServerEvaluationBean(pj_avatarUrl, pj_mobilePhone, pj_score, pj_content, pj_evaluateDate, pj_name);
                    pj_arrylist.add(pj_bean);
                }
                // A new adapter is created on every successful load rather than reused.
                fupj_lv.setVisibility(View.VISIBLE);
                layoutNoComment.setVisibility(View.GONE);
                EvaluationAdapter adaper = new EvaluationAdapter(this, pj_arrylist);
                fupj_lv.setAdapter(adaper);
            } else {
                layoutNoComment.setVisibility(View.VISIBLE);
                fupj_lv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // On any parse error the empty layout is shown; the list's visibility is not changed
            // here.
            layoutNoComment.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    /**
     * Reads the entry extras, chooses the layout and endpoint, and starts the network requests;
     * the views must already be injected.
     */
    public void initView() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            order_id = intent.getStringExtra("serve_id");
            url = intent.getStringExtra("serve_url");
            from = intent.getStringExtra("into");
            isChangeAddress = intent.getBooleanExtra("serve_state", false);
        }


        // A serve_url marks the season-share flow (现场季享), which gets the title365 title.
        if (url != null) {
            tv_title.setText(R.string.title365);
            btn_add.setVisibility(View.VISIBLE);
            btn_add.setImageResource(R.mipmap.nav_icon_phonecall);
        } else {
            tv_title.setText(R.string.service_detail);
            btn_add.setVisibility(View.GONE);
        }
        // Styles both quantity rows before any count is written into them.
        initSelector();
        // The page opens on the detail tab, not the evaluation tab.
        app_tab_img2.setVisibility(View.VISIBLE);
        app_tab_img1.setVisibility(View.INVISIBLE);
        app_tab_tv1.setText(R.string.evaluate);
        app_tab_tv2.setText(R.string.detail);
        app_tab_tv1.setTextColor(getResources().getColor(R.color.yuanlai));
        app_tab_tv2.setTextColor(getResources().getColor(R.color.fenhong));
        fupj_tab.setVisibility(View.GONE);
        fuxq_tab.setVisibility(View.VISIBLE);
        // Loads the serve_url page into ycjx_web; the view is visible only in the serve_url
        // layout.
        remoteFilial();
        if (url != null) {//现场季享订单
            ycjx_lay.setVisibility(View.VISIBLE);
            fei_ycjx_lay.setVisibility(View.GONE);
        } else {
            ycjx_lay.setVisibility(View.GONE);
            fei_ycjx_lay.setVisibility(View.VISIBLE);
        }
        // Insertion order is kept, so the params are posted as id then token.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("id", order_id);
        map.put("token", PgyApplication.userInfo.getToken());
        // The card flow uses the card detail endpoint, hides the tabs and ordinary controls, and
        // never fetches evaluations.
        if ("cardlist".equals(from)) {//判断是会员卡购买的执行
            btn_add.setImageResource(R.mipmap.nav_icon_phonecall);
            btn_add.setVisibility(View.VISIBLE);
            postServiceDetail("https://api.service.example:8446/app/v35/memberCard/serveDetail", map);
            lin_tab.setVisibility(View.GONE);
            v_title.setVisibility(View.VISIBLE);
            rel_card.setVisibility(View.VISIBLE);
            lin_service.setVisibility(View.GONE);
        } else {
            btn_add.setVisibility(View.VISIBLE);
            lin_tab.setVisibility(View.VISIBLE);
            v_title.setVisibility(View.GONE);
            lin_service.setVisibility(View.VISIBLE);
            rel_card.setVisibility(View.GONE);
            if ("news".equals(from)) {//判断是消息进来的
                // The string array must hold at least two entries, a parameter name and its value;
                // the map is rebuilt so this pair sits between token and id.
                String[] params = getIntent().getStringArrayExtra("extras:news_to_order_details_option");
                map.clear();
                map.put("token", PgyApplication.userInfo.getToken());
                map.put(params[0], params[1]);
                // A missing serve_id is sent as "0" for the message endpoint only.
                map.put("id", order_id != null ? order_id : "0");
                postServiceDetail("https://api.service.example:8446/app/v35/new/activityMessage", map);
            } else {
                //或者是服务进入的
                postServiceDetail("https://api.service.example:8446/app/v35/serve/detail", map);
            }
            // Evaluations load for every entry except "cardlist".
            postServiceEvaluate();
        }
        if (url != null) {
            // The serve_url field gets focus and an anonymous watcher, while the ordinary field
            // uses this class's onTextChanged.
            ycjx_SL_TV.requestFocus();
            ycjx_SL_TV.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only in edit state; programmatic setText calls made while etState is 1 do
                    // not trigger validation toasts.
                    if (etState == 2) {
                        getEditTextValueforYcjx();
                    }
                    // Keeps the cursor at the end after rewrites such as clamping to a bound.
                    ycjx_SL_TV.setSelection(ycjx_SL_TV.getText().toString().trim().length());
                }
            });
        } else {
            SL_TV.addTextChangedListener(this);
        }

    }

    public void initSelector() {
        // Applies the same ButtonSelector stroke style to the minus button, field and plus button
        // of both quantity rows: the field uses viewBBBBBB, the buttons use viewDDDDDD, and the
        // stroke width is 0.5F.
        ButtonSelector.setStrokeSelector(this, ycjx_SL_JIAN, 0, android.R.color.transparent, android.R.color.transparent, android.R.color.transparent, R.color.viewDDDDDD, 0.5F);
        ButtonSelector.setStrokeSelector(this, ycjx_SL_TV, 0, android.R.color.transparent, android.R.color.transparent, android.R.color.transparent, R.color.viewBBBBBB, 0.5F);
        ButtonSelector.setStrokeSelector(this, ycjx_SL_JIA, 0, android.R.color.transparent, android.R.color.transparent, android.R.color.transparent, R.color.viewDDDDDD, 0.5F);
        ButtonSelector.setStrokeSelector(this, SL_JIAN, 0, android.R.color.transparent, android.R.color.transparent, android.R.color.transparent, R.color.viewDDDDDD, 0.5F);
        ButtonSelector.setStrokeSelector(this, SL_TV, 0, android.R.color.transparent, android.R.color.transparent, android.R.color.transparent, R.color.viewBBBBBB, 0.5F);
        ButtonSelector.setStrokeSelector(this, SL_JIA, 0, android.R.color.transparent, android.R.color.transparent, android.R.color.transparent, R.color.viewDDDDDD, 0.5F);


    }

    //设置事件监听
    public void initData() {
        //编辑框触摸事件，进入编辑状态
        SL_TV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement work as usual.
                etState = 2;
                return false;
            }
        });

        //现场季享点击进入编辑状态
        ycjx_SL_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etState = 2;
            }
        });
    }


    //获取服务详情
    public void postServiceDetail(String posturl, LinkedHashMap map) {
        // The progress dialog is started here and stopped in parseNetworkResponse or onError.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);

            // map is posted as form params in its insertion order.
            OkHttpUtils.post().url(posturl).tag(this).params(map).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    stopMyProgressDialog();
                    String string = response.body().string();
                    return string;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Appending "" turns a null exception message into the text "null" for the log
                    // call.
                    Log.e("exception",e.getMessage()+"");
                    stopMyProgressDialog();
                    showToast(R.string.result_error);
                }

                @Override
                public void onResponse(Object response, int id) {
                    // The parse runs for every HTTP response body; a "success" of false changes
                    // nothing.
                    updateServiceDetail((String) response);
                }
            });
        } else {
            HttpDialog httpDialog = new HttpDialog();
            httpDialog.show(this);
        }
    }


    //解析数据
    public void updateServiceDetail(String string) {
        // Fills the page from {"success", "entity", "payType", "balanceAmount",
        // "memberInstructions", ...}. Any exception is only printed, so a missing required key
        // leaves the views filled up to that point.
        try {
            JSONObject jsonObject = new JSONObject(string);
            if (jsonObject.getBoolean("success")) {
                JSONObject entity = jsonObject.getJSONObject("entity");
                //取得封面
                String fullAppPhoto = entity.optString("fullAppPhoto");
                // Entity-level value; placeAnOrder replaces it with the selected option's value
                // when options exist.
                activityPriceManageId = entity.optLong("activityPriceManageId");
                //是否支持会员卡
                isCardPay = entity.optBoolean("supportMemberCard");
                areaCode = entity.optString("areaProjectCode");
                setImge(fullAppPhoto);
                //取得名字
                String name = entity.optString("name");
                tvName.setText(name);
                //取得底部名字
                String subHead = entity.optString("subHead");

                // Both the empty and the null subHead hide the line.
                if (!"".equals(subHead) && subHead != null) {
                    //如果底部名字存在，就设置，并显示
                    tvSubhead.setVisibility(View.VISIBLE);
                    tvSubhead.setText(subHead);
                } else {
                    tvSubhead.setVisibility(View.GONE);
                }

                //取得服务列表内容
                JSONArray options = entity.getJSONArray("options");

                // sslb_list is always cleared, but option_list is cleared only when the new
                // response has options.
                sslb_list.clear();
                //是否有服务列表
                if (options.length() > 0) {
                    option_list.clear();
                    for (int i = 0; i < options.length(); i++) {
                        JSONObject item = options.getJSONObject(i);
                        String options_name = item.optString("name");
                        sslb_list.add(options_name);
                        String Id2 = item.optString("Id");
                        double marketPrice2 = item.optDouble("marketPrice");
                        int maxCount2 = item.optInt("maxCount");
                        int minCount2 = item.optInt("minCount");
                        double minCountPrice2 = item.optDouble("minCountPrice");
                        double price2 = item.optDouble("price");
                        double optionPrice = item.optDouble("optionPrice");
                        double minOptionPrice = item.optDouble("minOptionPrice");
                        String content = item.optString("content");
                        long activityPriceManageId = item.optLong("activityPriceManageId");
                        // Each price is stored pre-formatted with at least two decimals, e.g. 1200
                        // becomes "1,200.00" under comma grouping; readers strip the commas again.
                        NumberFormat nf2 = NumberFormat.getNumberInstance();
                        nf2.setMinimumFractionDigits(2);
                        String marketPrice3 = nf2.format(marketPrice2);
                        String minCountPrice3 = nf2.format(minCountPrice2);
                        String price3 = nf2.format(price2);
                        String minprice365 = nf2.format(minOptionPrice);
                        String price365 = nf2.format(optionPrice);
                        ServerOption sv_option = new ServerOption();
                        sv_option.setId(Id2);
                        sv_option.setMinCount(minCount2);
                        sv_option.setMaxCount(maxCount2);
                        sv_option.setMinCountPrice(minCountPrice3);
                        sv_option.setName(options_name);
                        sv_option.setPrice(price3);
                        sv_option.setMarketPrice(marketPrice3);
                        // The option's working count starts at its minimum.
                        sv_option.setChangeCount(minCount2);
                        sv_option.setServicedetail(content);
                        sv_option.setMinOptionPrice(minprice365);//365最小的价格
                        sv_option.setOptionPrice(price365);//365每次加的价格
                        sv_option.setActivityPriceManageId(activityPriceManageId);
                        option_list.add(sv_option);
                    }

                    // The chip area is shown and rebuilt only when options exist.
                    ssRelayout.setVisibility(View.VISIBLE);
                    initChildViews();
                } else {
                    ssRelayout.setVisibility(View.GONE);
                }

                //取得中心价
                dcenterPrice = entity.optDouble("centerPrice");
                //市场价
                dmarketPrice = entity.optDouble("marketPrice");
                //一般购买价格
                dprice = entity.optDouble("price");
                //365最小的价格
                min365_price = entity.optDouble("min_price");
                // Base of the 365 total in the no-option formulas: no365minprice + (n −
                // entityMinCount) × dprice.
                no365minprice = min365_price;

                entity_minCountPrice = entity.getDouble("minCountPrice");
                //根据入口取得最小数量和价格
                Intent intent = getIntent();
                // The serve_url flow takes only the minimum count from the entity; minprice,
                // mincountprice and markprice keep their earlier values.
                if (url != null) {//现场季享判断 最小值
                    entityMinCount = entity.getInt("minCount");
                } else {
                    // For other entries the "into" extra must be present, or equals throws.
                    // Entries other than "healthservice" and "news" must supply minprice,
                    // mincountprice and marketprice as strings and mincount as an int.
                    if (!intent.getStringExtra("into").equals("healthservice") && !"news".equals(from)) {
                        minprice = Double.valueOf(intent.getStringExtra("minprice").replace(",", ""));
                        mincountprice = Double.valueOf(intent.getStringExtra("mincountprice").replace(",", ""));
                        markprice = Double.valueOf(intent.getStringExtra("marketprice").replace(",", ""));
                        entityMinCount = intent.getIntExtra("mincount", 0);

                    } else {
                        // Defaults follow the same rule as onResume: members get the option with
                        // the lowest 365 minimum, and non-members the one with the lowest
                        // minCountPrice.
                        if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {//是否是会员，取价格最小的选项
                            int min = 0;
                            if (options.length() > 0) {
                                for (int x = 0; x < option_list.size(); x++) {
                                    if (Double.valueOf(option_list.get(x).getMinOptionPrice().replace(",", "")) < Double.valueOf(option_list.get(min).getMinOptionPrice().replace(",", ""))) {
                                        min = x;
                                    }
                                }
                                minprice = Double.valueOf(option_list.get(min).getMinOptionPrice().replace(",", ""));
                                mincountprice = Double.valueOf(option_list.get(min).getMinCountPrice().replace(",", ""));
                                markprice = Double.valueOf(option_list.get(min).getMarketPrice().replace(",", ""));
                                entityMinCount = option_list.get(min).getMinCount();
                            } else {
                                minprice = min365_price;
                                mincountprice = entity_minCountPrice;
                                markprice = dmarketPrice;
                                entityMinCount = entity.getInt("minCount");
                            }
                        } else {
                            int min = 0;
                            if (options.length() > 0) {

                                for (int x = 0; x < option_list.size(); x++) {
                                    if (Double.valueOf(option_list.get(x).getMinCountPrice().replace(",", "")) < Double.valueOf(option_list.get(min).getMinCountPrice().replace(",", ""))) {
                                        min = x;
                                    }
                                }
                                minprice = Double.valueOf(option_list.get(min).getMinOptionPrice().replace(",", ""));
                                mincountprice = Double.valueOf(option_list.get(min).getMinCountPrice().replace(",", ""));
                                markprice = Double.valueOf(option_list.get(min).getMarketPrice().replace(",", ""));
                                entityMinCount = option_list.get(min).getMinCount();
                            } else {
                                minprice = min365_price;
                                mincountprice = entity_minCountPrice;
                                markprice = dmarketPrice;
                                entityMinCount = entity.getInt("minCount");
                            }
                        }
                    }
                }
                // Market total at the minimum quantity, e.g. markprice 30 × entityMinCount 2 = 60,
                // formatted as "60.00".
                double marketzongjia = markprice * entityMinCount;

                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMinimumFractionDigits(2);
                String centerPrice = nf.format(dcenterPrice);
                String price = nf.format(dprice);
                mincountprice01 = nf.format(mincountprice);
                min365_price01 = nf.format(minprice);
                marketzongjiajia = nf.format(marketzongjia);

                // The "起" (from) suffix stays visible until the user taps a chip or a plus or
                // minus button.
                tvQi.setVisibility(View.VISIBLE);
                // Market price and its label are drawn with strikethrough, and anti-aliasing is
                // kept.
                tvMarketMiaoshu.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // With options, the default strings are not stored here, because onResume
                // recomputes them from option_list.
                if (options.length() > 0) {
                    tvMarketPrice.setText(marketzongjiajia);
                    if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
                        vipLayout.setVisibility(View.GONE);
                        yitiaoxian.setVisibility(View.GONE);
                        tvCenterPrice.setText(min365_price01 + "");
                        // The serve_url payable shows "price" for members and "centerPrice" for
                        // non-members, and default_ycjx keeps the same text for onResume.
                        ycjx_yingfu_tv.setText(price);
                        default_ycjx = price;
                    } else {
                        vipLayout.setVisibility(View.VISIBLE);
                        yitiaoxian.setVisibility(View.VISIBLE);
                        tvCenterPrice.setText(mincountprice01 + "");
                        tv365Price.setText(min365_price01);
                        ycjx_yingfu_tv.setText(centerPrice);
                        default_ycjx = centerPrice;
                    }
                } else {
                    tvMarketPrice.setText(marketzongjiajia);
                    default_markprice = marketzongjiajia;
                    if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
                        vipLayout.setVisibility(View.GONE);
                        yitiaoxian.setVisibility(View.GONE);
                        tvCenterPrice.setText(min365_price01 + "");
                        default_no365price = min365_price01 + "";
                        default_365price = min365_price01 + "";
                        ycjx_yingfu_tv.setText(price);
                        default_ycjx = price;
                    } else {
                        vipLayout.setVisibility(View.VISIBLE);
                        yitiaoxian.setVisibility(View.VISIBLE);
                        tvCenterPrice.setText(mincountprice01 + "");
                        default_no365price = mincountprice01 + "";
                        tv365Price.setText(min365_price01);
                        default_365price = min365_price01 + "";
                        ycjx_yingfu_tv.setText(centerPrice);
                        default_ycjx = centerPrice;
                    }
                }
                // "payType" is required; an empty array leaves payType_list unchanged.
                JSONArray payType = jsonObject.getJSONArray("payType");
                if (payType.length() > 0) {
                    payType_list.clear();
                    for (int i = 0; i < payType.length(); i++) {
                        JSONObject item = payType.getJSONObject(i);
                        String payType_name = item.optString("name");
                        String payType_code = item.optString("code");
                        String payType_Id = item.optString("Id");
                        payTypeBean ptbean = new payTypeBean(payType_name, payType_code, payType_Id);
                        payType_list.add(ptbean);
                    }
                }
                //取得服务详情
                String content = entity.optString("content");
                serviceDetail = content;
                // The old WebView is removed and a new one is added; the content is loaded as HTML
                // with no base URL.
                mLlWeb.removeAllViews();

                webView = null;
                webView = new WebView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                webView.setLayoutParams(lp);
                mLlWeb.addView(webView);
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                offerInvoice = entity.optBoolean("offerInvoice");
                // "maxCount" is required, because getInt throws when it is absent.
                entityMaxCount = entity.getInt("maxCount");
                int count = entityMinCount;
                sl_count = count;
                // Writing both quantity fields fires their watchers, which reprice only if etState
                // is 2.
                SL_TV.setText(count + "");
                ycjx_SL_TV.setText(count + "");
                default_count = count + "";
                Id = entity.optString("Id");
                // Card responses carry "xieyiInfo" and "Isdeliver". Other responses use "deliver",
                // the booking fields and a required "balanceAmount".
                if ("cardlist".equals(from)) {
                    xieyiInfo = jsonObject.getString("xieyiInfo");
                    Isdeliver = entity.optBoolean("Isdeliver");
                } else {
                    Isdeliver = entity.optBoolean("deliver");
                    doServeFirstTime = entity.optString("doServeFirstTime");
                    doServeLastDays = entity.optString("doServeLastDays");
                    canOfflinePay = entity.optBoolean("canOfflinePay");
                    balanceAmount = jsonObject.getString("balanceAmount");
                    canBook = entity.optBoolean("canBook");
                }
                String remark = entity.optString("priceRemark");
                // Required for every entry, because getString throws when the key is absent.
                memberInstructions = jsonObject.getString("memberInstructions");
                ordertext2_wujiamiaoshu.setVisibility(View.GONE);
                // Setting the button text is the last step, so it runs only when the whole parse
                // succeeded.
                fuxq_xiadan.setText(R.string.place_an_order);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //加载封面
    void setImge(String url) {
        // Shows the default_img_5_3 placeholder through ImageLoaderUtils' options while the cover
        // loads or if it fails.
        ImageLoader.getInstance().displayImage(url, ivBanner, ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.default_img_5_3));
    }

    //设置流式布局
    private void initChildViews() {
        // Clears the flow layout and rebuilds one chip per name in sslb_list, each with a 25 px
        // margin on all sides.
        mFlowLayout.removeAllViews();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        lp.leftMargin = 25;
        lp.rightMargin = 25;
        lp.topMargin = 25;
        lp.bottomMargin = 25;
        for (int i = 0; i < sslb_list.size(); i++) {
            // Each chip starts unselected, with the tv_selector background and text colour
            // 0xff222222.
            TextView view = new BorderTextView(this);
            view.setText(sslb_list.get(i));
            view.setTextSize(14);
            view.setTextColor(0xff222222);
            view.setClickable(true);
            view.setBackgroundResource(R.drawable.tv_selector);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped chip's trimmed text becomes option_select, and every option whose
                    // name equals it is applied.
                    BorderTextView sstv = (BorderTextView) v;
                    String content = sstv.getText().toString().trim();
                    option_select = content;
                    tvQi.setVisibility(View.GONE);
                    for (int k = 0; k < option_list.size(); k++) {
                        ServerOption option = option_list.get(k);
                        if (content.equals(option.getName())) {
                            // The quantity is reset to the option's minimum, so minus is greyed
                            // out and plus stays active.
                            SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                            SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                            if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
                                tvCenterPrice.setText(option.getMinOptionPrice() + "");
                            } else {
                                tvCenterPrice.setText(option.getMinCountPrice());
                            }
                            // etState is set to 1 around setText so that onTextChanged skips
                            // validation for this programmatic write; it is set to 2 afterwards so
                            // that user edits are repriced.
                            etState = 1;
                            if (etState == 1) {
                                SL_TV.setText(option.getMinCount() + "");
                            }
                            etState = 2;
                            // Market total at the option's minimum, e.g. 3 × "1,200.00" gives
                            // 3600, formatted as "3,600.00".
                            int minCount = option.getMinCount();
                            String marketPrice = option.getMarketPrice().replace(",", "");
                            double marketPice = Double.valueOf(marketPrice);
                            double totalMarketPrice = minCount * marketPice;
                            NumberFormat nf = NumberFormat.getNumberInstance();
                            nf.setMinimumFractionDigits(2);
                            String totalMarketPrice2 = nf.format(totalMarketPrice);
                            String min365 = nf.format(Double.valueOf(option.getMinOptionPrice().replace(",", "")));
                            tvMarketPrice.setText(totalMarketPrice2);
                            // Replaces the detail WebView with one built on the application
                            // context. It shows the option's own HTML when that HTML is non-empty,
                            // and otherwise the service-level content.
                            mLlWeb.removeAllViews();

                            webView = null;
                            webView = new WebView(getApplicationContext());
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            webView.setLayoutParams(lp);
                            mLlWeb.addView(webView);
                            if (option.getServicedetail().length() > 0) {
                                webView.loadDataWithBaseURL(null, option.getServicedetail(), "text/html", "utf-8", null);
                            } else {
                                webView.loadDataWithBaseURL(null, serviceDetail, "text/html", "utf-8", null);
                            }
                            tv365Price.setText(min365);
                        }
                    }

                    // Highlights chips by text: the match gets selector_red_bg with white text,
                    // and every other chip reverts to tv_selector with dark text.
                    for (int j = 0; j < border_tv_list.size(); j++) {
                        if (content.equals(border_tv_list.get(j).getText().toString())) {
                            border_tv_list.get(j).setBackgroundResource(R.drawable.selector_red_bg);
                            border_tv_list.get(j).setTextColor(0xffffffff);
                            mFlowLayout.invalidate();
                        } else {
                            border_tv_list.get(j).setTextColor(0xff222222);
                            border_tv_list.get(j).setBackgroundResource(R.drawable.tv_selector);
                            mFlowLayout.invalidate();
                        }
                    }


                }
            });
            // Kept so the tap handler can repaint every chip.
            border_tv_list.add(view);
            mFlowLayout.addView(view, lp);
        }
    }

    //加载现场季享网页
    private void remoteFilial() {

        ycjx_web.getSettings().setJavaScriptEnabled(true);
        ycjx_web.getSettings().setAppCacheEnabled(true);
        ycjx_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        ycjx_web.loadUrl(url);
        // With a WebViewClient set, links in the page load inside ycjx_web instead of in an
        // external browser.
        ycjx_web.setWebViewClient(new WebViewClient());
    }

    /**
     * ButterKnife routes every listed view id to this single switch.
     */
    @OnClick({R.id.tv_buy, R.id.tv_add, R.id.btn_add, R.id.SL_JIAN, R.id.SL_JIA, R.id.fuxq_xiadan, R.id.tv_call_phone,
            R.id.ycjx_SL_JIAN, R.id.ycjx_SL_JIA, R.id.layout_365vip, R.id.iv_back, R.id.card_xiadan_btn, R.id.imv_card_sure, R.id.lin_card_read, R.id.ycjx_xiadan_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow mirrors onBackPressed and returns state to the caller as "request".
            case R.id.iv_back:
                Intent i = new Intent();
                i.putExtra("request", state);
                setResult(RESULT_OK, i);
                finish();
                break;
            // Selects the evaluation tab.
            case R.id.tv_buy:
                app_tab_img1.setVisibility(View.VISIBLE);
                app_tab_img2.setVisibility(View.INVISIBLE);
                app_tab_tv1.setTextColor(getResources().getColor(R.color.fenhong));
                app_tab_tv2.setTextColor(getResources().getColor(R.color.yuanlai));
                fupj_tab.setVisibility(View.VISIBLE);
                fuxq_tab.setVisibility(View.GONE);
                break;
            // Selects the detail tab.
            case R.id.tv_add:
                app_tab_img2.setVisibility(View.VISIBLE);
                app_tab_img1.setVisibility(View.INVISIBLE);
                app_tab_tv1.setTextColor(getResources().getColor(R.color.yuanlai));
                app_tab_tv2.setTextColor(getResources().getColor(R.color.fenhong));
                fupj_tab.setVisibility(View.GONE);
                fuxq_tab.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_add:
                callPhone("0592-12349");
                break;
            case R.id.ycjx_SL_JIAN:
                numberReduceforYcxj();
                break;
            case R.id.ycjx_SL_JIA:
                numberAddforYcjx();
                break;
            // Only empty input and values above entityMaxCount are rejected here; values below the
            // minimum are clamped earlier by the serve_url watcher while editing.
            case R.id.ycjx_xiadan_btn://现场季享下单
                if (TextUtils.isEmpty(ycjx_SL_TV.getText().toString().trim())) {
                    showToast("请输入正确的数量格式");
                    return;
                }
                if (Integer.valueOf(ycjx_SL_TV.getText().toString().trim()).intValue() > entityMaxCount) {
                    ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.huise));
                    ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                    showToast(getString(R.string.max_count) + entityMaxCount);
                    return;
                }
                placeAnOrder();
                break;
            // state is set to 2 so that on return, onStop clears the chip choice and onResume
            // restores default prices.
            case R.id.layout_365vip:
                PgyApplication.userInfo.setNotubiao(true);
                ShareBean shareBean = new ShareBean(null, memberInstructions, getString(R.string.vip365_introduce), null, null, null);
                Intent intent = new Intent(this, NewsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("extras:share_news_bean", shareBean);
                intent.putExtra("extras:share_news_icon", false);
                intent.putExtras(bundle);
                state = 2;
                ActivityUtil.toAnotherActivity(this, intent);
                break;
            case R.id.SL_JIAN:
                numberReduce();
                break;
            case R.id.SL_JIA:
                numberAdd();
                break;
            case R.id.tv_call_phone:
                callPhone(PgyApplication.currentArea.getAreaPhone());
                break;
            // Only emptiness is checked here; the range is enforced while typing, because the
            // watcher rewrites out-of-range values to the bound.
            case R.id.fuxq_xiadan:
                if (TextUtils.isEmpty(SL_TV.getText().toString().trim())) {
                    showToast("请输入正确的数量格式");
                    return;
                }
                placeAnOrder();
                break;
            // Toggles the agreement flag together with its tick image.
            case R.id.imv_card_sure:

                if (ischeck) {
                    ischeck = false;
                    imv_card_sure.setBackgroundResource(R.mipmap.register_radio_off_2);
                } else {
                    ischeck = true;
                    imv_card_sure.setBackgroundResource(R.mipmap.register_radio_on);
                }
                break;
            case R.id.lin_card_read:
                // The dialog shows xieyiInfo, so the card detail must have parsed first.
                PackageDealDialog dialog = new PackageDealDialog(this);
                dialog.builder().setTitle(xieyiInfo, "购买会员卡协议");
                dialog.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ischeck = true;
                        imv_card_sure.setBackgroundResource(R.mipmap.register_radio_on);
                    }
                });
                dialog.show();
                break;
            // Checks run in this order: option chosen when options exist, quantity non-empty,
            // agreement ticked, then server validation of the count.
            case R.id.card_xiadan_btn:
                if (option_list.size() > 0 && option_select == null) {
                    Toast.makeText(this, getString(R.string.order_tip2), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(SL_TV.getText().toString().trim())) {
                    showToast("请输入正确的数量格式");
                    return;
                }
                if (!ischeck) {
                    showToast("请先阅读并同意购买协议");
                    return;
                }
                numberValidation();
                break;
        }
    }

    //会员卡数量校验
    private void numberValidation() {
        // Sends the raw quantity text as "count"; placeCardOrder runs only if the server answers
        // success, otherwise its "message" is shown.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils.post().url("https://api.service.example:8446/app/v35/memberCard/validateCount").tag(this).addParams("count", SL_TV.getText().toString()).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    stopMyProgressDialog();
                    String re = response.body().string();
                    return re;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    stopMyProgressDialog();
                    showToast(R.string.result_error);
                }

                @Override
                public void onResponse(Object response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            placeCardOrder();
                        } else {
                            // getString throws JSONException when "message" is missing; that case
                            // is only printed.
                            showToast(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            new HttpDialog().show(this);
        }

    }

    //下单主方法
    public void placeAnOrder() {
        // minCount stays 0 when there are no options, and it is forwarded as is.
        int minCount = 0;
        // Requires a signed-in user; otherwise the else branch sends the user to sign-in.
        if (PgyApplication.userInfo.isState()) {
            if (option_list.size() > 0) {
                if (option_select == null) {
                    Toast.makeText(this, getString(R.string.order_tip2), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Resolves the selected option's id, price-manage id and minimum count by
                    // name, and the last matching option wins.
                    for (int i = 0; i < option_list.size(); i++) {
                        if (option_select.equals(option_list.get(i).getName())) {
                            option_Id = option_list.get(i).getId();
                            activityPriceManageId = option_list.get(i).getActivityPriceManageId();
                            minCount = option_list.get(i).getMinCount();
                        }
                    }
                }
            }
            // Bookable services stop here with a toast and never reach the confirmation screen.
            if (canBook) {
                Toast.makeText(this, "对不起，系统暂不支持服务预约", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, OrderSureActivity.class);
                // The serve_url flow sends the payable text and its own quantity field; the
                // ordinary flow sends the centre price text and SL_TV. "totleMoney" and "yingfu"
                // carry the same text.
                if (url != null) {
                    intent.putExtra("serve_state", isChangeAddress);
                    intent.putExtra("totleMoney", ycjx_yingfu_tv.getText().toString());
                    intent.putExtra("yingfu", ycjx_yingfu_tv.getText().toString());
                    intent.putExtra("shuliang", ycjx_SL_TV.getText().toString());
                } else {
                    intent.putExtra("totleMoney", tvCenterPrice.getText().toString());
                    intent.putExtra("yingfu", tvCenterPrice.getText().toString());
                    intent.putExtra("shuliang", SL_TV.getText().toString());
                }
                intent.putExtra("state", "service");
                // Prices are forwarded as the displayed, formatted strings, including grouping
                // commas.
                intent.putExtra("youhuijia", tvCenterPrice.getText().toString());
                intent.putExtra("canBook", canBook);
                intent.putExtra("offerInvoice", offerInvoice);
                intent.putExtra("Isdeliver", Isdeliver);
                intent.putExtra("canOfflinePay", canOfflinePay);
                intent.putExtra("fuwuming", tvName.getText().toString());
                intent.putExtra("shichangjia", tvMarketPrice.getText().toString());
                intent.putExtra("option_select", option_select);
                intent.putExtra("Id", Id);
                intent.putExtra("option_Id", option_Id);
                intent.putExtra("payType_list", payType_list);
                intent.putExtra("doServeFirstTime", doServeFirstTime);
                intent.putExtra("doServeLastDays", doServeLastDays);
                intent.putExtra("activityPriceManageId", activityPriceManageId);
                intent.putExtra("minCount", minCount);
                intent.putExtra("supportMemberCard", isCardPay);
                intent.putExtra("areaProjectCode", areaCode);
                // A server balance of exactly "0" falls back to the balance stored on the
                // signed-in user, as does a balanceAmount that no non-card detail response has
                // set.
                if (balanceAmount != null && !balanceAmount.equals("0")) {
                    intent.putExtra("balanceAmount", balanceAmount);
                } else {
                    intent.putExtra("balanceAmount", PgyApplication.userInfo.getBalanceAmount());
                }
                // state 1 means that returning from confirmation keeps the current selection and
                // prices.
                state = 1;
                ActivityUtil.jumpToAnotherActivity(this, intent);
            }

        } else {
            // state 2 makes onStop and onResume reset the selection and prices after sign-in;
            // sign-in opens with a slide-up animation.
            state = 2;
            Toast.makeText(this, R.string.login_tip, Toast.LENGTH_SHORT).show();
            ActivityUtil.toAnotherActivity(this, SignInActivity.class);
            overridePendingTransition(R.anim.in_from_down,
                    R.anim.out_to_up);
        }
    }

    /**
     * Card agreement tick; it starts false, so a card order needs an explicit tick or dialog
     * confirmation.
     */
    boolean ischeck = false;

    //购买会员卡下单
    public void placeCardOrder() {
        // Same login and option checks as placeAnOrder, but with no canBook gate, and it opens the
        // card confirmation screen without minCount, price-manage or balance extras.
        if (PgyApplication.userInfo.isState()) {
            if (option_list.size() > 0) {
                if (option_select == null) {
                    Toast.makeText(this, getString(R.string.order_tip2), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    for (int i = 0; i < option_list.size(); i++) {
                        if (option_select.equals(option_list.get(i).getName())) {
                            option_Id = option_list.get(i).getId();
                        }
                    }
                }
            }
            Intent intent = new Intent(this, CardOrderSureActivity.class);
            intent.putExtra("serve_state", isChangeAddress);
            intent.putExtra("totleMoney", tvCenterPrice.getText().toString());
            intent.putExtra("yingfu", tvCenterPrice.getText().toString());
            intent.putExtra("shuliang", SL_TV.getText().toString());
            intent.putExtra("youhuijia", tvCenterPrice.getText().toString());
            intent.putExtra("offerInvoice", offerInvoice);
            intent.putExtra("Isdeliver", Isdeliver);
            intent.putExtra("fuwuming", tvName.getText().toString());
            intent.putExtra("shichangjia", tvMarketPrice.getText().toString());
            intent.putExtra("option_select", option_select);
            intent.putExtra("Id", Id);
            intent.putExtra("option_Id", option_Id);
            intent.putExtra("payType_list", payType_list);
            state = 1;
            ActivityUtil.jumpToAnotherActivity(this, intent);
        } else {
            state = 2;
            Toast.makeText(this, R.string.login_tip, Toast.LENGTH_SHORT).show();
            ActivityUtil.toAnotherActivity(this, SignInActivity.class);
            overridePendingTransition(R.anim.in_from_down,
                    R.anim.out_to_up);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After a state-2 trip, this greys out both minus buttons, clears option_select and
        // rebuilds the chips unselected, while onResume restores the matching default prices.
        if (state == 2) {
            SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
            SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
            mFlowLayout.removeAllViews();
            ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
            ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
            option_select = null;
            initChildViews();
        }
    }

    @Override
    protected void onDestroy() {
        // Only calls through; no requests are cancelled here.
        super.onDestroy();
    }

    public void callPhone(final String strPhone) {
        // Asks for confirmation first; the negative button only closes the dialog.
        AlertDialog dialog = new AlertDialog(this).builder()
                .setTitle(getString(R.string.order_phone_title, strPhone))
                .setMsg(getString(R.string.order_phone_message))
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the analytics event "IHX_EVENT_1" before dialing.
                        MobclickAgent.onEvent(Order.this, "IHX_EVENT_1");
                        // ACTION_CALL dials directly and needs the CALL_PHONE permission to be
                        // granted.
                        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                + strPhone));
                        startActivity(it);
                    }
                }).setNegativeButton();
        dialog.show();
    }


    /**
     * Validates the typed ordinary quantity and reprices. With options it uses the selected
     * option's bounds and prices; without options it uses the entity-level fields.
     */
    private void getEditTextValue() {
        if (option_list.size() > 0) {
            if (option_select != null) {
                for (int i = 0; i < option_list.size(); i++) {
                    if (option_select.equals(option_list.get(i).getName())) {
                        int maxCount = option_list.get(i).getMaxCount();
                        int optionMinCount = option_list.get(i).getMinCount();
                        // An empty field restores the option's minimum-count prices without
                        // writing a count back.
                        if (TextUtils.isEmpty(SL_TV.getText().toString().trim())) {
                            showToast("请输入正确的数量格式，谢谢！");
                            SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                            SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                            if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
                                tvCenterPrice.setText(option_list.get(i).getMinOptionPrice() + "");
                            } else {
                                tvCenterPrice.setText(option_list.get(i).getMinCountPrice());
                            }
                            int minCount = option_list.get(i).getMinCount();
                            String marketPrice = option_list.get(i).getMarketPrice().replace(",", "");
                            double marketPice = Double.valueOf(marketPrice);
                            double totalMarketPrice = minCount * marketPice;
                            NumberFormat nf = NumberFormat.getNumberInstance();
                            nf.setMinimumFractionDigits(2);
                            String totalMarketPrice2 = nf.format(totalMarketPrice);
                            String min365 = nf.format(Double.valueOf(option_list.get(i).getMinOptionPrice().replace(",", "")));
                            tvMarketPrice.setText(totalMarketPrice2);
                            tv365Price.setText(min365);
                        } else {
                            // Integer.valueOf throws NumberFormatException on non-digit or
                            // overflowing text.
                            int etCount = Integer.valueOf(SL_TV.getText().toString().trim());
                            // An option whose minimum is above its maximum is never
                            // recalculated; only a warning is shown.
                            if (optionMinCount <= maxCount) {
                                if (etCount <= maxCount && etCount >= optionMinCount) {
                                    SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                                    SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                                    double minCountPrice = Double.parseDouble(option_list.get(i).getMinCountPrice().replace(",", ""));
                                    double marketPrice = Double.parseDouble(option_list.get(i).getMarketPrice().replace(",", ""));
                                    double price = Double.parseDouble(option_list.get(i).getPrice().replace(",", ""));
                                    int minCount = option_list.get(i).getMinCount();
                                    double min365 = Double.parseDouble(option_list.get(i).getMinOptionPrice().replace(",", ""));
                                    double price365 = Double.parseDouble(option_list.get(i).getOptionPrice().replace(",", ""));
                                    // 365 total = minOptionPrice + (n − minCount) × optionPrice.
                                    // Regular total = minCountPrice + (n − minCount) × price.
                                    // Market = marketPrice × n. For example, minCountPrice 100,
                                    // price 40, minCount 2 and n 4 give 100 + 2 × 40 = 180, shown
                                    // as "180.00".
                                    double tv365 = min365 + (etCount - minCount) * price365;
                                    double totle_price = minCountPrice + (etCount - minCount) * price;
                                    double totleMarketPrice = marketPrice * etCount;


                                    NumberFormat nf = NumberFormat.getNumberInstance();
                                    nf.setMinimumFractionDigits(2);
                                    String totle_price02 = nf.format(totle_price);
                                    String totle_marketPrice2 = nf.format(totleMarketPrice);
                                    String tv365Str = nf.format(tv365);
                                    tv365Price.setText(tv365Str + "");
                                    tvMarketPrice.setText(totle_marketPrice2);
                                    if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
                                        tvCenterPrice.setText(tv365Str + "");
                                    } else {
                                        tvCenterPrice.setText(totle_price02 + "");
                                    }
                                    if (!canBook) {
                                        tvFuhao.setVisibility(View.VISIBLE);
                                        tvCenterPrice.setVisibility(View.VISIBLE);
                                    }
                                    // Reaching a bound is allowed, but the matching button is
                                    // greyed out and a toast shows the limit.
                                    if (etCount == maxCount) {
                                        SL_JIA.setTextColor(getResources().getColor(R.color.huise));
                                        SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                                        showToast(getString(R.string.max_count) + maxCount);
                                    }
                                    if (etCount == minCount) {
                                        SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                                        SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                                        showToast(getString(R.string.min_count) + optionMinCount);
                                    }
                                } else if (etCount < optionMinCount) {
                                    SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                                    SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                                    showToast(getString(R.string.min_count) + optionMinCount);
                                    SL_TV.setText(optionMinCount + "");
                                } else if (etCount > maxCount) {
                                    SL_JIA.setTextColor(getResources().getColor(R.color.huise));
                                    SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                                    showToast(getString(R.string.max_count) + maxCount);
                                    SL_TV.setText(maxCount + "");
                                }
                            } else {
                                showToast("最小数量必须小于最大数量！");
                            }
                        }


                    }
                }
            } else {
                showToast(R.string.order_tip2);
            }
        } else {
            // An empty field shows the formatted minimum-count strings saved by
            // updateServiceDetail again.
            if (TextUtils.isEmpty(SL_TV.getText().toString().trim())) {
                showToast("请输入正确的数量格式，谢谢！");
                tvMarketPrice.setText(marketzongjiajia);
                if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
                    tvCenterPrice.setText(min365_price01 + "");
                } else {
                    tvCenterPrice.setText(mincountprice01 + "");
                    tv365Price.setText(min365_price01);
                }
            } else {
                // Centre total = dcenterPrice × (n − entityMinCount) + entity_minCountPrice, 365
                // total = no365minprice + (n − entityMinCount) × dprice, and market = dmarketPrice
                // × n. For example, base 50, dcenterPrice 45, minimum 1 and n 3 give 140.00.
                int etCount = Integer.valueOf(SL_TV.getText().toString().trim());
                if (etCount >= entityMinCount && etCount <= entityMaxCount) {
                    SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                    SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                    double d = dprice * (etCount - entityMinCount) + entity_minCountPrice;
                    double totle_centerPrice = dcenterPrice * (etCount - entityMinCount) + entity_minCountPrice;
                    double totle_marketPrice = dmarketPrice * etCount;
                    double nototle365price = no365minprice + (etCount - entityMinCount) * dprice;
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    nf.setMinimumFractionDigits(2);
                    String totle_centerPrice2 = nf.format(totle_centerPrice);
                    String totle_marketPrice02 = nf.format(totle_marketPrice);
                    String totle365price02 = nf.format(nototle365price);
                    if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
                        if (!canBook) {
                            tvFuhao.setVisibility(View.VISIBLE);
                            tvCenterPrice.setVisibility(View.VISIBLE);
                        }
                        tvCenterPrice.setText(totle365price02 + "");
                        tvMarketPrice.setText(totle_marketPrice02 + "");
                    } else {
                        if (!canBook) {
                            tvFuhao.setVisibility(View.VISIBLE);
                            tvCenterPrice.setVisibility(View.VISIBLE);
                        }
                        tv365Price.setText(totle365price02 + "");
                        tvCenterPrice.setText(totle_centerPrice2 + "");
                        tvMarketPrice.setText(totle_marketPrice02 + "");
                    }
                    // At exactly a bound the toast still appears, so typing the minimum or maximum
                    // also shows it.
                    if (etCount == entityMaxCount) {
                        SL_JIA.setTextColor(getResources().getColor(R.color.huise));
                        SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                        showToast(getString(R.string.max_count) + entityMaxCount);
                    } else if (etCount == entityMinCount) {
                        SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                        SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                        showToast(getString(R.string.min_count) + entityMinCount);
                    }
                } else if (etCount < entityMinCount) {
                    SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                    SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                    showToast(getString(R.string.min_count) + entityMinCount);
                    SL_TV.setText(entityMinCount + "");
                } else if (etCount > entityMaxCount) {
                    SL_JIA.setTextColor(getResources().getColor(R.color.huise));
                    SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                    showToast(getString(R.string.max_count) + entityMaxCount);
                    SL_TV.setText(entityMaxCount + "");
                }
            }
        }
    }

    /**
     * Watcher logic for the serve_url field; it updates only the payable text, using entity-level
     * prices.
     */
    private void getEditTextValueforYcjx() {
        if (TextUtils.isEmpty(ycjx_SL_TV.getText().toString().trim())) {
            showToast("请输入正确的数量格式，谢谢！");
            ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
            ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
            // An empty field shows the price of the minimum count.
            double totle_price = entity_minCountPrice;
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMinimumFractionDigits(2);
            String totle_price02 = nf.format(totle_price);
            ycjx_yingfu_tv.setText(totle_price02 + "");
        } else {
            int etCount = Integer.valueOf(ycjx_SL_TV.getText().toString().trim());
            if (etCount >= entityMinCount && etCount <= entityMaxCount) {
                ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                // Payable = dprice × (n − entityMinCount) + entity_minCountPrice; for example,
                // dprice 20, minimum 2, base 60 and n 5 give 60 + 3 × 20 = 120.00.
                double totle_price = dprice * (etCount - entityMinCount) + entity_minCountPrice;
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMinimumFractionDigits(2);
                String totle_price02 = nf.format(totle_price);
                ycjx_yingfu_tv.setText(totle_price02 + "");
                if (etCount == entityMaxCount) {
                    ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.huise));
                    ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                    showToast(getString(R.string.max_count) + entityMaxCount);
                } else if (etCount == entityMinCount) {
                    ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                    ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                    showToast(getString(R.string.min_count) + entityMinCount);
                }
            } else if (etCount < entityMinCount) {
                ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                showToast(getString(R.string.min_count) + entityMinCount);
                ycjx_SL_TV.setText(entityMinCount + "");
            } else if (etCount > entityMaxCount) {
                ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.huise));
                ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                showToast(getString(R.string.max_count) + entityMaxCount);
                ycjx_SL_TV.setText(entityMaxCount + "");
            }
        }
    }


    /**
     * Increments the ordinary quantity and reprices with the same formulas as getEditTextValue.
     * The setText call also fires onTextChanged, which recalculates again when etState is 2.
     */
    public void numberAdd() {
        tvQi.setVisibility(View.GONE);
        if (option_list.size() > 0) {
            if (option_select != null) {
                for (int i = 0; i < option_list.size(); i++) {
                    if (option_select.equals(option_list.get(i).getName())) {
                        if (TextUtils.isEmpty(SL_TV.getText().toString().trim())) {
                            showToast("请输入正确的数量格式，谢谢！");
                            return;
                        } else {
                            int changeCount = Integer.valueOf(SL_TV.getText().toString().trim());
                            int maxCount = option_list.get(i).getMaxCount();
                            // The count increases only below the option's maxCount, so a value
                            // typed above the maximum is left as it is and only the toast appears.
                            if (changeCount < maxCount) {
                                SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                                SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                                changeCount++;
                                int j_count = changeCount;
                                SL_TV.setText(j_count + "");
                                double minCountPrice = Double.parseDouble(option_list.get(i).getMinCountPrice().replace(",", ""));
                                double marketPrice = Double.parseDouble(option_list.get(i).getMarketPrice().replace(",", ""));
                                double price = Double.parseDouble(option_list.get(i).getPrice().replace(",", ""));
                                int minCount = option_list.get(i).getMinCount();
                                double min365 = Double.parseDouble(option_list.get(i).getMinOptionPrice().replace(",", ""));
                                double price365 = Double.parseDouble(option_list.get(i).getOptionPrice().replace(",", ""));
                                double tv365 = min365 + (changeCount - minCount) * price365;
                                double totle_price = minCountPrice + (changeCount - minCount) * price;
                                double totleMarketPrice = marketPrice * changeCount;
                                NumberFormat nf = NumberFormat.getNumberInstance();
                                nf.setMinimumFractionDigits(2);
                                String totle_price02 = nf.format(totle_price);
                                String totle_marketPrice2 = nf.format(totleMarketPrice);
                                String tv365Str = nf.format(tv365);
                                tv365Price.setText(tv365Str + "");
                                tvMarketPrice.setText(totle_marketPrice2);
                                if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
                                    if (!canBook) {
                                        tvFuhao.setVisibility(View.VISIBLE);
                                        tvCenterPrice.setVisibility(View.VISIBLE);
                                    }
                                    tvCenterPrice.setText(tv365Str + "");
                                } else {
                                    if (!canBook) {
                                        tvFuhao.setVisibility(View.VISIBLE);
                                        tvCenterPrice.setVisibility(View.VISIBLE);
                                    }
                                    tvCenterPrice.setText(totle_price02 + "");
                                }
                                // Landing on the maximum greys out plus and shows the limit once.
                                if (changeCount == maxCount) {
                                    SL_JIA.setTextColor(getResources().getColor(R.color.huise));
                                    SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                                    showToast(getString(R.string.max_count) + maxCount);
                                }
                            } else {
                                SL_JIA.setTextColor(getResources().getColor(R.color.huise));
                                SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                                showToast(getString(R.string.max_count) + maxCount);
                            }
                        }
                    }
                }
            } else {
                showToast(R.string.order_tip2);
            }
        } else {
            // The no-option branch uses entityMaxCount and entity-level prices; the market total
            // here uses dmarketPrice.
            if (TextUtils.isEmpty(SL_TV.getText().toString().trim())) {
                showToast("请输入正确的数量格式，谢谢！");
            } else {
                int count = Integer.valueOf(SL_TV.getText().toString().trim());
                // A count at or above the maximum is not changed.
                if (count > entityMaxCount || count == entityMaxCount) {
                    SL_JIA.setTextColor(getResources().getColor(R.color.huise));
                    SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                    showToast(getString(R.string.max_count) + entityMaxCount);
                } else {
                    SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                    SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                    count++;
                    int tyep = count;
                    SL_TV.setText(tyep + "");
                    // Centre total for the new count, e.g. base 50, dcenterPrice 45, minimum 1,
                    // count 2 gives 95.00.
                    double d = dprice * (tyep - entityMinCount) + entity_minCountPrice;
                    double totle_centerPrice = dcenterPrice * (tyep - entityMinCount) + entity_minCountPrice;
                    double totle_marketPrice = dmarketPrice * tyep;
                    double nototle365price = no365minprice + (tyep - entityMinCount) * dprice;
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    nf.setMinimumFractionDigits(2);
                    String totle_centerPrice2 = nf.format(totle_centerPrice);
                    String totle_marketPrice02 = nf.format(totle_marketPrice);
                    String totle365price02 = nf.format(nototle365price);
                    if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
                        if (!canBook) {
                            tvFuhao.setVisibility(View.VISIBLE);
                            tvCenterPrice.setVisibility(View.VISIBLE);
                        }
                        tvCenterPrice.setText(totle365price02 + "");
                        tvMarketPrice.setText(totle_marketPrice02 + "");
                    } else {
                        if (!canBook) {
                            tvFuhao.setVisibility(View.VISIBLE);
                            tvCenterPrice.setVisibility(View.VISIBLE);
                        }
                        tv365Price.setText(totle365price02 + "");
                        tvCenterPrice.setText(totle_centerPrice2 + "");
                        tvMarketPrice.setText(totle_marketPrice02 + "");
                    }

                    if (count == entityMaxCount) {
                        SL_JIA.setTextColor(getResources().getColor(R.color.huise));
                        SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                        showToast(getString(R.string.max_count) + entityMaxCount);
                    }
                }
            }
        }
    }

    //现场季享“+”
    public void numberAddforYcjx() {
        // Increments the serve_url quantity and reprices only the payable text.
        if (TextUtils.isEmpty(ycjx_SL_TV.getText().toString().trim())) {
            showToast("请输入正确的数量格式，谢谢！");
        } else {
            int count = Integer.valueOf(ycjx_SL_TV.getText().toString().trim());
            // A count at or above entityMaxCount stays as it is.
            if (count > entityMaxCount || count == entityMaxCount) {
                ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.huise));
                ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                showToast(getString(R.string.max_count) + entityMaxCount);
            } else {
                ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                count++;
                int tyep = count;
                ycjx_SL_TV.setText(tyep + "");
                // Payable = dprice × (count − entityMinCount) + entity_minCountPrice, e.g. 20 × (4
                // − 2) + 60 = 100.00.
                double totle_price = dprice * (tyep - entityMinCount) + entity_minCountPrice;
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMinimumFractionDigits(2);
                String totle_price02 = nf.format(totle_price);
                ycjx_yingfu_tv.setText(totle_price02 + "");

                if (count == entityMaxCount) {
                    ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.huise));
                    ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                    showToast(getString(R.string.max_count) + entityMaxCount);
                }
            }
        }
    }

    /**
     * Decrements the ordinary quantity. In the no-option branch it also mirrors the new count and
     * payable into the serve_url fields.
     */
    public void numberReduce() {
        tvQi.setVisibility(View.GONE);
        if (option_list.size() > 0) {
            if (option_select != null) {
                for (int i = 0; i < option_list.size(); i++) {
                    if (option_select.equals(option_list.get(i).getName())) {
                        if (TextUtils.isEmpty(SL_TV.getText().toString().trim())) {
                            showToast("请输入正确的数量格式，谢谢！");
                            return;
                        } else {
                            int changeCount = Integer.valueOf(SL_TV.getText().toString().trim());
                            int minCount = option_list.get(i).getMinCount();
                            double minCountPrice = Double.parseDouble(option_list.get(i).getMinCountPrice().replace(",", ""));
                            // The count decreases only while it is above the option's minimum.
                            if (changeCount > minCount) {
                                SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                                SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                                changeCount--;
                                int j_count = changeCount;
                                SL_TV.setText(j_count + "");
                                double price = Double.parseDouble(option_list.get(i).getPrice().replace(",", ""));
                                double marketPrice = Double.parseDouble(option_list.get(i).getMarketPrice().replace(",", ""));
                                double totle_price = minCountPrice + (changeCount - minCount) * price;
                                double totleMarketPrice = marketPrice * changeCount;

                                double min365 = Double.parseDouble(option_list.get(i).getMinOptionPrice().replace(",", ""));
                                double price365 = Double.parseDouble(option_list.get(i).getOptionPrice().replace(",", ""));
                                double tv365 = min365 + (changeCount - minCount) * price365;
                                NumberFormat nf = NumberFormat.getNumberInstance();
                                nf.setMinimumFractionDigits(2);
                                String totle_price02 = nf.format(totle_price);
                                String totle_marketPrice2 = nf.format(totleMarketPrice);
                                String tv365Str = nf.format(tv365);
                                // Regular and 365 totals are written first; the member check then
                                // decides which one tvCenterPrice keeps.
                                tvCenterPrice.setText(totle_price02 + "");
                                tvMarketPrice.setText(totle_marketPrice2 + "");
                                tv365Price.setText(tv365Str + "");
                                if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
                                    if (!canBook) {
                                        tvFuhao.setVisibility(View.VISIBLE);
                                        tvCenterPrice.setVisibility(View.VISIBLE);
                                    }
                                    tvCenterPrice.setText(tv365Str + "");
                                } else {
                                    if (!canBook) {
                                        tvFuhao.setVisibility(View.VISIBLE);
                                        tvCenterPrice.setVisibility(View.VISIBLE);
                                    }
                                    tvCenterPrice.setText(totle_price02 + "");
                                }
                                if (changeCount == minCount) {
                                    SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                                    SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                                    int count = minCount;
                                    showToast(getString(R.string.min_count) + count);
                                }
                            } else {
                                SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                                SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                                int count = minCount;
                                showToast(getString(R.string.min_count) + count);
                            }
                        }
                    }
                }
            } else {
                showToast(R.string.order_tip2);
            }
        } else {
            if (TextUtils.isEmpty(SL_TV.getText().toString().trim())) {
                showToast("请输入正确的数量格式，谢谢！");
            } else {
                int count = Integer.valueOf(SL_TV.getText().toString().trim());
                // A count at or below entityMinCount is not changed, and both minus buttons are
                // greyed out.
                if (count < entityMinCount || count == entityMinCount) {
                    SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                    SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                    ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                    ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                    showToast(getString(R.string.min_count) + entityMinCount);
                } else {
                    SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                    SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                    ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                    ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                    count--;
                    int type = count;
                    SL_TV.setText(type + "");
                    ycjx_SL_TV.setText(type + "");
                    double totle_price = dprice * (type - entityMinCount) + entity_minCountPrice;
                    double totle_centerPrice = dcenterPrice * (type - entityMinCount) + entity_minCountPrice;
                    // This market total uses markprice, while numberAdd and getEditTextValue use
                    // dmarketPrice; the two agree only when both hold the same value.
                    double totle_marketPrice = markprice * type;
                    double nototle365price = no365minprice + (type - entityMinCount) * dprice;
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    nf.setMinimumFractionDigits(2);
                    String totle365price02 = nf.format(nototle365price);
                    String totle_price02 = nf.format(totle_price);
                    String totle_centerPrice2 = nf.format(totle_centerPrice);
                    String totle_marketPrice02 = nf.format(totle_marketPrice);
                    ycjx_yingfu_tv.setText(totle_price02 + "");
                    if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
                        if (!canBook) {
                            tvFuhao.setVisibility(View.VISIBLE);
                            tvCenterPrice.setVisibility(View.VISIBLE);
                        }
                        tvCenterPrice.setText(totle365price02 + "");
                        tvMarketPrice.setText(totle_marketPrice02 + "");
                    } else {
                        if (!canBook) {
                            tvFuhao.setVisibility(View.VISIBLE);
                            tvCenterPrice.setVisibility(View.VISIBLE);
                        }
                        tv365Price.setText(totle365price02 + "");
                        tvCenterPrice.setText(totle_centerPrice2 + "");
                        tvMarketPrice.setText(totle_marketPrice02 + "");
                    }
                    if (count == entityMinCount) {
                        SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                        SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                        ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                        ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                        showToast(getString(R.string.min_count) + entityMinCount);
                    }


                }
            }
        }
    }

    /**
     * Decrements the serve_url quantity down to entityMinCount and reprices the payable text.
     */
    public void numberReduceforYcxj() {
        if (TextUtils.isEmpty(ycjx_SL_TV.getText().toString().trim())) {
            showToast("请输入正确的数量格式，谢谢！");
        } else {
            int count = Integer.valueOf(ycjx_SL_TV.getText().toString().trim());
            if (count < entityMinCount || count == entityMinCount) {
                ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                showToast(getString(R.string.min_count) + entityMinCount);
            } else {
                ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.xuanzhong));
                count--;
                int type = count;
                ycjx_SL_TV.setText(type + "");
                // Example: dprice 20, minimum 2, base 60, new count 3 gives 80.00.
                double totle_price = dprice * (type - entityMinCount) + entity_minCountPrice;
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMinimumFractionDigits(2);
                String totle_price02 = nf.format(totle_price);
                ycjx_yingfu_tv.setText(totle_price02 + "");
                if (count == entityMinCount) {
                    ycjx_SL_JIA.setTextColor(getResources().getColor(R.color.xuanzhong));
                    ycjx_SL_JIAN.setTextColor(getResources().getColor(R.color.huise));
                    showToast(getString(R.string.min_count) + entityMinCount);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns state as "request" with RESULT_OK before the activity closes.
        Intent i = new Intent();
        i.putExtra("request", state);
        setResult(RESULT_OK, i);
        finish();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every close path, so the next instance starts with etState 1 (not editing).
        etState = 1;
    }

    /**
     * Required by TextWatcher; the work happens in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        Log.e("chj", "........");
        // Repricing happens only in edit state; programmatic writes made while etState is 1 skip
        // it.
        if (etState == 2) {
            getEditTextValue();
            etState = 2;
        }
        // Moves the cursor to the end of the trimmed text after each change.
        SL_TV.setSelection(SL_TV.getText().toString().trim().length());

    }

    /**
     * Required by TextWatcher and left empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Plus button of the ordinary row: colour xuanzhong when active and huise at the maximum.
     */
    @InjectView(R.id.SL_JIA)
    TextView SL_JIA;
    /**
     * Ordinary quantity field; this activity is its TextWatcher.
     */
    @InjectView(R.id.SL_TV)
    EditText SL_TV;
    /**
     * Minus button of the ordinary row: colour huise at the minimum.
     */
    @InjectView(R.id.SL_JIAN)
    TextView SL_JIAN;

    /**
     * Container for the option chips, shown only when the detail has options.
     */
    @InjectView(R.id.ssRelayout)
    LinearLayout ssRelayout;
}
