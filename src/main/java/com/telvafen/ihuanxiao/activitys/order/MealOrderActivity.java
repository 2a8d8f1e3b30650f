/*
 * Shows a service package detail page and hands the chosen package to order confirmation. Each
 * onStart calls postMealDetail, which posts the package id and user token; the response text goes
 * to updateServiceDetail, which fills the title, embedded web page, prices and the pay-type and
 * content lists held in fields. onClick keeps the agreement flag ischeck, and the order button
 * needs login, agreement and loaded details before placeAnOrder works out the amount due and packs
 * the fields into an Intent for OrderSureActivity. remoteFilial configures the WebView in
 * initView, before any response loads a page.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.MealDetailsBean;
import com.telvafen.ihuanxiao.bean.payTypeBean;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.PackageDealDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MealOrderActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.btn_add)
    ImageView btn_add;
    @InjectView(R.id.imv_sure)
    ImageView imv_sure;
    @InjectView(R.id.lin_read)
    LinearLayout lin_read;
    @InjectView(R.id.package_xiadan_btn)
    Button package_xiadan_btn;
    @InjectView(R.id.meal_web)
    WebView meal_web;

    String url;
    String xieyiInfo;
    /**
     * Agreement flag, flipped by tapping imv_sure or set by the agreement dialog's positive
     * button; ordering is refused while it is false.
     */
    boolean ischeck = false;
    String unEffectiveTime; //有效期
    String areaCode;
    String Id;
    String order_id;
    String codeStr;
    boolean deliver;
    boolean isCardPay;
    boolean offerInvoice;
    boolean existsvoucher;


    /**
     * Both lists are cleared and refilled only when a successful response carries a non-empty
     * array; otherwise they keep their earlier contents.
     */
    ArrayList<payTypeBean> payType_list = new ArrayList<>();
    ArrayList<MealDetailsBean> meallist = new ArrayList<>();
    String totalAmount;
    String taocanNumber;
    String taocanprice;
    double voucherPrice;
    /**
     * Discount subtracted in placeAnOrder; it stays 0 unless a content item qualifies in
     * updateServiceDetail.
     */
    double delprice=0;



    @Override
    public int getLayoutId() {
        return R.layout.activity_mealorder;
    }

    @Override
    public void initView() {
        btn_add.setVisibility(View.VISIBLE);
        btn_add.setImageResource(R.mipmap.nav_icon_phonecall);
        // The "serve_id" extra becomes order_id, which postMealDetail sends as the "id" parameter.
        order_id = getIntent().getStringExtra("serve_id");
        remoteFilial();
    }

    @Override
    public void initData() {
    }

    /**
     * Nothing is requested without a network connection; HttpDialog is shown instead and the
     * fields stay unfilled. The tag ties the request to this activity so OkHttpUtils can cancel it
     * by tag.
     */
    public void postMealDetail(){
        if (HttpJudGe.isNetworkConnected(this)){
            startMyProgressDialog(this);
            OkHttpUtils
                    .post()
                    .url("https://api.mealservice.example:8446/app/v35/taocan/detail")
                    .tag(this)
                    .addParams("id", order_id)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The progress dialog is closed here and in onError, so it goes away
                            // whether the request succeeds or fails.
                            stopMyProgressDialog();
                            String result = response.body().string();
                            Log.e("chj",result);
                            return result;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // The value returned by parseNetworkResponse arrives here, so the cast
                            // to String holds.
                            updateServiceDetail((String) response);
                        }
                    });
        }else{
            new HttpDialog().show(this);
        }
    }


    /**
     * A response with success false only shows a toast and leaves every field unchanged. The getX
     * calls throw on a missing key and land in the catch below, leaving the fields partly filled:
     * if "code" is missing, taocanprice and taocanNumber are already set but codeStr, Id and both
     * lists are not.
     */
    public void updateServiceDetail(String result){
        try {
            JSONObject js=new JSONObject(result);
            boolean success=js.getBoolean("success");
            if (!success){
                Toast.makeText(this, R.string.family_phone_tip6, Toast.LENGTH_SHORT).show();
            } else {
                existsvoucher = js.optBoolean("existsvoucher");
                // Defaults to 0.0, so a response without a voucher subtracts nothing from the
                // price.
                voucherPrice = js.optDouble("voucherPrice", 0.0);
                JSONObject entity=js.getJSONObject("entity");
                String taocanUrl=js.optString("taocanUrl");
                meal_web.loadUrl(taocanUrl);
                String subTitle=entity.getString("subtitle");
                tv_title.setText(subTitle);
                isCardPay = entity.optBoolean("supportMemberCard");
                areaCode = entity.optString("areaProjectCode") ;
                unEffectiveTime = entity.getString("unEffectiveTime");
                offerInvoice = entity.optBoolean("offerInvoice");
                deliver = entity.optBoolean("deliver");
                taocanprice = entity.getString("taocanPrice");
                taocanNumber = entity.getString("taocanNumber");
                codeStr = entity.getString("code") ;
                Id=entity.getString("Id");
                //套餐内容
                JSONArray content=js.getJSONArray("taocanContent");
                totalAmount = js.optString("totalAmount");
                xieyiInfo = js.optString("xieyiInfo");
                //支付方式
                JSONArray payType=js.getJSONArray("payType");
                if (payType.length() > 0){
                    payType_list.clear();
                    for (int i=0;i<payType.length();i++){
                        JSONObject item =payType.getJSONObject(i);
                        String payType_name =item.optString("name");
                        String payType_code =item.optString("code");
                        String payType_Id =item.optString("Id");
                        payTypeBean ptbean  = new payTypeBean(payType_name,payType_code,payType_Id);
                        payType_list.add(ptbean) ;
                    }
                }

                if (content.length() > 0){
                    meallist.clear();
                    for (int i=0;i<content.length();i++){
                        JSONObject item=content.getJSONObject(i);
                        String ServiceTitle=item.optString("serveName");
                        String ServiceTime=item.optString("optionName");
                        String ServicePrice=item.optString("amount");
                        String taocanType=item.optString("taocanType");
                        String taocanText=item.optString("taocanText");
                        String taocanTextCode=item.optString("taocanTextCode");
                        String jkzxPrice=item.optString("jkzxPrice");
                        // For a user whose entity reports a bought product, an item with jkzxPrice
                        // 30 sets delprice to 30; when several items qualify, the last one wins.
                        if(PgyApplication.userInfo.getEntity().getBoughtProduct() &&item.optDouble("jkzxPrice") > 0.0){
                            delprice=item.optDouble("jkzxPrice");
                        }
                        MealDetailsBean mealDetailsBean = new MealDetailsBean(ServiceTitle,ServiceTime,ServicePrice,
                                taocanType,taocanText,taocanTextCode,jkzxPrice);
                        meallist.add(mealDetailsBean);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void placeAnOrder(){
        // Amount due is the package price minus the discount and the voucher: price "199",
        // delprice 30 and voucherPrice 20 give 149.0. Double.valueOf throws on a non-numeric
        // price, and the order button checks taocanprice for null before calling this.
        double payAmount =Double.valueOf(taocanprice)-delprice-voucherPrice;
        Intent it = new Intent(this, OrderSureActivity.class);
        it.putExtra("Id",Id);
        it.putExtra("state","meal");
        it.putExtra("payType_list", payType_list);
        it.putExtra("meallist", meallist);
        it.putExtra("doServeFirstTime",unEffectiveTime);
        it.putExtra("offerInvoice",offerInvoice);
        it.putExtra("Isdeliver",deliver);
        it.putExtra("fuwuming",tv_title.getText().toString());
        // A negative result is sent as "0.0"; otherwise the double is turned into text by string
        // concatenation, e.g. "149.0".
        it.putExtra("yingfu",payAmount<0?0.0+"":payAmount+"");
        it.putExtra("taocanNumber",taocanNumber);
        it.putExtra("totalAmount",totalAmount);
        it.putExtra("supportMemberCard",isCardPay);
        it.putExtra("areaProjectCode", areaCode);
        ActivityUtil.jumpToAnotherActivity(this, it);
    }

    private void remoteFilial() {
        // JavaScript is on and the default cache mode is used. A plain WebViewClient keeps link
        // navigation inside meal_web instead of handing it to an external browser.
        WebSettings webSettings = meal_web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        meal_web.setWebViewClient(new WebViewClient());
    }



    /**
     * The ids listed here are the ones the injector wires to this method; the switch dispatches on
     * the clicked view's id.
     */
    @OnClick({R.id.iv_back,R.id.imv_sure,R.id.lin_read,R.id.package_xiadan_btn,R.id.btn_add})
    public void onClick(View v) {
        switch (v.getId()) {
              case R.id.iv_back:
                   finish();
                   break;
              case R.id.imv_sure:
                   // Tapping the radio image flips the agreement flag and swaps its image to
                   // match.
                   if (ischeck){
                      ischeck=false;
                      imv_sure.setBackgroundResource(R.mipmap.register_radio_off_2);
                  }else {
                      ischeck=true;
                      imv_sure.setBackgroundResource(R.mipmap.register_radio_on);
                  }
                   break;
              case R.id.lin_read:
                  PackageDealDialog dialog = new PackageDealDialog(this);
                  // The dialog shows the agreement text from the response; its positive button can
                  // only set the agreement on, never off.
                  dialog.builder().setTitle(xieyiInfo,"购买服务套餐协议");
                  dialog.setPositiveButton(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          ischeck=true;
                          imv_sure.setBackgroundResource(R.mipmap.register_radio_on);
                      }
                  });
                  dialog.show();
                   break;
              case R.id.ycjx_xiadan_btn:
                  placeAnOrder();
                  break;
              case R.id.package_xiadan_btn:
                  // Checks run in order: logged in, agreement accepted, details loaded, then the
                  // package restriction.
                  if (PgyApplication.userInfo.isState()){
                      if (ischeck) {
                          //已购买365会员的用户不能再购买健康专享套餐jkzx
                          if (taocanprice == null) {
                              // Details have not been loaded yet, so there is nothing to order.
                          } else if(PgyApplication.userInfo.getEntity().getBoughtProduct()&&"jkzx".equals(codeStr)){
                              showToast("365会员与健康专享套餐享受相同的特权，您可以直接购买血压仪");
                          }else {
                              placeAnOrder();
                          }

                      } else {
                          showToast("请先阅读并同意购买协议");
                      }
                  }else{
                      // A user who is not logged in is sent to SignInActivity with a slide-in
                      // animation, and no order is placed.
                      Toast.makeText(this, R.string.login_tip, Toast.LENGTH_SHORT).show();
                      ActivityUtil.toAnotherActivity(this, SignInActivity.class);
                      overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
                  }
                  break;
              case R.id.fuxq_xiadan:
                  placeAnOrder();
                  break;
              case R.id.btn_add:
                  callPhone();
                  break;
              default:break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than once means coming back from another screen reloads the
        // details and refills the lists.
        postMealDetail();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Asks for confirmation with the current area's phone number; on confirm it records an
     * analytics event and starts an ACTION_CALL intent, which Android only allows with the
     * CALL_PHONE permission.
     */
    public void callPhone(){
        AlertDialog dialog=new AlertDialog(MealOrderActivity.this).builder()
                .setTitle(getString(R.string.order_phone_title, PgyApplication.currentArea.getAreaPhone()))
                .setMsg(getString(R.string.order_phone_message))
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(MealOrderActivity.this,"IHX_EVENT_1");
                        Intent it = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + PgyApplication.currentArea.getAreaPhone()));
                        startActivity(it);
                    }
                }).setNegativeButton();
        dialog.show();
    }


}
