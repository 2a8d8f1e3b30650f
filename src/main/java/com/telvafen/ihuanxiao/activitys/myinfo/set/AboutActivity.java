/*
 * Shows the about screen: a QR image, the version text, and rows that open web pages or the help
 * screen. The copy button puts the wechat_number string on the clipboard. Then, when the WeChat
 * app is installed and supports the SDK API, it launches WeChat's main screen. Every click goes
 * through onClickView, which builds a new Intent for each click and configures it in the matching
 * case.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.set;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hjd.library.utils.ImageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;

public class AboutActivity extends BaseActivity {


    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_versionName)
    TextView mVersionName;
    @InjectView(R.id.iv_scan)
    ImageView mIvScan;
    @InjectView(R.id.tv_copy)
    TextView tv_copy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        //绑定二维码图片
        mIvScan.setImageBitmap(ImageUtils.readBitMap(this, R.mipmap.app_scan_code));
        ButtonSelector.setStrokeSelector(this, tv_copy, (int) 2, R.color.white, R.color.viewF0F0F0,
                R.color.Transpant, R.color.viewAAAAAA, (float) 0.4);
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.about_us);

        // The version label is the version_name string followed by the result of getVersionName().
        StringBuffer sb = new StringBuffer(getString(R.string.version_name));
        sb.append(getVersionName());
        mVersionName.setText(sb);
    }

    @OnClick({R.id.llyt_our_advantage, R.id.llyt_terms_conditions, R.id.llyt_help_explain, R.id
            .tv_copy})
    public void onClickView(View view) {
        // The terms row ignores this Intent and starts HelpActivity by class; the two web rows and
        // the copy case fill it in themselves.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.llyt_our_advantage:
                // WebActivity gets the page title and URL through the extras "extras:to_web_title"
                // and "extras:to_web_url"; the help case uses the same keys.
                intent.setClass(AboutActivity.this, WebActivity.class);
                intent.putExtra("extras:to_web_title",
                        getResources().getString(R.string.our_advantage));
                intent.putExtra("extras:to_web_url",
                        "https://api.example:8446/mobile/info/detail/youshi");
                ActivityUtil.jumpToAnotherActivity(this,intent);
                break;

            case R.id.llyt_terms_conditions:
                ActivityUtil.toAnotherActivity(this,HelpActivity.class);
                break;
            case R.id.llyt_help_explain:
                intent.setClass(AboutActivity.this, WebActivity.class);
                intent.putExtra("extras:to_web_title",
                        getResources().getString(R.string.help_explain));
                intent.putExtra("extras:to_web_url",
                        "https://api.example:8446/mobile/info/detail/bangzhushuoming");
                ActivityUtil.jumpToAnotherActivity(this,intent);
                break;
            case R.id.tv_copy:
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                myClip = ClipData.newPlainText("text", getString(R.string.wechat_number));
                myClipboard.setPrimaryClip(myClip);
                // The copy toast appears before the WeChat check, so it shows even when WeChat
                // cannot be opened.
                showToast(R.string.copy_success);  //显示复制成功
                if(isWXAppInstalledAndSupported()){//检查是否有微信
                    try {//有则打开微信
                        // This targets WeChat's launcher activity explicitly, as a MAIN/LAUNCHER
                        // intent in a new task. If that component cannot be started, the exception
                        // is only printed.
                        ComponentName cmp = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.LauncherUI");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivityForResult(intent, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            break;
            default:
                break;
        }
    }
    private boolean isWXAppInstalledAndSupported() {
        // A new IWXAPI is created and registered on every call. Because && short-circuits,
        // isWXAppSupportAPI is called only when the app is installed.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }
}
