/*
 * Shows one month of history data for a user. initView reads the user id and a month string from
 * the intent extras, builds the title from the month digits and configures the WebView. initData
 * then posts both values to the monthly data endpoint. A successful reply either loads its detail
 * URL into the WebView or shows the no-data layout, and it builds the ShareUtils from the reply's
 * share fields. The share button opens a dialog whose option clicks return to onClick, which
 * closes the dialog and calls the chosen share method only when share data has loaded.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.bean.HistoryData;
import com.telvafen.ihuanxiao.common.ShareUtils;
import com.telvafen.ihuanxiao.widgets.MyDialog.ShareDailog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class HistoryDetailActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.iv_right_btn)
    ImageView mIvRight;
    private WebView webView;
    private String url,userid,time;
    private RelativeLayout layout_no_data;
    /**
     * Null until a successful response arrives; until then onClick ignores share choices.
     */
    private ShareUtils share;
    private ShareDailog dialog ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_historydetail;
    }

    @Override
    public void initView() {
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.mipmap.nav_shareicon);

        webView = (WebView) findViewById(R.id.web_monthdata);
        layout_no_data = (RelativeLayout) findViewById(R.id.layout_no_data);
        TextView app_title_tv1 = (TextView) findViewById(R.id.tv_title);

        // Must run after webView is found and before any URL is loaded.
        setWebStyle();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        userid=bundle.getString("id");
        time=bundle.getString("time");
        // time must have the form yyyy-MM at the start, with substring(5, 7) being MM. For MM =
        // 03, Integer.valueOf gives 3 and the title reads 历史数据_3月. A string shorter than seven
        // characters throws.
        app_title_tv1.setText("历史数据_" + Integer.valueOf(time.substring(5, 7)) + "月");
    }


    @Override
    public void initData() {
        addData();
    }

    private void addData() {
        // The progress dialog is stopped in both onError and onResponse.
        startMyProgressDialog(this);
        OkHttpUtils
                .post()
                .url("https://api.healthapp.example:8446/app/healthapp/v35/member/monthlyData")
                .tag(this)
                .addParams("healthUserId", userid)
                .addParams("months", time)
                .build()
                .execute(new Callback<HistoryData>() {
                    @Override
                    public HistoryData parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole response body as text and maps it onto HistoryData with
                        // Gson.
                        String string = response.body().string();
                        HistoryData data = new Gson().fromJson(string, HistoryData.class);
                        return data;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        Toast.makeText(HistoryDetailActivity.this, R.string.result_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(HistoryData response, int id) {
                        stopMyProgressDialog();
                        // When isSuccess is false the screen is left unchanged and share stays
                        // null, so the share options do nothing.
                        if (response.isSuccess()) {
                            // A null or empty detail URL shows the no-data layout in place of the
                            // web view.
                            if (!TextUtils.isEmpty(response.getMonthDetailUrl())) {
                                url = response.getMonthDetailUrl();
                                layout_no_data.setVisibility(View.GONE);
                                webView.setVisibility(View.VISIBLE);
                                webView.loadUrl(url);
                            } else {
                                layout_no_data.setVisibility(View.VISIBLE);
                                webView.setVisibility(View.GONE);
                            }
                            // 右侧分享按钮信息
                            share = new ShareUtils(getApplicationContext(), response.getTitle(), response.getShareContent(), response.getIconUrl(), response.getShareUrl());
                        }
                    }
                });
    }

    // 设置WebView界面的样式
    private void setWebStyle() {
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);// 设置启用网页播放器
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(false);
        // Wide viewport together with overview mode fits the page to the screen width, and zoom is
        // disabled at both settings below.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);//设置允许缩放否
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();
        webView.setWebChromeClient(new WebChromeClient());
    }

    @OnClick({R.id.iv_right_btn})
    public void onClickView(View view) {
        // The dialog receives this activity as its click listener, so option taps arrive in
        // onClick.
        switch (view.getId()) {
            case R.id.iv_right_btn:
                dialog = new ShareDailog(this, this);
                dialog.show();

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed on any click, before the check for share data.
        if(dialog !=null){
            dialog.dismiss();
        }
        // Ids not listed here fall through with no action.
        if (share!=null) {
            switch (v.getId()) {
                case R.id.tv_qq_haoyou:
                    share.shareTencentFriend();
                    break;
                case R.id.tv_qq_znone:
                    share.shareTencentZone();
                    break;
                case R.id.tv_wechat_quanquan:
                    share.shareWeChatCircle();
                    break;
                case R.id.tv_weibo:
                    share.shareWeibo();
                    break;
                case R.id.tv_wechat_haoyou:
                    share.shareWeChat();
                    break;
                case R.id.tv_short_message:
                    share.shareMessage();
                    break;
                case R.id.tv_copy_lianjie:
                    share.onCopy();
                    break;
            }
        }

    }
}
