package com.telvafen.ihuanxiao.app;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hjd.library.app.AppManager;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;

/**
 * Base of every screen. onCreate runs onBeforeSetContentLayout, sets getLayoutId() as the content,
 * lets ButterKnife bind the views and then calls initView and initData, in that order. Each screen
 * is kept in AppManager from onCreate to onDestroy, so AppManager can close it by class.
 */
public abstract class BaseActivity extends FragmentActivity {

    private Dialog mMyProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // 图片加载器在第一次 displayImage 之前必须初始化
        ImageLoaderUtils.init(getApplicationContext());
        onBeforeSetContentLayout();
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        initView();
        initData();
    }

    /**
     * Runs before the layout is set, e.g. to read extras or set a transition.
     */
    protected void onBeforeSetContentLayout() {
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onDestroy() {
        stopMyProgressDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 标题栏返回键 (android:onClick="back")
     */
    public void back(View view) {
        finish();
    }

    /**
     * Also shows the title in the title bar view tv_title, when the layout has one.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        setTitle(R.id.tv_title, titleId);
    }

    /**
     * Sets the string resource strRes on the TextView viewId of this screen's layout.
     */
    public void setTitle(int viewId, int strRes) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(strRes);
        }
    }

    public View inflateView(int layoutId) {
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    public void showToast(int resId) {
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示加载框. A second call while it shows keeps the one dialog.
     */
    public void startMyProgressDialog(Context context) {
        mMyProgressDialog = showProgress(context, mMyProgressDialog);
    }

    public void stopMyProgressDialog() {
        dismissProgress(mMyProgressDialog);
    }

    /**
     * Shows dialog, or a new loading dialog on context when there is none yet. Returns the dialog
     * shown, or null when context is a closing screen.
     */
    static Dialog showProgress(Context context, Dialog dialog) {
        if (context == null || (context instanceof android.app.Activity
                && ((android.app.Activity) context).isFinishing())) {
            return dialog;
        }
        if (dialog == null) {
            dialog = new Dialog(context, R.style.Dialog);
            dialog.setContentView(R.layout.dialog_my_progress);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    static void dismissProgress(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window is already gone with its screen
                e.printStackTrace();
            }
        }
    }

    /**
     * versionCode of the installed app, 0 when it cannot be read.
     */
    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 退出应用: closes every screen kept in AppManager.
     */
    public void exit() {
        AppManager.getAppManager().finishAllActivity();
    }
}
