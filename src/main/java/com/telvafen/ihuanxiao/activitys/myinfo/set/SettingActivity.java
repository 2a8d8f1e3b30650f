/*
 * Settings screen. On setup it hides the exit, feedback and divider rows when the shared
 * PgyApplication.userInfo reports a false state, and on every onStart it asks DownLoad.postUpdate
 * whether to show the update marker. Clicks from four rows meet in onClickView, which clears
 * caches, shows a fixed version message, opens FeedBackActivity or asks to confirm logout. A
 * confirmed logout replaces the shared userInfo, broadcasts the new order flag, clears stored
 * preference entries, resets the push alias and tags, and closes the screen.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.set;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hjd.library.utils.DataCleanManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.DownLoad;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.UpdateAppResult;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;

public class SettingActivity extends BaseActivity {

    /**
     * The fields are package-visible so that SettingActivity$$ViewInjector, in the same package,
     * can assign and clear them.
     */
    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    @InjectView(R.id.tv_exit)
    TextView mTvExit;

    @InjectView(R.id.imv_updata)
    ImageView imvUpdate ;
    @InjectView(R.id.tv_feedback)
    TextView mTvFeedBack ;
    @InjectView(R.id.line)
    View line ;
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // With isState false, only the clear-cache and version rows stay visible.
        if(!PgyApplication.userInfo.isState()){
            mTvExit.setVisibility(View.GONE);
            mTvFeedBack.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        mTvTitle.setText("设置");
    }

    @OnClick({R.id.tv_clearCache,R.id.tv_versionUpdate,R.id.tv_feedback, R.id.tv_exit})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_clearCache:
                DataCleanManager.cleanInternalCache(this);
                DataCleanManager.cleanSharedPreference(this);
                DataCleanManager.cleanExternalCache(this);
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().clearMemoryCache();
                // This runs after cleanSharedPreference, so clearing the preferences cannot undo
                // the flag it sets.
                SharePreferencesUtil.setGuided(getApplicationContext());
                showToast("恭喜你！清除成功！");
                break;
            case R.id.tv_versionUpdate:
                // This row runs no update check; it always shows the same fixed message.
                DownLoad.getInstance().displayDialog("亲~已经是最新版哦！");
                break;
            case R.id.tv_feedback:
                ActivityUtil.jumpToAnotherActivity(this, FeedBackActivity.class);
                break;
            case R.id.tv_exit:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        new AlertDialog(this).builder().setMsg("是否注销该账号")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fresh UserInfo is installed before the broadcast is built, so the
                        // extra carries the new object's getExistNoPayOrder value, not the old
                        // account's.
                        PgyApplication.userInfo = new UserInfo();
                        Intent orderRec = new Intent();
                        orderRec.setAction("extra_action_flag_order");
                        orderRec.putExtra("extar:update_order_icon", PgyApplication.userInfo.getExistNoPayOrder());
                        sendBroadcast(orderRec);
                        SharePreferencesUtil.clearPwd(getApplicationContext());
                        SharePreferencesUtil.clearIsShowRedDialog(getApplicationContext());
                        JPushInterface.setAliasAndTags(SettingActivity.this, "", null);
                        finish();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so returning from another screen checks again. The callback
        // sets imvUpdate to VISIBLE when an update exists and to GONE otherwise.
        DownLoad.getInstance().postUpdate(this, new DownLoad.CallBack() {
            @Override
            public void set(boolean haveUpdate) {
                if(haveUpdate){
                    imvUpdate.setVisibility(View.VISIBLE);
                }else{
                    imvUpdate.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 检测更新接口
     */
    private void isUpdateApp() {
        PgyUpdateManager.register(this, new UpdateManagerListener() {

            @Override
            public void onUpdateAvailable(final String result) {
                UpdateAppResult updateResult = new Gson().fromJson(result,
                        UpdateAppResult.class);
                // Only a strictly higher remote versionCode shows the marker. For example, 12
                // against an installed 11 shows it, while 11 against 11 leaves it as it was. The
                // null checks keep the listener from touching a field that reset has cleared.
                if (updateResult.getData().getVersionCode() > getVersionCode()) {
                    if (imvUpdate !=null) {
                        imvUpdate.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onNoUpdateAvailable() {
                if(imvUpdate!=null) {
                    imvUpdate.setVisibility(View.GONE);
                }
            }
        });
    }

}
