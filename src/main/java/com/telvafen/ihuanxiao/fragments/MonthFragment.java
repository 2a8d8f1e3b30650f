/*
 * Shows one health user's data for the current month as a web page, or a panel saying there is no
 * data or no login. Each onResume checks the login state: a logged-in user triggers addData,
 * otherwise the not-logged-in panel with login and register links is shown. addData picks the user
 * id from HistoryDataActivity's static state and posts it with the current month from getTime. A
 * non-empty monthDetailUrl in the reply is loaded into the WebView that setWebStyle configured in
 * initData.
 */
package com.telvafen.ihuanxiao.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.home.HistoryDataActivity;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.login.SignUpActivity;
import com.telvafen.ihuanxiao.app.BaseFragment;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MonthFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.layout_no_data)
    RelativeLayout layoutNoData;
    @InjectView(R.id.rel_nologin)
    RelativeLayout relNologin;
    @InjectView(R.id.layout_no_login)
    LinearLayout layoutNoLogin;
    @InjectView(R.id.tv_register)
    TextView tvRegister;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.web_monthdata)
    WebView webView;
    @InjectView(R.id.tv_info)
    TextView tvInfo;
    /**
     * Holds the last monthDetailUrl loaded into the WebView.
     */
    private String url;
    /**
     * Sent as healthUserId and chosen in addData. It keeps its previous value, null at first, when
     * stateinto matches none of the known values.
     */
    private String userid;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_monthdata;
    }

    @Override
    public void initView(View view) {
        tvRegister.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }


    @Override
    public void initData() {
        setWebStyle();
    }

    /**
     * JavaScript is on, and wide viewport with overview mode lets the page fit the screen width.
     * Zoom controls are off, and a plain WebChromeClient is set.
     */
    private void setWebStyle() {
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条风格，不给滚动条留空间，滚动条覆盖在网页上
        webView.requestFocus();
        webView.setWebChromeClient(new WebChromeClient());

    }

    private void addData() {
        startMyProgressDialog(getActivity());
        // "history_into" uses the logged-in user's default health id, while "care_into" and
        // "attention" use HistoryDataActivity.userid.
        if (HistoryDataActivity.stateinto.equals("history_into")) {
            userid = PgyApplication.userInfo.getDefaulHealth().getId();
        } else if (HistoryDataActivity.stateinto.equals("care_into")||HistoryDataActivity.stateinto.equals("attention")) {
            userid = String.valueOf(HistoryDataActivity.userid);
        }
        OkHttpUtils
                .post()
                .url("https://api.health-service.example:8446/app/service/v35/member/monthlyData")
                .tag(this)
                .addParams("healthUserId", userid)
                .addParams("months", getTime())
                .build()
                .execute(new Callback() {
                    // The dialog is not closed here; every branch of onResponse and onError closes
                    // it instead.
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        String s = response.body().string();
                        return s;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        stopMyProgressDialog();
                        showToast(R.string.server_busy);
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        String result = o.toString();
                        try {
                            // A reply that begins with "<html>" is treated as a server error page,
                            // not JSON.
                            if (result.startsWith("<html>") || result == null) {
                                stopMyProgressDialog();
                                showToast(R.string.server_busy);
                            }else {
                                JSONObject jsonObject= new JSONObject(result);
                                // getString throws when monthDetailUrl is missing, which leads to
                                // the server_busy toast. An empty URL shows the no-data panel,
                                // with relNologin hidden so the login links stay out of view.
                                if (!TextUtils.isEmpty(jsonObject.getString("monthDetailUrl"))) {
                                    final String success = jsonObject.getString("monthDetailUrl");
                                    url = success;
                                    layoutNoData.setVisibility(View.GONE);
                                    layoutNoLogin.setVisibility(View.GONE);
                                    webView.setVisibility(View.VISIBLE);
                                    webView.loadUrl(url);
                                    stopMyProgressDialog();
                                } else {
                                    tvInfo.setText(getString(R.string.data_no_data));
                                    layoutNoData.setVisibility(View.VISIBLE);
                                    relNologin.setVisibility(View.GONE);
                                    webView.setVisibility(View.GONE);
                                    layoutNoLogin.setVisibility(View.VISIBLE);
                                    stopMyProgressDialog();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopMyProgressDialog();
                            showToast(R.string.server_busy);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                //登录
                startActivity(new Intent(getActivity(), SignInActivity.class));
                break;
            case R.id.tv_register:
                //注册
                startActivity(new Intent(getActivity(), SignUpActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        // This runs on every resume, so the month data is requested again each time the fragment
        // comes back.
        if (PgyApplication.userInfo.isState()) {
            // 加载月数据
            addData();
        } else {
            // 未登录
            layoutNoData.setVisibility(View.VISIBLE);
            tvInfo.setText(getString(R.string.data_no_login));
            relNologin.setVisibility(View.VISIBLE);
            layoutNoLogin.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * 日期转换格式
     *
     * @return 当前年月，格式 yyyy-MM
     */
    private String getTime() {
        // Calendar.MONTH is zero-based, hence the +1, and months 1 to 9 get a leading zero. MONTH
        // 2 gives the year followed by "-03", and MONTH 10 gives "-11".
        Calendar calendar = Calendar.getInstance();
        String dateNowStr = "";
        if (calendar.get(Calendar.MONTH)+1>=1&&calendar.get(Calendar.MONTH)+1<10){
            dateNowStr =  calendar.get(Calendar.YEAR)+"-"+"0"+(calendar.get(Calendar.MONTH)+1);
        }
        else {
            dateNowStr =  calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1);
        }
        return dateNowStr;
    }
}
