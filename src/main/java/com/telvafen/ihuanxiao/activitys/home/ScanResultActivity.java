/*
 * Displays the text carried by a scan in one of two ways. The string arrives under the intent
 * extra extras:scan_result and is read in onBeforeSetContentLayout. initData then loads it in the
 * web view when StringUtils.getCompleteUrl accepts it, and otherwise shows it as plain text. Only
 * one of the two views is made visible.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.TextView;

import butterknife.InjectView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.StringUtils;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.widgets.ProgressWebView;

public class ScanResultActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    @InjectView(R.id.tv_scanResult)
    TextView mTvScanResult;

    @InjectView(R.id.wv_scanResult)
    ProgressWebView mWvScanResult;

    private String result;


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void onBeforeSetContentLayout() {

        // Stores the scanned string in result, which initData uses both to choose the view and as
        // its content.
        result = (String) getIntent().getExtras().get("extras:scan_result");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mTvTitle.setText("扫描结果");
        // A true result from getCompleteUrl switches to web mode, and the string is passed to
        // loadUrl unchanged.
        if (StringUtils.getCompleteUrl(result)) {
            //如果结果是链接
            //1.设置webview网络
            mWvScanResult.setVisibility(View.VISIBLE);
            mTvScanResult.setVisibility(View.GONE);
            mWvScanResult.getSettings().setDefaultTextEncodingName("utf-8");// 设置编码
            mWvScanResult.getSettings().setBlockNetworkImage(false);//解决图片不显示
            mWvScanResult.getSettings().setJavaScriptEnabled(true);
            // Downloads started by the page are handed to another app through an ACTION_VIEW
            // intent; null and non-http(s) URLs are ignored.
            mWvScanResult.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String
                        contentDisposition, String mimetype, long contentLength) {
                    //判断是否是下载连接
                    if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
                        return;
                    }
                    Intent viewIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse(url));
                    startActivity(viewIntent);

                }
            });
            //2.打开链接
            mWvScanResult.loadUrl(result);
        } else {
            //1.显示扫描结果
            mTvScanResult.setVisibility(View.VISIBLE);
            mWvScanResult.setVisibility(View.GONE);
            // In text mode the raw scanned string is shown as it is.
            mTvScanResult.setText(result);
        }
    }
}
