/*
 * Shows a web page under a given title. Both values come from the intent before the layout is set.
 * initView sets the title and the WebView settings, initData loads the address, and onDestroy
 * stops and destroys the view.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.set;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.InjectView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.BaseActivity;

/**
 * 网页展示(关于、帮助说明、条款、关注说明、会员卡说明等)
 * extras: "extras:to_web_title" 标题, "extras:to_web_url" 网页地址
 */
public class WebActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.wv_web)
    WebView mWvWeb;

    private String title;
    private String url;

    @Override
    protected void onBeforeSetContentLayout() {
        title = getIntent().getStringExtra("extras:to_web_title");
        url = getIntent().getStringExtra("extras:to_web_url");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        // A missing title extra leaves title null, and the text view then shows nothing.
        mTvTitle.setText(title);
        // 设置网页默认编码
        mWvWeb.getSettings().setDefaultTextEncodingName("utf-8");
        // 是否允许JavaScript脚本运行
        mWvWeb.getSettings().setJavaScriptEnabled(true);
        // 网页内的链接在本页打开
        mWvWeb.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // Without a url extra, the view stays blank.
        if (url != null) {
            mWvWeb.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before the view is destroyed, and both happen before super.onDestroy.
        if (mWvWeb != null) {
            mWvWeb.stopLoading();
            mWvWeb.destroy();
        }
        super.onDestroy();
    }
}
