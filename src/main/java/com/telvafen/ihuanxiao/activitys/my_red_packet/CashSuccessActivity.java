/*
 * Closes the withdrawal flow after a withdrawal request succeeds. Both the button and the back key
 * ask AppManager to finish the open MyRedPacketTiCashActivity and then finish this screen. The
 * user therefore lands behind the form rather than back on it.
 */
package com.telvafen.ihuanxiao.activitys.my_red_packet;

import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.hjd.library.app.AppManager;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.BaseActivity;

/**
 * 提现成功界面
 */
public class CashSuccessActivity extends BaseActivity {


    @OnClick(R.id.tv_go2_my_hongbao)
    public void onClickView(View view){
        AppManager.getAppManager().finishActivity(MyRedPacketTiCashActivity.class);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.shenqing_tixian_success;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            AppManager.getAppManager().finishActivity(MyRedPacketTiCashActivity.class);
            finish();
            // Returning false after finishing reports the back key as not consumed, but both
            // screens are already closing.
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
