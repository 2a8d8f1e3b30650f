/*
 * Builds and submits a service or package order, then starts its payment. initData reads the
 * intent extras through extraText, extraFlag and toMoney, picks initMeal or initService, sets up
 * the invoice and delivery rows, and selects a default payment method. onStart loads the address
 * each time the screen shows: either the one picked in AdressSHActivity or the server default,
 * plus a check that any address exists. A tap on confirm or book runs orderSure, which validates
 * and then hands off to postOrderSure; the answer goes to parseBook or parseJson, and parseJson
 * sends the user down the path that matches payTypeId. State shared with other screens lives in
 * statics: orderNumber, PgyApplication.addressId, PgyApplication.PAY_TYPE and
 * AdressSHActivity.xuzedizhi.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.MaDateUtil;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.Utils.PayMethod;
import com.telvafen.ihuanxiao.Utils.StringUtils;
import com.telvafen.ihuanxiao.Utils.datedialog.DateTimePickerDialog;
import com.telvafen.ihuanxiao.activitys.myinfo.address.AdressSHActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.address.NewAddrActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.AddMemberCardActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberCardPayActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivity;
import com.telvafen.ihuanxiao.adapters.CommonAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AddList;
import com.telvafen.ihuanxiao.bean.MealDetailsBean;
import com.telvafen.ihuanxiao.bean.OrderSureEntity;
import com.telvafen.ihuanxiao.bean.PayResult;
import com.telvafen.ihuanxiao.bean.payTypeBean;
import com.telvafen.ihuanxiao.common.ViewHolder;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;
import com.telvafen.ihuanxiao.widgets.MyDialog.EditDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单确认。Confirms a service order (state "service", from Order, NewsActivity and a reorder in
 * OrderDetailActivity) or a package order (state "meal", from MealOrderActivity and NewsActivity):
 * the address, the service time, red packets, the payment method, invoice, delivery and remark.
 * The server creates the order, then it is paid by member card, Alipay, WeChat or cash on delivery.
 * A service that is booked rather than paid here (canBook) is sent as a booking instead and ends
 * on BookResultActivity.
 */
public class OrderSureActivity extends BaseActivity {
	/**
	 * Views bound by ButterKnife from activity_ordersure; each field name follows its layout id or
	 * the Chinese note beside it.
	 */
	@InjectView(R.id.tv_title) TextView tv_title;
	@InjectView(R.id.ddqr_tjlxrxx_lay) LinearLayout ddqr_tjlxrxx_lay; // 添加联系人信息
	@InjectView(R.id.ddqr_zffs_lay) LinearLayout ddqr_zffs_lay; // 支付方式
	@InjectView(R.id.rlyt_card_pay) RelativeLayout rlyt_card_pay;
	@InjectView(R.id.ddqr_zhifubao_lay) RelativeLayout ddqr_zhifubao_lay;
	@InjectView(R.id.ddqr_weixin_lay) RelativeLayout ddqr_weixin_lay;
	@InjectView(R.id.ddqr_hdfk_lay) RelativeLayout ddqr_hdfk_lay;
	@InjectView(R.id.lin_order) LinearLayout lin_order; // 服务订单
	@InjectView(R.id.lin_meal) LinearLayout lin_meal; // 套餐订单
	@InjectView(R.id.iv_card_selected) ImageView iv_card_selected; // 【对号（单选）图标】
	@InjectView(R.id.ddqr_zfb_img) ImageView ddqr_zfb_img;
	@InjectView(R.id.ddqr_weixin_img) ImageView ddqr_weixin_img;
	@InjectView(R.id.ddqr_hdfk_img) ImageView ddqr_hdfk_img;
	@InjectView(R.id.ddqr_fwsj_tv) TextView ddqr_fwsj_tv; // 服务时间
	@InjectView(R.id.ddqr_beizhu_tv) TextView ddqr_beizhu_tv; // 备注
	/**
	 * Shows the market price from the "shichangjia" extra, struck through by initService when it
	 * is present.
	 */
	@InjectView(R.id.ddqr_market_money) TextView tvMarketMoney;
	@InjectView(R.id.ddqr_yuanjia_tv01) TextView ddqr_yuanjia_tv01; // 原价
	@InjectView(R.id.ddqr_shouming_tv) TextView ddqr_shouming_tv;
	@InjectView(R.id.ddqr_shuliang_tv) TextView ddqr_shuliang_tv; // 数量
	/**
	 * Set once in initData to the full order amount; unlike tvDajieju, it does not change when red
	 * packets are entered.
	 */
	@InjectView(R.id.ddqr_youhuijia_tv) TextView tvDaizhifu; // 待支付
	@InjectView(R.id.v_invoice) View v_invoice; // 发票
	@InjectView(R.id.radiobtn_gp) RadioGroup radiobtn_gp;
	@InjectView(R.id.radiobtn_shi) RadioButton radiobtn_shi;
	@InjectView(R.id.radiobtn_fou) RadioButton radiobtn_fou;
	@InjectView(R.id.llyt_invoice) LinearLayout llyt_invoice;
	@InjectView(R.id.radiogp_nature) RadioGroup radiogp_nature;
	@InjectView(R.id.radiobtn_personal) RadioButton radiobtn_personal;
	@InjectView(R.id.radiobtn_company) RadioButton radiobtn_company;
	@InjectView(R.id.et_invoice_header) EditText et_invoice_header;
	@InjectView(R.id.llyt_express) LinearLayout llyt_express; // 配送
	@InjectView(R.id.radiogp_express) RadioGroup radiogp_express;
	@InjectView(R.id.radiobtn_express_yes) RadioButton radiobtn_express_yes;
	@InjectView(R.id.radiobtn_express_no) RadioButton radiobtn_express_no;
	/**
	 * Rewritten by showMoney with the order amount minus the red packets used, floored at zero.
	 */
	@InjectView(R.id.ddqr_yingfu_tv) TextView tvDajieju; // 待结付款
	@InjectView(R.id.ddqr_fuwuming_tv) TextView ddqr_fuwuming_tv; // 服务名
	@InjectView(R.id.include2) LinearLayout include2; //地址布局
	/**
	 * The arrow on the address card; showAddressCard sets its background each time a card is
	 * shown.
	 */
	@InjectView(R.id.btn_edit_address) ImageView ivJiantou;
	/**
	 * Free text for the red-packet amount; the watcher set up in initView keeps it within range
	 * and copies it into hongbao.
	 */
	@InjectView(R.id.et_money) EditText etMoney; // 红包抵用金额
	@InjectView(R.id.layout_hongbao) LinearLayout layoutHongbao;
	@InjectView(R.id.lineline) View lineView; //地址布局分割线
	@InjectView(R.id.select_address_ima01) ImageView select_address_ima01;
	@InjectView(R.id.add_user) TextView add_user;
	@InjectView(R.id.add_phone) TextView add_phone;
	@InjectView(R.id.address_moren) TextView address_moren;
	@InjectView(R.id.add_lianxidizhi) TextView add_lianxidizhi;
	@InjectView(R.id.adress_beijing) LinearLayout adress_beijing;
	@InjectView(R.id.tv_hongbao_money) TextView tvHongbaoMoney; // 可用红包
	/**
	 * Shows the same remaining amount as tvDajieju, without the currency sign, and is also updated
	 * by showMoney.
	 */
	@InjectView(R.id.tv_yingfu_money) TextView tvNeedMoney;
	@InjectView(R.id.ddqr_tv_hongbaodiyong) TextView tvHongbaoDiyong;
	/**
	 * Shows hongbao, the red-packet amount taken off this order.
	 */
	@InjectView(R.id.tv_yiyouhui) TextView tvYouhuide; // 已优惠
	@InjectView(R.id.ddqr_shuliang_tv100) TextView tvfuhao88;
	@InjectView(R.id.tv_yiyouhui222) TextView tvfuhao99;
	@InjectView(R.id.tv_tc_time) TextView tv_tc_time; // 套餐有效期
	@InjectView(R.id.list_meal) ListViewNoScroll list_meal; // 套餐内容
	@InjectView(R.id.v_count) View v_count;
	@InjectView(R.id.ddqr_youhuijia_lay) RelativeLayout ddqr_youhuijia_lay;
	@InjectView(R.id.ddqr_miaoshu_lay02) RelativeLayout ddqr_miaoshu_lay02;
	/**
	 * Only one of these two button rows is visible at a time: the booking row for a canBook
	 * service, the confirm row for everything else.
	 */
	@InjectView(R.id.ddqr_qryy_relay) RelativeLayout ddqr_qryy_relay; // 确认预约
	@InjectView(R.id.ddqr_queren_relay) RelativeLayout ddqr_queren_relay; // 确认订单
	@InjectView(R.id.tv_mealcode) TextView tv_mealcode;
	@InjectView(R.id.tv_mealcount) TextView tv_mealcount;
	@InjectView(R.id.tv_mealname) TextView tv_mealname;
	@InjectView(R.id.lin_count) LinearLayout lin_count;

	/**
	 * The number of the order made here, or of the order PaySureActivity pays. Static, so the
	 * payment result screens can read it by class name after this screen is gone.
	 */
	public static String orderNumber;

	/**
	 * Used only in orderSure, to check that WeChat is installed before a WeChat payment is
	 * attempted.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * The Message.what value that pay() uses to hand the Alipay result to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Only the exact text "meal" switches the screen to the package layout and the package
	 * endpoint; any other value gives the service flow.
	 */
	String state = "service"; // "service" 服务订单  "meal" 套餐订单
	/**
	 * Filled from the "payType_list" extra. initPayType and choosePay compare each entry's code
	 * with "memberCard", "zhifubao", "weixin" or "xianjin".
	 */
	ArrayList<payTypeBean> payType_list = new ArrayList<payTypeBean>();
	ArrayList<MealDetailsBean> meallist = new ArrayList<MealDetailsBean>();
	/**
	 * Id of the selected method. The per-code fields below are filled only when choosePay runs for
	 * that code, and parseJson compares payTypeId with them to choose the payment path.
	 */
	String payTypeId; // 支付类型
	String payTypeId_memberCard;
	String payTypeId_zhifubao;
	String payTypeId_weixin;
	String payTypeId_hdfk;
	/**
	 * Set from the server's Alipay request string in parseJson just before pay() reads it.
	 */
	String payInfo = null; // 支付宝参数

	/**
	 * Guards against submitting twice. orderSure sets it, and every rejection, network error or
	 * failed payment clears it so the user can try again.
	 */
	boolean isFirst = false;
	/**
	 * The service or package id, sent as serveId or taocanId.
	 */
	String Id = "";
	String option_Id = "";
	String option_select = "";
	String fuwuming = "";
	String shichangjia = "";
	String shuliang = "";
	String youhuijia = "";
	String yingfu = "";
	/**
	 * For a service, the minimum lead time in hours before the service time. For a package, it
	 * holds the expiry text shown in tv_tc_time.
	 */
	String doServeFirstTime = "";
	/**
	 * The furthest service date, counted in days from now; showTimeDialog parses it with toMoney.
	 */
	String doServeLastDays = "";
	String taocanNumber = "";
	String totalAmount = "";
	String areaProjectCode = "";
	/**
	 * Sent with every service order; it is 0 when the extra is missing.
	 */
	long activityPriceManageId;
	int minCount;
	boolean canBook;
	boolean offerInvoice;
	boolean Isdeliver;
	boolean canOfflinePay;
	boolean supportMemberCard;
	/**
	 * Read from the "serve_state" extra and passed on under the same key whenever the address
	 * picker opens.
	 */
	boolean isChangeAddress; //是否支持修改地址

	/**
	 * Parsed from yingfu, the amount text passed in by the earlier screen. Every payable amount on
	 * this screen is derived from it.
	 */
	double zhekoujia; // 订单金额
	double balanceAmount; // 可用红包
	/**
	 * Kept between 0 and the smaller of balanceAmount and zhekoujia by the watcher on etMoney. It
	 * stays 0 for packages, because their red-packet row is hidden.
	 */
	double hongbao = 0; // 本单红包抵用

	/**
	 * Filled with a default by initService and replaced by a time accepted in showTimeDialog. It
	 * is sent as serveTime for service orders.
	 */
	String serveTime; // 服务时间 yyyy-MM-dd HH:mm
	/**
	 * Cleared in every onStart and then filled again by one of the address loaders or by the
	 * picker result. While it is empty, orderSure refuses to submit.
	 */
	String addressId = "";
	String beizhu = "";
	/**
	 * Sent as the offerInvoice form field; an invoice header is required only when this is "1".
	 */
	private String isInvoice = "0"; // 是否需要发票 "1" 需要   "0" 不需要
	private String isdeliver = "0"; //是否配送
	/**
	 * Sent as billType: "person" or "company" when an invoice is wanted, "" when it is not.
	 */
	String billType = "";
	/**
	 * Both flags are set together by postAddressQuery. The add-contact tap uses them to choose
	 * between the new-address screen and the picker.
	 */
	boolean sfymrdz = false; // 是否有默认地址 true 有    false 没有
	boolean mydizhi = false; // 我的地址是否为空     true 是 没有地址     false 有地址

	@Override
	public int getLayoutId() {
		return R.layout.activity_ordersure;
	}

	/**
	 * Runs on the main thread. pay() posts the Alipay result here from its worker thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
					Toast.makeText(OrderSureActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();
					// PAY_TYPE is set in postOrderSure just before parseJson, so only an
					// Alipay-paid service order calls paySuccess here.
					if ("SERVICE".equals(PgyApplication.PAY_TYPE)) {
						yizhifuZT();
					}
					// finish() follows, so the back key does not return to an order that has
					// already been paid.
					ActivityUtil.toAnotherActivity(OrderSureActivity.this, PayResultActivity.class);
					finish();
				} else {
					// A failed or cancelled payment keeps the user here to try again.
					isFirst = false;
					stopMyProgressDialog();
					Toast.makeText(OrderSureActivity.this, R.string.pay_failure1, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * payV2 waits until the user finishes in Alipay, so it runs on its own thread. The result map
	 * travels back in a Message, because the views may only be touched on the main thread.
	 */
	private void pay() {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(OrderSureActivity.this);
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

	@Override
	public void initView() {
		tv_title.setText(R.string.pay_sure);
		// Choosing an invoice defaults the bill type to "person" and shows the header field.
		radiobtn_gp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both the flag and the bill type are reset together, so a later change back to
				// "no invoice" sends no stale bill type.
				if (checkedId == radiobtn_shi.getId()) {
					isInvoice = "1";
					billType = radiobtn_company.isChecked() ? "company" : "person";
					llyt_invoice.setVisibility(View.VISIBLE);
				} else {
					isInvoice = "0";
					billType = "";
					llyt_invoice.setVisibility(View.GONE);
				}
			}
		});
		radiogp_nature.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radiobtn_personal.getId()) {
					billType = "person";
				} else {
					billType = "company";
				}
			}
		});
		radiogp_express.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// "1" or "0", sent as the Isdeliver form field.
				if (checkedId == radiobtn_express_yes.getId()) {
					isdeliver = "1";
				} else {
					isdeliver = "0";
				}
			}
		});
		// The red packets used can be at most what the user holds and what the order costs.
		etMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty or unparsable input, such as a lone ".", counts as 0 red packets instead
				// of failing.
				double input = 0;
				try {
					input = MaStringUtil.isEmpty(s.toString()) ? 0 : Double.parseDouble(s.toString());
				} catch (NumberFormatException e) {
					input = 0;
				}
				// Example: balance 50 and order 30 give a cap of 30. Typing 45 resets the text to
				// format3(30), and that second pass stores hongbao = 30, so the remaining amount
				// is 0.
				double max = Math.min(balanceAmount, zhekoujia);
				if (input > max) {
					// Setting the text runs this watcher again with the largest allowed value.
					etMoney.setText(StringUtils.format3(max));
					// setText moves the cursor to the start, so it is put back at the end for
					// further typing.
					etMoney.setSelection(etMoney.getText().length());
					return;
				}
				hongbao = input;
				showMoney();
			}
		});
	}

	@Override
	public void initData() {
		// Cleared so that neither the check in onStart nor the match in postAddressQuery picks up
		// an address id left by an earlier screen.
		PgyApplication.addressId = null;
		Intent it = getIntent();
		// Reopened with CLEAR_TOP after a payment or a recharge, the intent may carry nothing;
		// the service form is then shown with what is there.
		if (!MaStringUtil.isEmpty(extraText(it, "state"))) {
			state = extraText(it, "state");
		}
		Id = extraText(it, "Id");
		fuwuming = extraText(it, "fuwuming");
		yingfu = extraText(it, "yingfu");
		youhuijia = extraText(it, "youhuijia");
		shichangjia = extraText(it, "shichangjia");
		shuliang = extraText(it, "shuliang");
		option_select = extraText(it, "option_select");
		option_Id = extraText(it, "option_Id");
		doServeFirstTime = extraText(it, "doServeFirstTime");
		doServeLastDays = extraText(it, "doServeLastDays");
		taocanNumber = extraText(it, "taocanNumber");
		totalAmount = extraText(it, "totalAmount");
		areaProjectCode = extraText(it, "areaProjectCode");
		// The typed getters return 0 when the extra is missing or is of a different type.
		activityPriceManageId = it.getLongExtra("activityPriceManageId", 0);
		minCount = it.getIntExtra("minCount", 0);
		// The callers pass these flags as booleans or as their text, so both are read.
		canBook = extraFlag(it, "canBook");
		offerInvoice = extraFlag(it, "offerInvoice");
		Isdeliver = extraFlag(it, "Isdeliver");
		canOfflinePay = extraFlag(it, "canOfflinePay");
		supportMemberCard = extraFlag(it, "supportMemberCard");
		isChangeAddress = extraFlag(it, "serve_state");
		// The red-packet balance may also arrive as display text; toMoney strips separators and
		// currency signs and falls back to 0.
		balanceAmount = toMoney(extraText(it, "balanceAmount"));
		// The amount arrives as the text shown on the screen before, e.g. "1,280.00".
		zhekoujia = toMoney(yingfu);
		// The list is replaced only when the extra exists. Otherwise it stays empty, no payment
		// row is shown and payTypeId stays null.
		if (it.getSerializableExtra("payType_list") != null) {
			payType_list = (ArrayList<payTypeBean>) it.getSerializableExtra("payType_list");
		}
		if (it.getSerializableExtra("meallist") != null) {
			meallist = (ArrayList<MealDetailsBean>) it.getSerializableExtra("meallist");
		}

		// Layout and captions differ by order type; the invoice, delivery and payment rows below
		// apply to both.
		if ("meal".equals(state)) {
			initMeal();
		} else {
			initService();
		}

		// The invoice details start hidden; the listener on radiobtn_gp shows them once the user
		// asks for an invoice.
		v_invoice.setVisibility(offerInvoice ? View.VISIBLE : View.GONE);
		llyt_invoice.setVisibility(View.GONE);
		llyt_express.setVisibility(Isdeliver ? View.VISIBLE : View.GONE);

		tvDaizhifu.setText("¥ " + StringUtils.format3(zhekoujia));
		// Runs after the layout branch so that the payment rows hidden or shown by initService are
		// filled in.
		initPayType();
		showMoney();

		// The add-contact row shows until onStart's address loads find an address and swap in the
		// card.
		ddqr_tjlxrxx_lay.setVisibility(View.VISIBLE);
		include2.setVisibility(View.GONE);
	}

	/** 服务订单 **/
	private void initService() {
		lin_order.setVisibility(View.VISIBLE);
		lin_meal.setVisibility(View.GONE);
		ddqr_fuwuming_tv.setText(fuwuming);
		ddqr_shouming_tv.setText(option_select);
		// An empty quantity hides the count row and its divider. The empty value is still sent as
		// count by postOrderSure.
		if (MaStringUtil.isEmpty(shuliang)) {
			lin_count.setVisibility(View.GONE);
			v_count.setVisibility(View.GONE);
		} else {
			lin_count.setVisibility(View.VISIBLE);
			v_count.setVisibility(View.VISIBLE);
			ddqr_shuliang_tv.setText(shuliang);
		}
		// An empty market price hides both the original-price label and its amount.
		if (MaStringUtil.isEmpty(shichangjia)) {
			ddqr_yuanjia_tv01.setVisibility(View.GONE);
			tvMarketMoney.setVisibility(View.GONE);
		} else {
			ddqr_yuanjia_tv01.setVisibility(View.VISIBLE);
			tvMarketMoney.setVisibility(View.VISIBLE);
			tvMarketMoney.setText(shichangjia);
			tvMarketMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
		// The default time is the earliest one the picker accepts, plus 10 minutes.
		serveTime = MaDateUtil.getStringByFormat((long) (System.currentTimeMillis() + toMoney(doServeFirstTime) * (3600 * 1000) + 600 * 1000), "yyyy-MM-dd HH:mm");
		ddqr_fwsj_tv.setText(serveTime);

		// Red packets can pay part of a service that is paid here.
		layoutHongbao.setVisibility(balanceAmount > 0 && !canBook ? View.VISIBLE : View.GONE);
		// The balance is shown even when the row is hidden.
		tvHongbaoMoney.setText("¥ " + StringUtils.format3(balanceAmount));

		// A booked service shows no price or payment; it is settled after the visit.
		if (canBook) {
			ddqr_youhuijia_lay.setVisibility(View.GONE);
			ddqr_miaoshu_lay02.setVisibility(View.VISIBLE);
			ddqr_zffs_lay.setVisibility(View.GONE);
			ddqr_queren_relay.setVisibility(View.GONE);
			ddqr_qryy_relay.setVisibility(View.VISIBLE);
		} else {
			ddqr_youhuijia_lay.setVisibility(View.VISIBLE);
			ddqr_miaoshu_lay02.setVisibility(View.GONE);
			ddqr_zffs_lay.setVisibility(View.VISIBLE);
			ddqr_queren_relay.setVisibility(View.VISIBLE);
			ddqr_qryy_relay.setVisibility(View.GONE);
		}
	}

	/** 套餐订单 **/
	private void initMeal() {
		lin_order.setVisibility(View.GONE);
		lin_meal.setVisibility(View.VISIBLE);
		// Packages never take red packets, so hongbao stays 0 and the amount due equals zhekoujia.
		layoutHongbao.setVisibility(View.GONE);
		ddqr_youhuijia_lay.setVisibility(View.VISIBLE);
		ddqr_miaoshu_lay02.setVisibility(View.GONE);
		ddqr_zffs_lay.setVisibility(View.VISIBLE);
		ddqr_queren_relay.setVisibility(View.VISIBLE);
		ddqr_qryy_relay.setVisibility(View.GONE);
		tv_mealname.setText(fuwuming);
		tv_mealcode.setText(taocanNumber);
		tv_mealcount.setText(totalAmount);
		// For a package the first-service field carries its expiry date.
		tv_tc_time.setText(doServeFirstTime);
		// Each row of the package contents comes from one MealDetailsBean in meallist.
		list_meal.setAdapter(new CommonAdapter<MealDetailsBean>(this, meallist, R.layout.orders_meal_content_item) {
			@Override
			public void convert(ViewHolder helper, MealDetailsBean item, int position) {
				// "wufuwu" parts are benefits with a text only; "youfuwu" parts are services with
				// a number of uses.
				if ("wufuwu".equals(item.getTaocanType())) {
					helper.setText(R.id.meal_item_name, item.getTaocanText());
					helper.setText(R.id.meal_item_amount, "");
				} else {
					String name = item.getServeName();
					if (!MaStringUtil.isEmpty(item.getOptionName())) {
						name = name + " - " + item.getOptionName();
					}
					helper.setText(R.id.meal_item_name, name);
					// The number of uses is formatted into the orders_meal_amount string.
					helper.setText(R.id.meal_item_amount, getString(R.string.orders_meal_amount, item.getAmount()));
				}
			}
		});
	}

	/** 应付金额 = 订单金额 - 红包抵用 **/
	private void showMoney() {
		// Example: order 100 and red packets 30 give 70. Zero is the floor, so the screen never
		// shows a negative amount.
		double need = zhekoujia - hongbao;
		if (need < 0) {
			need = 0;
		}
		tvDajieju.setText("¥ " + StringUtils.format3(need));
		tvNeedMoney.setText(StringUtils.format3(need));
		tvYouhuide.setText(StringUtils.format3(hongbao));
	}

	/**
	 * Gives the same figure as showMoney. orderSure and parseJson use it to decide whether any
	 * payment is needed.
	 */
	private double needMoney() {
		return Math.max(0, zhekoujia - hongbao);
	}

	/**
	 * Shows a payment row only for the codes in payType_list: the member card only where the
	 * service takes it, cash on delivery only where the service allows paying offline. The member
	 * card starts selected when offered, otherwise WeChat.
	 */
	public void initPayType() {
		// All rows start hidden, so only the codes found in the list appear.
		rlyt_card_pay.setVisibility(View.GONE);
		ddqr_zhifubao_lay.setVisibility(View.GONE);
		ddqr_weixin_lay.setVisibility(View.GONE);
		ddqr_hdfk_lay.setVisibility(View.GONE);
		boolean isMemberCard = false;
		// Example: a list of weixin and xianjin with canOfflinePay false shows only the WeChat
		// row, and WeChat becomes the selection.
		for (int i = 0; i < payType_list.size(); i++) {
			String code = payType_list.get(i).getPayType_code();
			if ("memberCard".equals(code) && supportMemberCard) {
				isMemberCard = true;
				rlyt_card_pay.setVisibility(View.VISIBLE);
			}
			if ("zhifubao".equals(code)) {
				ddqr_zhifubao_lay.setVisibility(View.VISIBLE);
			}
			if ("weixin".equals(code)) {
				ddqr_weixin_lay.setVisibility(View.VISIBLE);
			}
			if ("xianjin".equals(code) && canOfflinePay) {
				ddqr_hdfk_lay.setVisibility(View.VISIBLE);
			}
		}
		if (isMemberCard) {
			choosePay("memberCard");
		} else {
			choosePay("weixin");
		}
	}

	/**
	 * Checks the row of code and stores that method's id in payTypeId. If the list has no such
	 * code, only the icons change and payTypeId keeps its value.
	 */
	private void choosePay(String code) {
		// The four icons are set on every call, so exactly one row looks selected, even when that
		// row is hidden.
		iv_card_selected.setImageResource("memberCard".equals(code) ? R.mipmap.orderconfirm_checkicon_s : R.mipmap.orderconfirm_checkicon_n);
		ddqr_zfb_img.setImageResource("zhifubao".equals(code) ? R.mipmap.orderconfirm_checkicon_s : R.mipmap.orderconfirm_checkicon_n);
		ddqr_weixin_img.setImageResource("weixin".equals(code) ? R.mipmap.orderconfirm_checkicon_s : R.mipmap.orderconfirm_checkicon_n);
		ddqr_hdfk_img.setImageResource("xianjin".equals(code) ? R.mipmap.orderconfirm_checkicon_s : R.mipmap.orderconfirm_checkicon_n);
		for (int i = 0; i < payType_list.size(); i++) {
			// The loop runs to the end, so if a code appears twice, the id of the last entry wins.
			if (payType_list.get(i).getPayType_code().equals(code)) {
				payTypeId = payType_list.get(i).getPayType_Id();
				if ("memberCard".equals(code)) {
					payTypeId_memberCard = payTypeId;
				} else if ("zhifubao".equals(code)) {
					payTypeId_zhifubao = payTypeId;
				} else if ("weixin".equals(code)) {
					payTypeId_weixin = payTypeId;
				} else if ("xianjin".equals(code)) {
					payTypeId_hdfk = payTypeId;
				}
			}
		}
	}

	@Override
	protected void onStart() {
		// Closes any progress dialog still open when the user comes back, for example from a
		// payment screen.
		stopMyProgressDialog();
		super.onStart();
		// The address is loaded again on every start. Until one of the calls below answers,
		// addressId is empty and orderSure refuses to submit.
		addressId = "";
		// An address chosen in the picker wins over the server default.
		if (AdressSHActivity.xuzedizhi != null && PgyApplication.addressId != null) {
			setAdress();
		} else {
			getAdressData();
		}
		// Runs even when a picked address is shown. An entry matching PgyApplication.addressId
		// rewrites the card and addressId.
		postAddressQuery();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The picked address is static, so it is cleared here so that the next order screen does
		// not start with it.
		AdressSHActivity.xuzedizhi = null;
	}

	@Override
	public void finish() {
		// Also cleared on finish, which runs before onDestroy, so the address is gone as soon as
		// the screen closes.
		AdressSHActivity.xuzedizhi = null;
		super.finish();
	}

	/** 设置地址 **/
	private void setAdress() {
		add_user.setText(AdressSHActivity.xuzedizhi.getUserName());
		add_phone.setText(AdressSHActivity.xuzedizhi.getMobilePhone());
		add_lianxidizhi.setText(AdressSHActivity.xuzedizhi.getAddress());
		showAddressCard("true".equals(AdressSHActivity.xuzedizhi.getAcquiescent()));
		// The order is submitted with the picked entry's order-address id.
		addressId = AdressSHActivity.xuzedizhi.getOrderaddrid();
	}

	/**
	 * Swaps the add-contact row for the address card; moren controls whether the default badge is
	 * shown.
	 */
	private void showAddressCard(boolean moren) {
		ddqr_tjlxrxx_lay.setVisibility(View.GONE);
		include2.setVisibility(View.VISIBLE);
		ivJiantou.setBackgroundResource(R.mipmap.icon_next);
		select_address_ima01.setBackgroundResource(R.mipmap.icon_location_gray);
		address_moren.setVisibility(moren ? View.VISIBLE : View.GONE);
	}

	/** 判断我的是否有地址 **/
	public void postAddressQuery() {
		// Decides whether the user has any address at all, and refreshes the card when an entry
		// matches PgyApplication.addressId.
		OkHttpUtils.post().url("https://api.example:8446/app/shop/v35/member/addressList?").tag(this)
				.addParams("token", PgyApplication.userInfo.getToken() != null ? PgyApplication.userInfo.getToken() : "")
				.addParams("mobilePhone", PgyApplication.userInfo.getEntity().getMobilePhone() != null ? PgyApplication.userInfo.getEntity().getMobilePhone() : "").build()
				.execute(new Callback() {
					// The body is read as a string here, and onResponse parses it.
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
							// When success is false the screen is left as it was and both flags
							// keep their previous values.
							if (jo.getBoolean("success")) {
								JSONArray jsonarray = jo.getJSONArray("list");
								// No saved addresses means the user must create one, so the
								// add-contact row comes back and the card is hidden.
								if (jsonarray.length() == 0) {
									mydizhi = true;
									sfymrdz = false;
									ddqr_tjlxrxx_lay.setVisibility(View.VISIBLE);
									include2.setVisibility(View.GONE);
								} else {
									mydizhi = false;
									sfymrdz = true;
									for (int i = 0; i < jsonarray.length(); i++) {
										JSONObject js = jsonarray.getJSONObject(i);
										// getString throws on a missing key. The catch below then
										// stops the loop, and later entries are not checked.
										if (js.getString("Id").equals(PgyApplication.addressId)) {
											addressId = js.getString("Id");
											add_user.setText(js.getString("contactMan"));
											add_phone.setText(js.getString("mobilePhone"));
											add_lianxidizhi.setText(js.getString("address"));
											showAddressCard("true".equals(js.getString("acquiescent")));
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

	/** 默认地址 **/
	private void getAdressData() {
		// When offline, a network dialog is shown instead, and the address card stays hidden.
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
					parseAddressJson((String) response);
				}
			});
		} else {
			HttpDialog m_HttpDialog = new HttpDialog();
			m_HttpDialog.show(OrderSureActivity.this);
		}
	}

	public void parseAddressJson(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.getBoolean("success")) {
				// The entity arrives as a JSON string that is parsed a second time.
				JSONObject entity_obj = new JSONObject(jsonObject.optString("entity"));
				// optString gives "" when there is no Id, so addressId stays empty and orderSure
				// still blocks.
				addressId = entity_obj.optString("Id");
				add_user.setText(entity_obj.optString("contactMan"));
				add_phone.setText(entity_obj.optString("mobilePhone"));
				add_lianxidizhi.setText(entity_obj.optString("address"));
				// Whatever the server returns here is shown with the default badge.
				showAddressCard(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or empty results are ignored, so the address and remark already shown stay in
		// place.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			// The picker's result fills the card directly, without waiting for the next server
			// call.
			case 0: // 选择地址
				AddList bean = (AddList) data.getSerializableExtra("AddList");
				if (bean != null) {
					add_user.setText(bean.getUserName());
					add_phone.setText(bean.getMobilePhone());
					add_lianxidizhi.setText(bean.getAddress());
					showAddressCard("true".equals(bean.getAcquiescent()));
					addressId = bean.getOrderaddrid();
				}
				break;
			case 112: // 备注
				beizhu = data.getStringExtra("remark");
				// An empty remark restores the grey placeholder; otherwise the remark is shown in
				// dark text.
				if (MaStringUtil.isEmpty(beizhu)) {
					ddqr_beizhu_tv.setText(R.string.add_remarks);
					ddqr_beizhu_tv.setTextColor(getResources().getColor(R.color.text999999));
				} else {
					ddqr_beizhu_tv.setTextColor(0xFF222222);
					ddqr_beizhu_tv.setText(beizhu);
				}
				break;
			}
		}
	}

	@OnClick({ R.id.ddqr_tjlxrxx_lay, R.id.rlyt_card_pay, R.id.ddqr_zhifubao_lay, R.id.ddqr_weixin_lay, R.id.ddqr_hdfk_lay, R.id.include2, R.id.et_money, R.id.ddqr_fwsj_lay, R.id.ddqr_yuyue_btn, R.id.ddqr_beizu_lay, R.id.ddqr_quren_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include2:
			// Tapping the filled address card opens the picker to change it.
			Intent it = new Intent(this, AdressSHActivity.class);
			it.putExtra("serve_state", isChangeAddress);
			ActivityUtil.toAnotherActivityForResult(this, it, 0);
			break;
		case R.id.ddqr_tjlxrxx_lay: // 选择地址
			// A new choice starts with no remembered address id.
			PgyApplication.addressId = null;
			// With no saved addresses, the new-address screen opens instead of the picker.
			if (mydizhi && !sfymrdz) {
				Intent it01 = new Intent(this, NewAddrActivity.class);
				it01.putExtra("order_sure", "sure");
				it01.putExtra("my_address", mydizhi);
				ActivityUtil.toAnotherActivity(this, it01);
			} else {
				Intent it03 = new Intent(this, AdressSHActivity.class);
				it03.putExtra("serve_state", isChangeAddress);
				ActivityUtil.toAnotherActivityForResult(this, it03, 0);
			}
			break;
		case R.id.rlyt_card_pay:
			choosePay("memberCard");
			break;
		case R.id.ddqr_zhifubao_lay:
			choosePay("zhifubao");
			break;
		case R.id.ddqr_weixin_lay:
			choosePay("weixin");
			break;
		case R.id.ddqr_hdfk_lay:
			choosePay("xianjin");
			break;
		case R.id.et_money:
			// Tapping the field puts the cursor after the current amount.
			etMoney.setSelection(etMoney.getText().length());
			break;
		case R.id.ddqr_fwsj_lay:
			showTimeDialog();
			break;
		case R.id.ddqr_beizu_lay:
			Intent it2 = new Intent(this, RemarkActivity.class);
			it2.putExtra("remark", beizhu);
			startActivityForResult(it2, 112);
			break;
		case R.id.ddqr_yuyue_btn:
			orderSure(true);
			break;
		case R.id.ddqr_quren_btn:
			orderSure(false);
			break;
		}
	}

	/**
	 * The service time must fall after now plus doServeFirstTime hours and no later than now plus
	 * doServeLastDays days. A refused time shows the range and opens the picker again.
	 */
	private void showTimeDialog() {
		final double firstHours = toMoney(doServeFirstTime);
		final double lastDays = toMoney(doServeLastDays);
		// The picker opens at the earliest allowed time plus 10 minutes, the same as initService's
		// default.
		long nowDate = (long) (System.currentTimeMillis() + firstHours * (3600 * 1000) + 600 * 1000);
		DateTimePickerDialog dialog = new DateTimePickerDialog(this, nowDate);
		dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				// Example: lead 2 hours and range 7 days at 09:00. A pick of 10:30 is refused (at
				// or before 11:00), 11:05 is accepted, and a pick eight days ahead is refused.
				if (date <= System.currentTimeMillis() + firstHours * (3600 * 1000) || date > System.currentTimeMillis() + lastDays * (3600 * 1000) * 24) {
					Toast.makeText(getApplication(), getString(R.string.order_sure_tip) + doServeFirstTime + getString(R.string.order_sure_tip1) + (int) lastDays + getString(R.string.order_sure_tip2), Toast.LENGTH_SHORT).show();
					// The picker reopens until a time within range is chosen or the dialog is
					// dismissed.
					showTimeDialog();
				} else {
					serveTime = MaDateUtil.getStringByFormat(date, "yyyy-MM-dd HH:mm");
					ddqr_fwsj_tv.setTextColor(0xff222222);
					ddqr_fwsj_tv.setText(serveTime);
				}
			}
		});
		dialog.show();
	}

	/**
	 * Checks run in order: address, service time, payment type and WeChat (not for a booking),
	 * then the invoice header when an invoice is asked for. Each rejection clears isFirst.
	 */
	public void orderSure(boolean book) {
		// A second tap while a submission is running is ignored.
		if (isFirst) {
			return;
		}
		isFirst = true;
		if (addressId == null || addressId.isEmpty()) {
			isFirst = false;
			showToast(R.string.pay_tip10);
			return;
		}
		// Packages have no service time, so this check is skipped for them.
		if (!"meal".equals(state) && MaStringUtil.isEmpty(serveTime)) {
			isFirst = false;
			showToast(R.string.pay_tip9);
			return;
		}
		// When red packets cover the whole order, no payment method is needed, and a booking never
		// needs one.
		if (!book && needMoney() > 0) {
			if (payTypeId == null) {
				isFirst = false;
				showToast(R.string.pay_tip8);
				return;
			}
			// The helper shows its own toast, so nothing else is shown here.
			if (payTypeId.equals(payTypeId_weixin) && !isWXAppInstalledAndSupported(this, msgApi)) {
				isFirst = false;
				return;
			}
		}
		// Spaces alone do not count as an invoice header.
		if ("1".equals(isInvoice) && TextUtils.isEmpty(et_invoice_header.getText().toString().trim())) {
			isFirst = false;
			showToast(R.string.please_input_invoice_header1);
			return;
		}
		postOrderSure(book);
	}

	/**
	 * 生成订单. A booking goes to serveOrder/book, a service to serveOrder/confirm and a package to
	 * taocanOrder/confirm. money is sent without separators, e.g. "1,280.00" becomes "1280.00".
	 */
	private void postOrderSure(final boolean book) {
		// The guard is cleared, because no request is sent.
		if (!HttpJudGe.isNetworkConnected(this)) {
			isFirst = false;
			HttpDialog m_HttpDialog = new HttpDialog();
			m_HttpDialog.show(OrderSureActivity.this);
			return;
		}
		startMyProgressDialog(this);
		// money is the order amount before red packets. The amount used travels separately as
		// balanceAmount for paid services.
		PostFormBuilder builder = OkHttpUtils.post().tag(this)
				.addParams("token", PgyApplication.userInfo.getToken())
				.addParams("money", yingfu.replace(",", ""))
				.addParams("offerInvoice", isInvoice)
				.addParams("billType", billType)
				.addParams("billhead", et_invoice_header.getText().toString())
				.addParams("Isdeliver", isdeliver)
				.addParams("remark", beizhu != null ? beizhu : "")
				.addParams("addressId", addressId)
				.addParams("areaProjectCode", areaProjectCode);
		// Package orders always send payTypeId, or "" if none was selected.
		if ("meal".equals(state)) {
			builder.url("https://api.example:8446/app/ihuanxiao/v35/taocanOrder/confirm")
					.addParams("taocanId", Id)
					.addParams("payTypeId", payTypeId != null ? payTypeId : "");
		} else {
			builder.url(book ? "https://api.example:8446/app/ihuanxiao/v35/serveOrder/book" : "https://api.example:8446/app/ihuanxiao/v35/serveOrder/confirm")
					.addParams("serveId", Id)
					.addParams("serveOptionId", option_Id)
					.addParams("count", shuliang)
					.addParams("serveTime", serveTime)
					.addParams("activityPriceManageId", activityPriceManageId + "");
			// A booking sends neither a payment type nor red packets.
			if (!book) {
				builder.addParams("payTypeId", payTypeId != null ? payTypeId : "")
						.addParams("balanceAmount", StringUtils.format3(hongbao));
			}
		}
		builder.build().execute(new Callback<String>() {
			@Override
			public String parseNetworkResponse(Response response, int id) throws Exception {
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				isFirst = false;
				stopMyProgressDialog();
				showToast(R.string.result_error);
			}

			@Override
			public void onResponse(String response, int id) {
				stopMyProgressDialog();
				if (book) {
					parseBook(response);
				} else {
					// Set before parsing, because mHandler reads it later when the Alipay result
					// arrives.
					PgyApplication.PAY_TYPE = "meal".equals(state) ? "MEAL" : "SERVICE";
					parseJson(response);
				}
			}
		});
	}

	/** 预约结果 **/
	private void parseBook(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Compared as text, so both a JSON boolean true and the string "true" count as
			// success.
			if ("true".equals(jsonObject.optString("success"))) {
				orderNumber = orderNumberOf(jsonObject);
				ActivityUtil.toAnotherActivity(this, BookResultActivity.class);
				finish();
			} else {
				isFirst = false;
				showToast(jsonObject.optString("message"));
			}
		} catch (Exception e) {
			isFirst = false;
			showToast(R.string.result_error);
		}
	}

	public void parseJson(String result) {
		// An HTML body means the server did not answer with JSON, so a busy message is shown
		// instead.
		if (result == null || result.startsWith("<html>")) {
			isFirst = false;
			showToast(R.string.server_busy);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			// package is a Java keyword, so the bean reads the WeChat key as "packages".
			OrderSureEntity orderSureEntity = new Gson().fromJson(result.replace("package", "packages"), OrderSureEntity.class);
			String message = orderSureEntity.getMessage();
			// Member-card messages lead to adding a card or recharging it, as on PaySureActivity.
			if (message != null) {
				// A message containing "添加" opens the add-card dialog, one containing "余额" opens
				// the recharge dialog, and any other message is shown as it is.
				if (message.contains("添加")) {
					noMemberCard();
				} else if (message.contains("余额")) {
					moneyNotEnough();
				} else {
					showToast(message);
				}
			}
			// Failure stops here, after the message has been shown.
			if (!orderSureEntity.isSuccess()) {
				isFirst = false;
				return;
			}
			orderNumber = orderNumberOf(jsonObject);
			if (needMoney() == 0) {
				// Nothing is left to pay, e.g. red packets cover the whole order.
				ActivityUtil.toAnotherActivity(this, PayResultActivity.class);
			} else if (payTypeId == null) {
				isFirst = false;
			} else if (payTypeId.equals(payTypeId_hdfk)) {
				Intent it = new Intent(this, PayResultActivity.class);
				it.putExtra("hdfk", "hdfk");
				ActivityUtil.toAnotherActivity(this, it);
			} else if (payTypeId.equals(payTypeId_memberCard)) {
				Intent intent = new Intent(this, MemberCardPayActivity.class);
				intent.putExtra("orderNumber", orderNumber);
				intent.putExtra("extras:order_sure", (Serializable) orderSureEntity.getList());
				ActivityUtil.jumpToAnotherActivity(this, intent);
			} else if (payTypeId.equals(payTypeId_zhifubao)) {
				payInfo = orderSureEntity.getAlipayRequestString();
				pay();
			} else if (payTypeId.equals(payTypeId_weixin)) {
				Intent it = new Intent();
				it.putExtra("appid", orderSureEntity.getWeixinPrepayMap().getAppid());
				it.putExtra("noncestr", orderSureEntity.getWeixinPrepayMap().getNoncestr());
				it.putExtra("package01", orderSureEntity.getWeixinPrepayMap().getPackages());
				it.putExtra("partnerid", orderSureEntity.getWeixinPrepayMap().getPartnerid());
				it.putExtra("prepayid", orderSureEntity.getWeixinPrepayMap().getPrepayid());
				it.putExtra("sign", orderSureEntity.getWeixinPrepayMap().getSign());
				it.putExtra("timestamp", orderSureEntity.getWeixinPrepayMap().getTimestamp());
				new PayMethod().initPay(this, it);
				// Cleared after handing off to WeChat so the user can submit again if they come
				// back without paying.
				isFirst = false;
			}
		} catch (Exception e) {
			isFirst = false;
			e.printStackTrace();
		}
	}

	/** entity{orderNumber} of the server's answer. **/
	private String orderNumberOf(JSONObject jsonObject) throws Exception {
		// The entity is itself a JSON string. If it is missing, optString gives "" and this
		// constructor throws, which the caller catches.
		JSONObject j_entity = new JSONObject(jsonObject.optString("entity"));
		return j_entity.optString("orderNumber");
	}

	/** 支付宝支付成功，通知服务器 **/
	private void yizhifuZT() {
		// Fire and forget: both the answer and any error are ignored, and the user has already
		// moved to the result screen.
		OkHttpUtils.post().url("https://api.example:8446/app/ihuanxiao/v35/serveOrder/paySuccess").tag(this)
				.addParams("token", PgyApplication.userInfo.getToken())
				.addParams("orderNumber", orderNumber)
				.build().execute(new Callback() {
					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						return response.body().string();
					}

					@Override
					public void onError(Call call, Exception e, int id) {
					}

					@Override
					public void onResponse(Object response, int id) {
					}
				});
	}

	private static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
		// Both an installed WeChat app and an API that WeChat supports are required; if either is
		// missing, the user is told with a toast.
		boolean result = api.isWXAppInstalled() && api.isWXAppSupportAPI();
		if (!result) {
			Toast.makeText(context, R.string.pay_weixin, Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	//会员卡余额不足
	public void moneyNotEnough() {
		final EditDialog dialog = new EditDialog(this);
		dialog.builder();
		dialog.setTitle(getString(R.string.no_enouth_money));
		dialog.setMsg(getString(R.string.no_enouth_money_tip));
		dialog.setPositiveButton(getString(R.string.to_recharge), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the membership screen with "extras:card_add" set, so the user can recharge
				// the card and then come back to this order.
				Intent intent = new Intent(OrderSureActivity.this, MemberShipActivity.class);
				intent.putExtra("extras:card_add", true);
				intent.putExtra("toActivity", false);
				ActivityUtil.jumpToAnotherActivity(OrderSureActivity.this, intent);
			}
		});
		dialog.setNegativeButton(getString(R.string.i_see), new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		dialog.show();
	}

	//没有会员卡
	public void noMemberCard() {
		final EditDialog dialog = new EditDialog(this);
		dialog.builder();
		dialog.setTitle(getString(R.string.no_add_member_card));
		dialog.setMsg(getString(R.string.no_member_card_tip));
		dialog.setPositiveButton(getString(R.string.to_add), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the add-card screen flagged with "extras:card_pay".
				Intent intent = new Intent(OrderSureActivity.this, AddMemberCardActivity.class);
				intent.putExtra("extras:card_pay", true);
				ActivityUtil.jumpToAnotherActivity(OrderSureActivity.this, intent);
			}
		});
		dialog.setNegativeButton(getString(R.string.i_see), new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		dialog.show();
	}

	/** The extra as text, "" when it is missing. **/
	private static String extraText(Intent it, String key) {
		// getExtras returns null when the intent carries no extras, and that case also gives "".
		Bundle extras = it.getExtras();
		Object value = extras != null ? extras.get(key) : null;
		// toString turns a Boolean true into "true" and a long into its digits, so booleans and
		// numbers can be read the same way as text.
		return value != null ? value.toString() : "";
	}

	private static boolean extraFlag(Intent it, String key) {
		// Only the exact text "true" counts: "TRUE", "1" and a missing key are all false.
		return "true".equals(extraText(it, key));
	}

	/** A number shown on an earlier screen, e.g. "1,280.00"; 0 when there is none. **/
	private static double toMoney(String text) {
		try {
			// Example: "¥ 1,280.00" becomes 1280.0. Text such as "abc" throws
			// NumberFormatException, and the method returns 0.
			return MaStringUtil.isEmpty(text) ? 0 : Double.parseDouble(text.replace(",", "").replace("¥", "").replace("￥", "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
