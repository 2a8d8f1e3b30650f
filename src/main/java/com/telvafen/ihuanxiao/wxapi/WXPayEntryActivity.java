/*
 * Shows the result of a payment by asking the server whether the order was paid. initView chooses
 * the order or card number from the shared PgyApplication.PAY_TYPE, posts it to a query endpoint,
 * and then hands the intent to the IWXAPI. The response callback either fills the result views or,
 * on failure, moves to a screen that matches the pay type. The back button and the back key both
 * run backAct, which branches on PAY_TYPE again to clear stored recharge data, set the shared
 * pageState, and open the next screen. PAY_TYPE must be set before this activity starts.
 */
package com.telvafen.ihuanxiao.wxapi;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjd.library.app.AppManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.RechargeActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.setmeal.SetMealDetailsActivity;
import com.telvafen.ihuanxiao.activitys.order.CardOrderSureActivity;
import com.telvafen.ihuanxiao.activitys.order.Order;
import com.telvafen.ihuanxiao.activitys.order.OrderSureActivity;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	/**
	 * Created in initView and reused in onNewIntent, so initView must have run before a new intent
	 * arrives.
	 */
	private IWXAPI api;
	@InjectView(R.id.result_tv) TextView result_tv;
	@InjectView(R.id.tv) TextView tv;
	@InjectView(R.id.weixin_result) ImageView weixin_result;
	@InjectView(R.id.back_btn) Button back_btn;
	@Override
	public int getLayoutId() {
		return R.layout.lqjweixin_pay_result;
	}

	/**
	 * 请求交易是否成功
	 * @param number 订单号
	 */
	private void queryPayResult(String number) {
		// 根据网络情况弹出提示框
		if (!HttpJudGe.isNetworkConnected(this)) {
			// With no connection, no query is sent; only the network dialog and the back button
			// appear.
			new HttpDialog().show(this);
			back_btn.setVisibility(View.VISIBLE);
		} else {
			OkHttpUtils.post().url("https://pay.example:8446/app/service/v35/weixinpay/query")
			.addParams("orderNumber", number)
			.build().connTimeOut(100000).execute(new Callback<Result>() {

				@Override
				public Result parseNetworkResponse(Response response, int id)
						throws Exception {
					String json = response.body().string();
					Result res = new Gson().fromJson(json, Result.class);
					return res;
				}

				@Override
				public void onError(Call call, Exception e, int id) {
					// On a network error the stack trace is logged, the user is told the request
					// failed, and the back button is shown.
					e.printStackTrace();
					back_btn.setVisibility(View.VISIBLE);
					tv.setText(R.string.result_error);
				}

				@Override
				public void onResponse(Result response, int id) {
					// On success, the texts depend on PAY_TYPE. CARD_RECHARGE also clears the
					// stored recharge number and hides result_tv. Any unmatched type is treated as
					// a card purchase.
					if (response.isSuccess()) {						
						back_btn.setVisibility(View.VISIBLE);						
						result_tv.setVisibility(View.VISIBLE);
						weixin_result.setVisibility(View.VISIBLE);
						
						if("MEAL".equals(PgyApplication.PAY_TYPE)){
							result_tv.setText(R.string.click_service_confirmtion);
							tv.setText(R.string.pay_sueecss);
						}else if("SERVICE".equals(PgyApplication.PAY_TYPE)){
							result_tv.setText(getString(R.string.pay_tip));
							tv.setText(R.string.pay_success);
						}else if("CARD_RECHARGE".equals(PgyApplication.PAY_TYPE)){
							SharePreferencesUtil. clearCardRecharge(getApplicationContext());		
							result_tv.setVisibility(View.GONE);
							tv.setText("充值成功");
						}else{
							tv.setText(R.string.pay_sueecss);
							result_tv.setText(R.string.into_mycard2);
						}
					} else {						
						// On failure, pageState and LOrderIcon are set before navigating so the
						// next screen can read them. Every branch finishes this activity, and
						// CARD_RECHARGE does so without opening another screen.
						result_tv.setVisibility(View.GONE);
						back_btn.setVisibility(View.GONE);
						weixin_result.setVisibility(View.GONE);
						tv.setText(R.string.pay_failure);	
						PgyApplication.pageState=4;
						PgyApplication.LOrderIcon=true;
						if("SERVICE".equals(PgyApplication.PAY_TYPE)){
							Intent it = new Intent(WXPayEntryActivity.this, MainActivity.class);
							it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							ActivityUtil.toAnotherActivity(WXPayEntryActivity.this, it);
							finish();
						}else if("MEAL".equals(PgyApplication.PAY_TYPE)){
							Intent it = new Intent(WXPayEntryActivity.this, OrderSureActivity.class);
							it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							ActivityUtil.toAnotherActivity(WXPayEntryActivity.this, it);
							finish();
						}else if("CARD_RECHARGE".equals(PgyApplication.PAY_TYPE)){						
							SharePreferencesUtil. clearCardRecharge(getApplicationContext());
							finish();
						}else{
							Intent it = new Intent(WXPayEntryActivity.this, CardOrderSureActivity.class);
							it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							ActivityUtil.toAnotherActivity(WXPayEntryActivity.this, it);
							finish();
						}
					}

				}

			});
		}

	}
	
	
	
	
	
	
	
	
	
	@Override
	public void initView() {		
		// Each branch picks the number to query and the back button label. MEAL and SERVICE use
		// OrderSureActivity.orderNumber, CARD_RECHARGE uses the stored recharge number, and the
		// remaining types use CardOrderSureActivity.cardNumber.
		if("MEAL".equals(PgyApplication.PAY_TYPE)){
			back_btn.setText(R.string.service_confirmtion_two);		
			queryPayResult(OrderSureActivity.orderNumber);
		}else if("SERVICE".equals(PgyApplication.PAY_TYPE)){
			queryPayResult(OrderSureActivity.orderNumber);
			back_btn.setText(getString(R.string.back));
		}else if("CARD_RECHARGE".equals(PgyApplication.PAY_TYPE)){			
			queryPayResult(SharePreferencesUtil.getCardRecharge(WXPayEntryActivity.this));
			back_btn.setText(getString(R.string.back));
		}else{	
			String cardNumber=CardOrderSureActivity. cardNumber;
			queryPayResult(CardOrderSureActivity. cardNumber);
			back_btn.setText(R.string.into_mycard);
		}
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
				
		// handleIntent dispatches to onReq and onResp, whose bodies are empty here, so the screen
		// reflects only the server query.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void initData() {

	}	
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
	
		// Replacing the intent keeps getIntent() pointing at the latest delivery.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
	}
	
	
	
	@OnClick({ R.id.back_btn })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			backAct();			
			break;
			
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the default back handling, so backAct alone
		// decides the next screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backAct();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	private void backAct(){
		
		// CARD_RECHARGE clears the stored number and closes RechargeActivity. If RECHARGE_SWITCH
		// is "ORDER_SURE", it also resets the switch, sets pageState to 2, and returns to
		// OrderSureActivity.
		if ("CARD_RECHARGE".equals(PgyApplication.PAY_TYPE)) {
			SharePreferencesUtil. clearCardRecharge(getApplicationContext());
			AppManager.getAppManager().finishActivity(RechargeActivity.class);
			if("ORDER_SURE".equals(PgyApplication.RECHARGE_SWITCH)){
				PgyApplication.pageState = 2;
				PgyApplication.RECHARGE_SWITCH ="";
				Intent it = new Intent(this, OrderSureActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ActivityUtil.toAnotherActivity(this, it);				
			}
			finish();
		} else {
			// pageState is set to 4 for every non-recharge type, and the fallback branch below
			// overrides it with 5.
			PgyApplication.pageState = 4;
			if("MEAL".equals(PgyApplication.PAY_TYPE)){
				Intent intent = new Intent();				
				// The meal details screen receives the order number under the key
				// "extar:set_meal_item".
				intent.putExtra("extar:set_meal_item",OrderSureActivity.orderNumber);				
				intent.setClass(this, SetMealDetailsActivity.class);
				startActivity(intent); 	
				finish();
			}else if("SERVICE".equals(PgyApplication.PAY_TYPE)){
				Intent it = new Intent(this, MainActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ActivityUtil.toAnotherActivity(this, it);
				finish();
			}else{
				PgyApplication.pageState = 5;
				// For the remaining types, MemberShipActivity is started with CLEAR_TOP, this
				// activity finishes, and the listed order-flow activities are closed through
				// AppManager.
				Intent it = new Intent(this, MemberShipActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);							
				startActivity(it); 
				finish();
				AppManager.getAppManager().finishActivity(CardOrderSureActivity.class);
				AppManager.getAppManager().finishActivity(Order.class);
				AppManager.getAppManager().finishActivity(RemoteMonitorActivity.class);
				AppManager.getAppManager().finishActivity(MemberShipActivity.class);
			}				
		}
	}	
}
