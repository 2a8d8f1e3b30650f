/*
 * Health service screen: a header showing the login or care-person status, and a WebView that
 * loads a page URL fetched from the server. Each onResume refreshes the header from
 * PgyApplication.userInfo and then calls addData. When the network is up, addData posts the token,
 * the default health user id and the area project code, then loads the returned serveUrl. A
 * progress dialog covers the request and each page load. Links the page triggers are intercepted,
 * and a zenithscheme link opens the order screen for the service id it carries.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.caremen.AddCareManActivity;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.order.Order;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyCircleImageView;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康服务
 */
public class HealthServiceActivity extends BaseActivity {
    @InjectView(R.id.tv_line)
    TextView tvLine;
    @InjectView(R.id.head_img)
    MyCircleImageView head_img;
    @InjectView(R.id.txv_prompt)
    TextView txv_prompt;
    @InjectView(R.id.tv_login)
    TextView tv_login;
    @InjectView(R.id.lin_webview)
    WebView webView;
    /**
     * 1 sends the header button to sign-in and 2 sends it to adding a care person; onResume sets
     * the value and the button listener reads it. A logged-in user with a care person keeps the
     * previous value, but the button is hidden in that case.
     */
    private int Tvstate=1;
    /**
     * Last serveUrl loaded, written only in addData's response handler.
     */
    private String url;
    @Override
    public int getLayoutId() {
        return  R.layout.activity_healthservices;
    }

    @Override
    public void initView() {
        setWebStyle();
    }

    @Override
    public void initData() {
        addListener();
    }

    /**
     * Enables JavaScript and turns off zoom, so the served page runs its scripts and keeps its own
     * scale.
     */
    private void setWebStyle() {

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();
        webView.setWebChromeClient(new WebChromeClient());

    }
    /**
     * 请求健康服务页面地址并加载
     */
    private void addData() {
        // Without a connection no request is sent and only the HttpDialog is shown; the header set
        // in onResume stays as it is.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(HealthServiceActivity.this);
            String token=PgyApplication.userInfo.getToken();
            // Reads the default care person's id, so userInfo must hold a default health entry
            // when this runs.
            String healthUserId=PgyApplication.userInfo.getDefaulHealth().getId();
                    OkHttpUtils
                    .post()
                    .url("https://health-api.example:8446/app/ihuanxiao/v35/health/service")
                            .tag(this)
                    .addParams("token",token)
                            .addParams("healthUserId",healthUserId)
                    .addParams("areaProjectCode", PgyApplication.currentArea.getProjectId())
                    .build()
                    .execute(new Callback() {
                         // Reads the whole body as a String, and that String is the object
                         // onResponse later receives.
                         @Override
                         public Object parseNetworkResponse(Response response, int id) throws Exception {
                             String  result =response.body().string();
                             return result;
                         }
                       @Override
                         public void onError(Call call, Exception e, int id) {
                           stopMyProgressDialog();
                           Toast.makeText(HealthServiceActivity.this,getString(R.string.result_error), Toast.LENGTH_SHORT).show();
                           }

                        @Override
                        public void onResponse(Object response, int id) {
                            try {
                                String result=response.toString();
                                // An HTML body is taken to be a server error page rather than
                                // JSON, and gets the same toast as a network failure.
                                if (result==null||result .startsWith("<html>")) {
                                    stopMyProgressDialog();
                                    Toast.makeText(HealthServiceActivity.this,getString(R.string.result_error), Toast.LENGTH_SHORT).show();
                                } else {
                                    JSONObject object = new JSONObject(response.toString());
                                    stopMyProgressDialog();

                                    // getString throws JSONException if "serveUrl" or "isData" is
                                    // missing; the catch below logs it and shows the error toast. An empty serveUrl
                                    // just closes the dialog.
                                    if (!TextUtils.isEmpty(object.getString("serveUrl"))) {
                                        url = object.getString("serveUrl");
                                        webView.loadUrl(url);
                                        // isData true shows tvLine and false hides it. A missing
                                        // key throws into the catch after loadUrl has already
                                        // started.
                                        if(object.getBoolean("isData")){
                                            tvLine.setVisibility(View.VISIBLE);
                                        }else{
                                            tvLine.setVisibility(View.GONE);
                                        }

                                       // A new client is installed on every response, so each
                                       // resume sets a fresh one. Its callbacks keep the progress
                                       // dialog open from each page start until that page
                                       // finishes.
                                       webView.setWebViewClient(new WebViewClient() {

                                            @Override
                                            public void onPageFinished(WebView view, String url) {
                                                super.onPageFinished(view, url);
                                                stopMyProgressDialog();
                                            }

                                            @Override
                                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                                startMyProgressDialog(HealthServiceActivity.this);
                                                super.onPageStarted(view, url, favicon);
                                            }
                                            @Override
                                            public boolean shouldOverrideUrlLoading(
                                                    WebView view, String url_dianji) {
                                                String url_arr[] = (url_dianji.split(":"));
                                                if (url_arr[0].equals("zenithscheme")) {
                                                    String url_arr2[] = url_dianji.split("//");
                                                    Intent it = new Intent(HealthServiceActivity.this, Order.class);
                                                    it.putExtra("serve_id", url_arr2[1]);
                                                    it.putExtra("into", "healthservice");
                                                    startActivity(it);
                                                    webView.goBack();
                                                }
                                                // Returning true for every URL means the WebView
                                                // never navigates by itself, so links other than
                                                // zenithscheme ones do nothing.
                                                return true;
                                            }
                                        });
                                    }else{
                                        stopMyProgressDialog();
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                stopMyProgressDialog();
                                Toast.makeText(HealthServiceActivity.this,getString(R.string.result_error), Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
        }else {
            new HttpDialog().show(this);
        }
    }

    /**
     * Where the button leads depends on Tvstate as last set by onResume. Sign-in slides in from
     * below, while the add-care screen records this class in PgyApplication.fromActivity.
     */
    private void addListener() {
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tvstate == 1) {
                    startActivity(new Intent(HealthServiceActivity.this, SignInActivity.class));
                    overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
                } else {
                    startActivity(new Intent(HealthServiceActivity.this, AddCareManActivity.class));
                    PgyApplication.fromActivity=HealthServiceActivity.class;
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Three header states: not logged in shows the login button and its prompt; logged in
        // without a care person shows the add button; logged in with one shows that person's
        // avatar and appellation and hides the button.
        if (PgyApplication.userInfo.isState()) {
            if (!PgyApplication.userInfo.isHasCare()) {
                Tvstate = 2;
                tv_login.setVisibility(View.VISIBLE);
                tv_login.setText(R.string.add_tip);
                txv_prompt.setText(R.string.health_not_added);
            } else {
                ImageLoader.getInstance().displayImage(PgyApplication.userInfo.getDefaulHealth().getAvatar(), head_img, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.img_defaultavatar));
                txv_prompt.setText("关心的人-" + PgyApplication.userInfo.getDefaulHealth().getAppellation());
                tv_login.setVisibility(View.GONE);
            }
        } else {
            Tvstate = 1;
            tv_login.setVisibility(View.VISIBLE);
            tv_login.setText(R.string.login);
            txv_prompt.setText(R.string.no_login);
        }
        // The request runs on every resume, so returning from sign-in or from adding a care person
        // reloads the page for the current user.
        addData();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes child views and destroys the WebView to release its resources once the activity
        // is gone.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

}
