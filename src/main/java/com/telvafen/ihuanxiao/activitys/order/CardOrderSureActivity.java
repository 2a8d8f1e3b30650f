/*
 * Confirms a membership-card order and starts its payment. initData reads the service, prices and
 * offered payment types from the launching Intent, shows only the offered payment rows and
 * preselects WeChat. onStart fills the address block from a picked address or the server's default
 * address, and postAddressQuery then checks the user's address list. Confirm runs orderSure, which
 * validates and guards against repeat taps through isFirst; postOrderSure posts the order, and
 * parseJson sends the reply to the result screen, to Alipay on a worker thread, or to PayMethod
 * for WeChat.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.Utils.PayMethod;
import com.telvafen.ihuanxiao.activitys.myinfo.address.AdressSHActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.address.NewAddrActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AddList;
import com.telvafen.ihuanxiao.bean.MealDetailsBean;
import com.telvafen.ihuanxiao.bean.PayResult;
import com.telvafen.ihuanxiao.bean.payTypeBean;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardOrderSureActivity extends BaseActivity{
	@InjectView(R.id.tv_title) TextView tv_title;
	@InjectView(R.id.ddqr_addaddr_lay) LinearLayout ddqr_addaddr_lay; // 选择地址
	@InjectView(R.id.ddqr_addr_lay) LinearLayout ddqr_addr_lay;
	// 支付方式
	@InjectView(R.id.ddqr_zhifubao_lay) RelativeLayout ddqr_zhifubao_lay;
	@InjectView(R.id.ddqr_weixin_lay) RelativeLayout ddqr_weixin_lay;
	@InjectView(R.id.ddqr_hdfk_lay) RelativeLayout ddqr_hdfk_lay;
	
	@InjectView(R.id.ddqr_zfb_img) ImageView ddqr_zfb_img;// 【对号（单选）图标】
	@InjectView(R.id.ddqr_weixin_img) ImageView ddqr_weixin_img; 
	@InjectView(R.id.ddqr_hdfk_img) ImageView ddqr_hdfk_img;
	@InjectView(R.id.ddqr_beizhu_tv) TextView ddqr_beizhu_tv; // 备注
	@InjectView(R.id.ddqr_market_money) TextView tvMarketMoney;
	@InjectView(R.id.ddqr_yuanjia_tv01) TextView ddqr_yuanjia_tv01; // 原价
	@InjectView(R.id.ddqr_shouming_tv) TextView ddqr_shouming_tv;
	@InjectView(R.id.ddqr_shuliang_tv) TextView ddqr_shuliang_tv; // 数量
	@InjectView(R.id.ddqr_youhuijia_tv) TextView tvDaizhifu; // 待支付 
	
	@InjectView(R.id.radiogp_nature) RadioGroup radiogp_nature;
	@InjectView(R.id.radiobtn_personal) RadioButton radiobtn_personal;
	@InjectView(R.id.radiobtn_company) RadioButton radiobtn_company;

	@InjectView(R.id.radiobtn_isdeliver_gp) RadioGroup radiobtn_isdeliver_gp;
	@InjectView(R.id.radiobtn_isdeliver_shi) RadioButton radiobtn_isdeliver_shi;
	@InjectView(R.id.radiobtn_isdeliver_fou) RadioButton radiobtn_isdeliver_fou;

	
	@InjectView(R.id.radiobtn_gp) RadioGroup radiobtn_gp;
	@InjectView(R.id.radiobtn_shi) RadioButton radiobtn_shi;
	@InjectView(R.id.radiobtn_fou) RadioButton radiobtn_fou;
	@InjectView(R.id.ddqr_yingfu_tv) TextView tvDajieju; // 待结付款
	@InjectView(R.id.ddqr_fuwuming_tv) TextView ddqr_fuwuming_tv; // 服务名
	@InjectView(R.id.include2) LinearLayout include2; //地址布局
	@InjectView(R.id.btn_edit_address) ImageView ivJiantou;
	@InjectView(R.id.lineline)View lineView; //地址布局分割线
	@InjectView(R.id.select_address_ima01) ImageView select_address_ima01; 
	@InjectView(R.id.add_user) TextView add_user;
	@InjectView(R.id.add_phone) TextView add_phone;
	@InjectView(R.id.address_moren) TextView address_moren;
	
	@InjectView(R.id.add_lianxidizhi) TextView add_lianxidizhi;
	@InjectView(R.id.adress_beijing) LinearLayout adress_beijing;
	@InjectView(R.id.tv_yingfu_money) TextView tvNeedMoney;
	@InjectView(R.id.ddqr_youhuijia_lay) RelativeLayout ddqr_youhuijia_lay;
	@InjectView(R.id.ddqr_queren_relay) RelativeLayout ddqr_queren_relay;
	
	@InjectView(R.id.v_hdfk) View v_hdfk;
	@InjectView(R.id.include_isinvoice) View include_isinvoice;
	@InjectView(R.id.lin_isdeliver) LinearLayout lin_isdeliver;
	@InjectView(R.id.llyt_invoice) LinearLayout llyt_invoice;
	@InjectView(R.id.et_invoice_header) EditText et_invoice_header;
	
	@InjectView(R.id.txv_deliverinfo)TextView txv_deliverinfo;
	
	/**
	 * Built while the activity is constructed, with the activity as context; its only use is the
	 * WeChat installed-and-supported check in orderSure.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * Message what codes read by mHandler: SDK_PAY_FLAG carries the Alipay result map, and
	 * SDK_CHECK_FLAG carries a value appended to a toast.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	
	/**
	 * payType_list comes from the launching Intent and is read by every payment-row click; the
	 * address-list and default-address calls fill the remaining state.
	 */
	ArrayList<MealDetailsBean> meallist;
	ArrayList<payTypeBean> payType_list;
	/**
	 * Each holds the id of one payment type. Each is set when its row is clicked, and the WeChat
	 * one is also set in initData. parseJson compares payTypeId against these to pick the payment
	 * path, so a type whose row was never clicked leaves its field null.
	 */
	String payTypeId_zhifubao;
	String payTypeId_weixin;
	String payTypeId_hdfk;
	AddList moren_bean;
	
	//微信参数
	String payInfo=null;// 支付宝参数
	/**
	 * WeChat prepay fields copied out of the order reply and passed on to PayMethod as Intent
	 * extras.
	 */
	String appid;
	String noncestr;
	String package01;
	String partnerid;
	String prepayid;
	String sign;
	String timestamp;
	
	/**
	 * Repeat-tap guard for the confirm button. orderSure proceeds only while it is false and sets
	 * it true at once. The failure paths set it false again, while a successful Alipay order
	 * leaves it true until mHandler sees a failed payment.
	 */
	boolean isFirst = false;
	String fuwuming = "";
	String shichangjia = "";
	/**
	 * Display and order values copied from the launching Intent in initData; shuliang, yingfu, Id
	 * and option_Id are also sent with the order.
	 */
	String option_select = "";
	String shuliang = "";
	String youhuijia = "";
	String yingfu = "";
	String option_Id  = "";
	
	String doServeFirstTime;
	String doServeLastDays;
	/**
	 * The address the order is sent with. It is cleared in onStart and set by setAdress,
	 * parseAddressJson, postAddressQuery or an address-screen result, and orderSure refuses to
	 * continue while it is empty.
	 */
	String addressId = "";
	String beizhu = "";
	/**
	 * Starts empty and holds the WeChat id after initData if WeChat is offered; a payment-row
	 * click replaces it.
	 */
	String payTypeId = ""; // 支付类型
	private String isInvoice = "0"; // 是否需要发票 "1" 需要   "0" 不需要
	private String isdeliver = "0"; //是否发货
	String Id = "";
	/**
	 * Set by the invoice and personal/company radio groups and sent as billType; empty while
	 * invoice is off.
	 */
	String billType = "";
	boolean offerInvoice;
	boolean Isdeliver;
	/**
	 * Both are set only by postAddressQuery. The add-address click opens the new-address screen
	 * only when mydizhi is true and sfymrdz is false, which is the empty-list case.
	 */
	boolean sfymrdz = false; // 是否有默认地址 true 有    false 没有
	boolean mydizhi = false; // 我的地址是否为空     true 是 没有地址     false 有地址
	/**
	 * Passed unchanged as the serve_state extra to the address list screen.
	 */
	boolean isChangeAddress;//是否支持修改地址
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_cardordersure;
	}
	
	/**
	 * Built during construction with the default constructor, so it runs on the main thread's
	 * looper. pay() sends the Alipay result here from its worker thread, so the toast, navigation
	 * and finish run on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(CardOrderSureActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();
					ActivityUtil.toAnotherActivity(CardOrderSureActivity.this, PayResultActivity.class);
					// finish also clears AdressSHActivity.xuzedizhi, so the next order screen
					// starts without this selection.
					finish();
				} else {
					// Any other status reopens the confirm button and closes the progress dialog
					// that postOrderSure opened.
					isFirst = false;
					stopMyProgressDialog();
					Toast.makeText(CardOrderSureActivity.this, R.string.pay_failure1, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// Shows the pay_tip2 text followed by the message object's string form.
				Toast.makeText(CardOrderSureActivity.this, getString(R.string.pay_tip2) + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};
	
	/**
	 * payV2 blocks while the Alipay flow runs, so it is called on a new thread, and its result
	 * reaches the UI only through mHandler. payInfo must already hold the request string that
	 * parseJson stored. The second argument asks the SDK to show its own loading view.
	 */
	private void pay() {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(CardOrderSureActivity.this);
				Map<String, String> result = alipay.payV2(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * Attaches listeners to the three radio groups. They write isInvoice, billType and isdeliver,
	 * which postOrderSure later sends.
	 */
	@Override
	public void initView() {
		radiobtn_gp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Choosing invoice 'yes' marks isInvoice "1", sets billType to person and shows
				// the header input, which orderSure then requires. Any other choice clears
				// billType, hides the input and sets "0".
				if (checkedId == radiobtn_shi.getId()) {
					isInvoice = "1";
					billType = "person";
					llyt_invoice.setVisibility(View.VISIBLE);
				} else {
					billType="";
					isInvoice = "0";
					llyt_invoice.setVisibility(View.GONE);
				} 
			}
		});
		radiobtn_isdeliver_gp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Delivery 'yes' sends "1" and hides the delivery note; any other choice sends "0"
				// and shows it.
				if (checkedId == radiobtn_isdeliver_shi.getId()) {
					isdeliver = "1";
					txv_deliverinfo.setVisibility(View.GONE);
				} else {
					isdeliver = "0";
					txv_deliverinfo.setVisibility(View.VISIBLE);
				}

			}
		});
		radiogp_nature.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	        @Override
	        public void onCheckedChanged(RadioGroup group, int checkedId) {
	            // Overwrites billType on every personal/company change, independent of the invoice
	            // choice.
	            if(checkedId == radiobtn_personal.getId()){
	            	billType = "person";
	            }else{
	            	billType = "company";
	            }
	        }
	    });

	}

	/**
	 * Fills the screen from the launching Intent. yingfu and payType_list are used without null
	 * checks, so the caller must supply both.
	 */
	@Override
	public void initData() {
		// Clears the shared picked-address id, so postAddressQuery matches no list entry until the
		// address screen sets it again.
		PgyApplication.addressId = null;
		Intent it = getIntent();
		isChangeAddress = it.getBooleanExtra("serve_state", false);
		offerInvoice = it.getBooleanExtra("offerInvoice", false);
		Isdeliver = it.getBooleanExtra("Isdeliver", false);
		// The invoice section and the delivery section are shown only when the matching boolean
		// extra is true; both extras default to false.
		if(offerInvoice) {
			include_isinvoice.setVisibility(View.VISIBLE);
		} else {
			include_isinvoice.setVisibility(View.GONE);
		}
		if(Isdeliver){
			lin_isdeliver.setVisibility(View.VISIBLE);
			isdeliver = "0";
		}else {
			lin_isdeliver.setVisibility(View.GONE);
		}

		fuwuming = it.getStringExtra("fuwuming");
		shichangjia = it.getStringExtra("shichangjia");
		option_select = it.getStringExtra("option_select");
		shuliang = it.getStringExtra("shuliang");
		youhuijia = it.getStringExtra("youhuijia");
		yingfu = it.getStringExtra("yingfu");
		Id = it.getStringExtra("Id");
		option_Id = it.getStringExtra("option_Id");
		// option_Id is sent as a request parameter, so a missing extra becomes "" here.
		if (option_Id == null) {
			option_Id = "";
		}
		// Grouping commas are stripped so Double.valueOf accepts the amount; for example
		// "1,280.00" becomes 1280.0. A null yingfu throws here.
		double zhekoujia = Double.valueOf(yingfu.replace(",", ""));
		
		NumberFormat nf01 = NumberFormat.getNumberInstance();
	    nf01.setMinimumFractionDigits(2);
		
		ddqr_fuwuming_tv.setText(fuwuming);
		tvNeedMoney.setText(yingfu);
		// An empty market price hides both its label and its value; otherwise the price is shown
		// and struck through below.
		if (shichangjia.equals("")) {
			ddqr_yuanjia_tv01.setVisibility(View.GONE);
			tvMarketMoney.setVisibility(View.GONE);
		} else {
			ddqr_yuanjia_tv01.setVisibility(View.VISIBLE);
			tvMarketMoney.setVisibility(View.VISIBLE);
			tvMarketMoney.setText(shichangjia);
		}
		ddqr_shouming_tv.setText(option_select);
		ddqr_shuliang_tv.setText(shuliang);
		tvDaizhifu.setText(yingfu);// 待支付
		tvDajieju.setText(yingfu);
		payType_list = (ArrayList<payTypeBean>) it.getSerializableExtra("payType_list");
		// All payment rows start hidden, and a row is shown only if its code appears in
		// payType_list, so an empty list leaves no row visible. Cash, code xianjin, also shows the
		// v_hdfk divider.
		ddqr_zhifubao_lay.setVisibility(View.GONE); // 隐藏支付宝支付
		ddqr_weixin_lay.setVisibility(View.GONE);
		ddqr_hdfk_lay.setVisibility(View.GONE);
		v_hdfk.setVisibility(View.GONE);
		for (int i = 0; i < payType_list.size(); i++) {
			if (payType_list.get(i).getPayType_code().equals("zhifubao")) {
				ddqr_zhifubao_lay.setVisibility(View.VISIBLE); // 显示支付宝支付
			}
			if (payType_list.get(i).getPayType_code().equals("weixin")) {
				ddqr_weixin_lay.setVisibility(View.VISIBLE);
			}
			if (payType_list.get(i).getPayType_code().equals("xianjin")) {
				ddqr_hdfk_lay.setVisibility(View.VISIBLE);
				v_hdfk.setVisibility(View.VISIBLE);
			}
		}
		
		// The WeChat icon starts checked. The loop below sets payTypeId to the WeChat id, and if
		// several entries carry the code weixin the last one wins. Without a WeChat entry
		// payTypeId stays empty, and orderSure asks the user to choose.
		ddqr_zfb_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
		ddqr_weixin_img.setImageResource(R.mipmap.orderconfirm_checkicon_s);
		ddqr_hdfk_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
		// 获取微信支付方式Id=payTypeId_weixin
		for (int i = 0; i < payType_list.size(); i++) {
			if (payType_list.get(i).getPayType_code().equals("weixin")) {
				payTypeId = payType_list.get(i).getPayType_Id();
				payTypeId_weixin = payType_list.get(i).getPayType_Id();
			}
		}
		ddqr_youhuijia_lay.setVisibility(View.VISIBLE);
		ddqr_addr_lay.setVisibility(View.VISIBLE);
		ddqr_queren_relay.setVisibility(View.VISIBLE);
		tv_title.setText(R.string.pay_sure);
		
		ddqr_addaddr_lay.setVisibility(View.VISIBLE);
		include2.setVisibility(View.GONE);
		
		// setPaintFlags replaces the whole flag set, so anti-aliasing is added back together with
		// the strike-through.
		tvMarketMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tvMarketMoney.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		ddqr_yuanjia_tv01.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

	}

	/**
	 * addressId is cleared first and then refilled: from AdressSHActivity.xuzedizhi when both it
	 * and PgyApplication.addressId are set, otherwise from the server's default address.
	 * postAddressQuery runs in both cases and may refill the block from a list entry matching
	 * PgyApplication.addressId, so what is shown depends on which reply arrives last.
	 */
	@Override
	protected void onStart() {
		stopMyProgressDialog();
		super.onStart();
		addressId = "";
		if (AdressSHActivity.xuzedizhi != null && PgyApplication.addressId != null) {
			setAdress();
		}else {
			getAdressData();
		}
		postAddressQuery();
	}

	@Override
	protected void onDestroy() {
		// Clears the static picked address so it does not carry over to the next order screen.
		super.onDestroy();
		AdressSHActivity.xuzedizhi = null;
	}

	/** 设置地址 **/
	private void setAdress() {
		add_user.setText(AdressSHActivity.xuzedizhi.getUserName());
		add_phone.setText(AdressSHActivity.xuzedizhi.getMobilePhone());
		add_lianxidizhi.setText(AdressSHActivity.xuzedizhi.getAddress());
		ddqr_addaddr_lay.setVisibility(View.GONE);
		include2.setVisibility(View.VISIBLE);
		ivJiantou.setBackgroundResource(R.mipmap.icon_next);
		select_address_ima01.setBackgroundResource(R.mipmap.icon_location_gray);
		if (AdressSHActivity.xuzedizhi.getAcquiescent().equals("true")) {
			address_moren.setVisibility(View.VISIBLE);
		} else {
			address_moren.setVisibility(View.GONE);
		}

		addressId = AdressSHActivity.xuzedizhi.getOrderaddrid();
	}

	/** 判断我的是否有地址 **/
	public void postAddressQuery() {
		OkHttpUtils.post().url("https://api.example:8446/app/shop/v35/member/addressList?").tag(this)
				.addParams("token", PgyApplication.userInfo.getToken() != null ? PgyApplication.userInfo.getToken() : "")
				.addParams("mobilePhone", PgyApplication.userInfo.getEntity().getMobilePhone() != null ? PgyApplication.userInfo.getEntity().getMobilePhone() : "").build()
				.execute(new Callback() {
					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						return response.body().string();
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						showToast(R.string.result_error);
					}

					@Override
					public void onResponse(Object response, int id) {
						try {
							JSONObject jo = new JSONObject(response.toString());
							boolean success = jo.getBoolean("success");
							if (success) {
								JSONArray jsonarray = jo.getJSONArray("list");
								if (jsonarray.length() == 0) {
									mydizhi = true;
									sfymrdz = false;
									ddqr_addaddr_lay.setVisibility(View.VISIBLE);
									include2.setVisibility(View.GONE);
								} else if (jsonarray.length() > 0) {
									mydizhi = false;
									sfymrdz = true;
									ddqr_addaddr_lay.setVisibility(View.GONE);
									include2.setVisibility(View.VISIBLE);

									for (int i = 0; i < jsonarray.length(); i++) {
										JSONObject js = jsonarray.getJSONObject(i);
										String orderaddrid = js.getString("Id");
										// PgyApplication.addressId may be null, and equals(null)
										// is false, so then no entry matches.
										if (orderaddrid.equals(PgyApplication.addressId)) {
											addressId = js.getString("Id");
											add_user.setText(js.getString("contactMan"));
											add_phone.setText(js.getString("mobilePhone"));
											add_lianxidizhi.setText(js.getString("address"));
											ddqr_addaddr_lay.setVisibility(View.GONE);
											include2.setVisibility(View.VISIBLE);
											ivJiantou.setBackgroundResource(R.mipmap.icon_next);
											select_address_ima01.setBackgroundResource(R.mipmap.icon_location_gray);
											if (js.getString("acquiescent").equals("true")) {
												address_moren.setVisibility(View.VISIBLE);
											} else {
												address_moren.setVisibility(View.GONE);
											}
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * Asks for the default address and hands the body to parseAddressJson. When offline it shows
	 * HttpDialog and leaves the add-address prompt showing.
	 */
	private void getAdressData() {
		if (HttpJudGe.isNetworkConnected(this)) {
			OkHttpUtils.post().url("https://api.example:8446/app/shop/v35/member/addressChoose").tag(this).addParams("token", PgyApplication.userInfo.getToken()).build().execute(new Callback() {
				@Override
				public Object parseNetworkResponse(Response response, int id) throws Exception {
					return response.body().string();
				}

				@Override
				public void onError(Call call, Exception e, int id) {
					showToast(R.string.result_error);
				}

				@Override
				public void onResponse(Object response, int id) {
					String result = (String) response;
					parseAddressJson(result);
				}
			});
		} else {
			HttpDialog m_HttpDialog = new HttpDialog();
			m_HttpDialog.show(CardOrderSureActivity.this);
		}

	}

	/**
	 * Runs only on success. It reads entity's contactMan, mobilePhone, address and Id through
	 * optString, so a missing key gives "" and addressId may become empty. If success is false
	 * nothing changes. A missing entity makes new JSONObject throw, and that error is only logged.
	 */
	public void parseAddressJson(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				String entity_st = jsonObject.optString("entity");
				JSONObject entity_obj = new JSONObject(entity_st);
				String moren_contactMan = entity_obj.optString("contactMan");
				String moren_mobilePhone = entity_obj.optString("mobilePhone");
				String moren_address = entity_obj.optString("address");
				String Id = entity_obj.optString("Id");
				addressId = Id;
				moren_bean = new AddList(null, moren_address, moren_contactMan, null, null, null, null, null, moren_mobilePhone, null);
				if (moren_bean != null) {
					add_user.setText(moren_bean.getUserName());
					add_phone.setText(moren_bean.getMobilePhone());
					add_lianxidizhi.setText(moren_bean.getAddress());
					ddqr_addaddr_lay.setVisibility(View.GONE);
					include2.setVisibility(View.VISIBLE);
					ivJiantou.setBackgroundResource(R.mipmap.icon_next);
					select_address_ima01.setBackgroundResource(R.mipmap.icon_location_gray);
					// The server's default address always gets the default tag, without checking
					// acquiescent.
					address_moren.setVisibility(View.VISIBLE);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/** 生成订单**/
	private void postOrderSure() {
		if (HttpJudGe.isNetworkConnected(this)) {
			this.startMyProgressDialog(this);
			OkHttpUtils.post().url("https://api.example:8446/app/shop/v35/memberCard/confirm").tag(this).addParams("token", PgyApplication.userInfo.getToken())
					.addParams("count", shuliang).addParams("serveId", Id)
					.addParams("serveOptionId", option_Id + "")
					.addParams("money", yingfu.replace(",", ""))
					.addParams("payTypeId", payTypeId)
					.addParams("offerInvoice",isInvoice)
					.addParams("Isdeliver",isdeliver)
					.addParams("billType",billType)
					.addParams("billhead",et_invoice_header.getText().toString())
					.addParams("remark", beizhu)
					.addParams("addressId", addressId).build()
					.execute(new Callback() {
						@Override
						public Object parseNetworkResponse(Response response, int id) throws Exception {
							String string = response.body().string();
							return string;
						}

						@Override
						public void onError(Call call, Exception e, int id) {
							isFirst = false;
							CardOrderSureActivity.this.stopMyProgressDialog();
							showToast(R.string.result_error);
						}

						@Override
						public void onResponse(Object response, int id) {
							// Marks the shared payment kind as CARD before parsing, even when the
							// reply reports a failure.
							PgyApplication.PAY_TYPE = "CARD";
							String responseStr = (String) response;
							parseJson(responseStr);
						}
					});
		} else {
			isFirst = false;
			HttpDialog m_HttpDialog = new HttpDialog();
			m_HttpDialog.show(CardOrderSureActivity.this);
		}
	}
	
	/**
	 * Order number from the latest successful confirm; being static, it outlives this instance and
	 * is readable as CardOrderSureActivity.cardNumber.
	 */
	public static String cardNumber;
	/**
	 * Null or an HTML page counts as a failure. On success it stores orderNumber and then chooses
	 * by amount and type: a displayed total of exactly 0.00 opens PayResultActivity; otherwise
	 * cash opens it with the hdfk extra, Alipay runs pay(), and WeChat hands the prepay fields to
	 * PayMethod.initPay.
	 */
	public void parseJson(String result) {
		if (result == null || result.startsWith("<html>")) {
			isFirst = false;
			stopMyProgressDialog();
			showToast(R.string.result_error);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String success = jsonObject.optString("success");
				String message = jsonObject.optString("message");
				// optString returns "" rather than null for a missing key, so this branch always
				// runs and isFirst is cleared before the success check sets it again.
				if (message != null) {
					isFirst = false;
				}
				if (success.equals("true")) {
					isFirst = true;
					String entity = jsonObject.optString("entity");
					JSONObject j_entity = new JSONObject(entity);
					cardNumber = j_entity.optString("orderNumber");
					// Compares the shown text, so only the exact string "0.00" skips payment; "0"
					// or "0.0" would not.
					if (tvDajieju.getText().toString().trim().equals("0.00")) {
						Intent it = new Intent(this, PayResultActivity.class);
						startActivity(it);
					} else {
						if (payTypeId != null) {
							// payTypeId_hdfk is set only after the cash row was clicked; before
							// that it is null and equals returns false.
							if (payTypeId.equals(payTypeId_hdfk)) {
								Intent it = new Intent(CardOrderSureActivity.this, PayResultActivity.class);
								it.putExtra("hdfk", "hdfk");
								CardOrderSureActivity.this.startActivity(it);
							}
						}

						// The three checks are separate ifs; payTypeId holds one id, so as long as
						// the type ids differ only the matching path runs.
						if (payTypeId.equals(payTypeId_zhifubao)) {
							String alipayRequestString = jsonObject.optString("alipayRequestString");
							payInfo = alipayRequestString;
							pay();
						}
						if (payTypeId.equals(payTypeId_weixin)) {
							String weixinPrepayMap = jsonObject.optString("weixinPrepayMap");
							JSONObject j_weixinPrepayMap = new JSONObject(weixinPrepayMap);
							appid = j_weixinPrepayMap.optString("appid");
							noncestr = j_weixinPrepayMap.optString("noncestr");
							package01 = j_weixinPrepayMap.optString("package");
							partnerid = j_weixinPrepayMap.optString("partnerid");
							prepayid = j_weixinPrepayMap.optString("prepayid");
							sign = j_weixinPrepayMap.optString("sign");
							timestamp = j_weixinPrepayMap.optString("timestamp");

							Intent it = new Intent();
							it.putExtra("appid", appid);
							it.putExtra("noncestr", noncestr);
							it.putExtra("package01", package01);
							it.putExtra("partnerid", partnerid);
							it.putExtra("prepayid", prepayid);
							it.putExtra("sign", sign);
							it.putExtra("timestamp", timestamp);
							PayMethod pay = new PayMethod();
							pay.initPay(this, it);
							// The WeChat path reopens the confirm button as soon as PayMethod is
							// started, because its outcome does not come back through mHandler.
							isFirst = false;
						}

					}
				} else {
					// A failed confirm closes the dialog and shows the server's message text;
					// isFirst was already cleared above.
					stopMyProgressDialog();
					showToast(message);
				}
			} catch (Exception e) {
				// Malformed JSON, including a bad entity or weixinPrepayMap, clears the guard,
				// closes the dialog and shows a generic error.
				e.printStackTrace();
				isFirst = false;
				stopMyProgressDialog();
				showToast(R.string.result_error);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode 0 comes from the address list, opened by include2 or the add-address row;
		// 112 comes from RemarkActivity. A result other than RESULT_OK is ignored, keeping the
		// previous address or remark.
		if (resultCode == Activity.RESULT_OK) {
			switch(requestCode){
			case 0:
				AddList bean = (AddList) data.getSerializableExtra("AddList");
				Log.d("dev_a", "RESULT_OK--AddList-->" + bean);
				// A returned address fills the block, shows the default tag only when acquiescent
				// is "true", and becomes the order's addressId.
				if (bean != null) {
					add_user.setText(bean.getUserName());
					add_phone.setText(bean.getMobilePhone());
					add_lianxidizhi.setText(bean.getAddress());
					ddqr_addaddr_lay.setVisibility(View.GONE);
					include2.setVisibility(View.VISIBLE);
					select_address_ima01.setBackgroundResource(R.mipmap.icon_location_gray);
					if (bean.getAcquiescent().equals("true")) {
						address_moren.setVisibility(View.VISIBLE);
					} else {
						address_moren.setVisibility(View.GONE);
					}
					addressId = bean.getOrderaddrid();
				}

				break;
			case 112:
				beizhu = data.getStringExtra("remark");
				// An empty remark restores the grey placeholder; a non-empty one is shown in dark
				// text and sent with the order.
				if (MaStringUtil.isEmpty(beizhu)) {
					ddqr_beizhu_tv.setText(R.string.add_remarks);
					ddqr_beizhu_tv.setTextColor(getResources().getColor(R.color.text999999));
				}else {
					ddqr_beizhu_tv.setTextColor(0xFF222222);
					ddqr_beizhu_tv.setText(beizhu);
				}
				
				break;
			}

		}

	}

	/**
	 * One handler for every bound click, told apart by view id. Each payment row sets all three
	 * icons so only its own is checked, then scans payType_list for its code, and the last
	 * matching entry supplies payTypeId.
	 */
	@OnClick({ R.id.include2, R.id.ddqr_zhifubao_lay, R.id.ddqr_weixin_lay, R.id.ddqr_hdfk_lay, R.id.ddqr_addaddr_lay, R.id.ddqr_beizu_lay, R.id.ddqr_quren_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include2:
			Log.e("dev_b", "addressid=" + PgyApplication.addressId);
			Intent it = new Intent(this, AdressSHActivity.class);
			it.putExtra("serve_state", isChangeAddress);
			// The address list is opened for a result under requestCode 0, which onActivityResult
			// reads.
			ActivityUtil.toAnotherActivityForResult(this, it, 0);
			break;
		case R.id.ddqr_addaddr_lay: // 选择地址
			// Clearing the shared id means postAddressQuery matches nothing until the address
			// screen sets it again.
			PgyApplication.addressId = null;
			// With no saved address the new-address screen opens without a result request, so only
			// onStart's lookups can pick up the new address.
			if (mydizhi && !sfymrdz) {
				Intent it01 = new Intent(this, NewAddrActivity.class);//地址为空跳转新建地址
				it01.putExtra("order_sure", "sure");
				it01.putExtra("my_address", mydizhi);
				ActivityUtil.toAnotherActivity(this, it01);
			} else {
				Intent it03 = new Intent(this, AdressSHActivity.class);
				it03.putExtra("serve_state", isChangeAddress);
				ActivityUtil.toAnotherActivityForResult(this, it03, 0);
			}
			break;
		case R.id.ddqr_weixin_lay:
			ddqr_zfb_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
			ddqr_weixin_img.setImageResource(R.mipmap.orderconfirm_checkicon_s);
			ddqr_hdfk_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);

			for (int i = 0; i < payType_list.size(); i++) {
				if (payType_list.get(i).getPayType_code().equals("weixin")) {
					payTypeId = payType_list.get(i).getPayType_Id();
					payTypeId_weixin = payType_list.get(i).getPayType_Id();
				}
			}

			break;
		case R.id.ddqr_zhifubao_lay:
			// 修改对号（单选）图标。
			ddqr_zfb_img.setImageResource(R.mipmap.orderconfirm_checkicon_s);
			ddqr_weixin_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
			ddqr_hdfk_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
			for (int i = 0; i < payType_list.size(); i++) {
				if (payType_list.get(i).getPayType_code().equals("zhifubao")) {
					payTypeId = payType_list.get(i).getPayType_Id();
					payTypeId_zhifubao = payType_list.get(i).getPayType_Id();
				}
			}

			break;
		case R.id.ddqr_hdfk_lay:
			ddqr_zfb_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
			ddqr_weixin_img.setImageResource(R.mipmap.orderconfirm_checkicon_n);
			ddqr_hdfk_img.setImageResource(R.mipmap.orderconfirm_checkicon_s);
			for (int i = 0; i < payType_list.size(); i++) {
				if (payType_list.get(i).getPayType_code().equals("xianjin")) {
					payTypeId = payType_list.get(i).getPayType_Id();
					payTypeId_hdfk = payType_list.get(i).getPayType_Id();
				}
			}
			break;
		case R.id.ddqr_beizu_lay:
			// The current remark is passed in so RemarkActivity can show it; the reply comes back
			// under 112.
			Intent it2 = new Intent(this, RemarkActivity.class);
			it2.putExtra("remark", beizhu);
			startActivityForResult(it2, 112);
			break;
		case R.id.ddqr_quren_btn:
			orderSure();
			break;
		}
	}

	/**
	 * Checks run in order: a payment type must be chosen, the WeChat app must be installed and
	 * supported when WeChat is chosen, addressId must be set, and the invoice header must be
	 * filled when invoice is on. Each rejection clears isFirst so the button works again; passing
	 * every check leaves it true and posts the order.
	 */
	public void orderSure() {
		if (!isFirst) {
			isFirst = true;
			if (payTypeId == null || payTypeId.isEmpty()) {
				showToast(R.string.pay_tip8);
				isFirst = false;
			} else {
				if (payTypeId.equals(payTypeId_weixin)) {
					if (!isWXAppInstalledAndSupported(this, msgApi)) {
						isFirst = false;
						return;
					}
				}
				if (addressId == null || addressId.isEmpty()) {
					isFirst = false;
					showToast(R.string.pay_tip10);
				} else {
					if(isInvoice.equals("1")){
						if(TextUtils.isEmpty(et_invoice_header.getText().toString().trim())){
							showToast(R.string.please_input_invoice_header1);
							isFirst = false;
						} else {
							postOrderSure();
						}
					} else  {
						postOrderSure();
					}
				}
			}
		}
	}

	/**
	 * Returns true only when the WeChat app is installed and reports API support; otherwise it
	 * shows the pay_weixin toast and returns false.
	 */
	private static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
		boolean result = false;

		if (api.isWXAppInstalled() && api.isWXAppSupportAPI())
			result = true;

		if (!result) {
			Toast.makeText(context, R.string.pay_weixin, Toast.LENGTH_SHORT).show();
		}

		return result;
	}

	/**
	 * Clears the static picked address whenever the activity finishes, including after a
	 * successful Alipay payment, not only in onDestroy.
	 */
	@Override
	public void finish() {
		AdressSHActivity.xuzedizhi = null;
		super.finish();
	}

}
