/*
 * Shows the outcome of an order or payment and decides which screen comes next. initView sets the
 * texts from the "hdfk" extra first and otherwise from the global PgyApplication.PAY_TYPE: "MEAL",
 * "SERVICE", or anything else, which is handled as a membership card purchase. The back button and
 * the hardware back key both go through backAct. It sets PgyApplication.pageState, then branches
 * on PAY_TYPE again to open the next screen and finish this one. The "hdfk" extra only changes the
 * texts; backAct still follows PAY_TYPE.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hjd.library.app.AppManager;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.setmeal.SetMealDetailsActivity;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;

/*支付成功界面*/
public class PayResultActivity extends BaseActivity {

    @InjectView(R.id.result_tv)
    TextView result_tv;
    @InjectView(R.id.tv_message)
    TextView tv_message;
    @InjectView(R.id.back_btn)
    Button back_btn;


    @OnClick({R.id.back_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                backAct();
                return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payresult;
    }

    @Override
    public void initView() {
        String hdfk = getIntent().getStringExtra("hdfk");
        // Comparing only after the null check means a launch without the extra falls through to
        // the PAY_TYPE branches.
        if (hdfk != null && hdfk.equals("hdfk")) {
            tv_message.setText(R.string.place_an_order_success);
            result_tv.setText(R.string.pay_result_tip);
        } else {
            if (PgyApplication.PAY_TYPE.equals("MEAL")) {
                back_btn.setText(R.string.service_confirmtion_two);
                tv_message.setText(R.string.pay_sueecss);//套餐的信息
                result_tv.setText(R.string.click_service_confirmtion);
            } else if (PgyApplication.PAY_TYPE.equals("SERVICE")) {  //服务订单
                tv_message.setText(R.string.pay_success);
                result_tv.setText(R.string.pay_tip);
                back_btn.setText(getString(R.string.back));
            } else {
                back_btn.setText(R.string.into_mycard);
                tv_message.setText(R.string.pay_sueecss);//办卡信息
                result_tv.setText(R.string.into_mycard2);// 我的会员卡界面
            }
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; returning false after backAct keeps the default back
        // handling from running.
        if (keyCode == 4) {
            backAct();
            return false;
        } else
            return super.onKeyDown(keyCode, event);

    }

    private void backAct() {
        // Default page state; the card branch below overwrites it with 5.
        PgyApplication.pageState = 4;
        if (PgyApplication.PAY_TYPE.equals("MEAL")) {
            Intent intent = new Intent();
            // The meal detail screen is given the order number held statically by
            // OrderSureActivity.
            intent.putExtra("extar:set_meal_item", OrderSureActivity.orderNumber);
            intent.setClass(PayResultActivity.this, SetMealDetailsActivity.class);
            startActivity(intent);
            finish();
        } else if (PgyApplication.PAY_TYPE.equals("SERVICE")) {
            Intent it = new Intent(PayResultActivity.this, MainActivity.class);
            // CLEAR_TOP returns to an existing MainActivity in the task and removes the screens
            // above it.
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityUtil.toAnotherActivity(PayResultActivity.this, it);
            finish();

        } else {
            PgyApplication.pageState = 5;
            Intent it = new Intent(PayResultActivity.this, MemberShipActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(it);
            finish();
            // Besides this screen, the earlier screens of the card purchase flow are closed
            // through AppManager so back navigation skips them.
            AppManager.getAppManager().finishActivity(CardOrderSureActivity.class);
            AppManager.getAppManager().finishActivity(Order.class);
            AppManager.getAppManager().finishActivity(RemoteMonitorActivity.class);
            AppManager.getAppManager().finishActivity(MemberShipActivity.class);
        }
    }

}
