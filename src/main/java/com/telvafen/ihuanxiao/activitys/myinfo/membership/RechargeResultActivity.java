/*
 * Shows a recharge-success message and runs the same close step for both the back key and the back
 * view. onBeforeSetContentLayout reads whether the launch carried the card_add flag. close writes
 * the shared PgyApplication.pageState, finishes any RechargeActivity through AppManager, and, when
 * the flag is set, reopens OrderSureActivity before finishing itself.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.hjd.library.app.AppManager;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.order.OrderSureActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;

public class RechargeResultActivity extends BaseActivity {

    @InjectView(R.id.result_tv)
    TextView result_tv;
    @InjectView(R.id.tv_message)
    TextView tv_message;

    /**
     * Read from the boolean "extras:card_add" extra before the layout is set; false when the extra
     * is missing.
     */
    private boolean isOrderSure;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payresult;
    }


    @Override
    protected void onBeforeSetContentLayout() {
        isOrderSure = getIntent().getBooleanExtra("extras:card_add", false);
    }

    @Override
    public void initView() {
        // Only the message line is used on this screen; result_tv is hidden and tv_message is
        // given the success text.
        result_tv.setVisibility(View.GONE);
        tv_message.setText("充值成功");

    }

    @Override
    public void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed: close runs and false is returned without calling super, so the
        // default back handling never runs. Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void back(View view) {
        // 来自订单确认界面的充值 充值成功返回订单确认界面
        close();
    }

    private void close() {
        // pageState is set to 5 on every close and is overwritten with 2 only on the
        // order-confirmation path below.
        PgyApplication.pageState = 5;
        AppManager.getAppManager().finishActivity(RechargeActivity.class);

        if (isOrderSure) {
            PgyApplication.pageState = 2;
            Intent it = new Intent(RechargeResultActivity.this, OrderSureActivity.class);
            // If OrderSureActivity is already in the task, CLEAR_TOP closes the activities above
            // it instead of stacking a new copy on top.
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityUtil.toAnotherActivity(RechargeResultActivity.this, it);
        }
        finish();
    }
}
