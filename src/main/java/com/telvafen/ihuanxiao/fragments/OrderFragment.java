/*
 * Shows the signed-in user's orders in a pull-to-refresh list and lets the user cancel, confirm or
 * delete an order or open its details. initView builds the adapter, wires its callbacks and
 * registers a broadcast receiver; onStart then either starts a refresh or shows the sign-in
 * prompt. Every list load goes through getOrderListData, which posts the token to the server;
 * updateListUi parses the reply, switches between the list, empty and unpaid-title views, and
 * passes the parsed entries to the handler, the only code that rewrites the list field. Each
 * successful cancel, confirm or delete, and each matching broadcast, reloads the whole list.
 */
package com.telvafen.ihuanxiao.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.Utils.MaJsonUtil;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.login.SignUpActivity;
import com.telvafen.ihuanxiao.activitys.order.OrderDetailActivity;
import com.telvafen.ihuanxiao.adapters.OrderAdapter;
import com.telvafen.ihuanxiao.app.BaseFragment;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.OrderEntity;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.AutoListView;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:订单列表的界面
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends BaseFragment  implements AdapterView.OnItemClickListener,AutoListView.OnRefreshListener {
	@InjectView(R.id.order_listView1)
	AutoListView listView;
	@InjectView(R.id.order_item_title)
	RelativeLayout order_item_title; //若存在未支付订单，显示单前标题view

	@InjectView(R.id.orderfragmentnologin)
	LinearLayout noLogiView;

	@InjectView(R.id.orderfragmentListview)
	LinearLayout orderFragmentListview;
	@InjectView(R.id.textView1)
	TextView tvTitle;
	@InjectView(R.id.layout_no_order)
	RelativeLayout layoutNoOrder;


	@InjectView(R.id.v_statusBar)
	View vStatusBar;

	/**
	 * Built in initView over the list field; both the handler and the countdown listener finish by
	 * calling notifyDataSetChanged on it.
	 */
	OrderAdapter orderAdapter;
	/**
	 * Registered on the activity in initView and unregistered in onDestroyView; null while not
	 * registered.
	 */
	OrderTimerReciver orderTimerReciver;
	/**
	 * Data behind the adapter and behind item clicks; it is cleared and refilled in place and
	 * never reassigned.
	 */
	List<OrderEntity> list = new ArrayList<OrderEntity>();

	/**
	 * The context argument is ignored; all setup happens in initView.
	 */
	public OrderFragment(Context context) {
	}

	public OrderFragment() {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Checked on each start, so login state and the order list are re-read whenever the
		// fragment becomes visible again.
		if (PgyApplication.userInfo.isState()) {// 如果已经登录
			listView.firstOnRefresh();
			noLogiView.setVisibility(View.GONE);
			tvTitle.setText(R.string.order_list);
		} else {
			// Not signed in: the list and empty-state views are both hidden so only the sign-in
			// and sign-up prompt shows.
			orderFragmentListview.setVisibility(View.GONE);
			layoutNoOrder.setVisibility(View.GONE);
			noLogiView.setVisibility(View.VISIBLE);
			tvTitle.setText(R.string.order_list);
		}
	}
	private void getOrderListData() {
		// Without a connection no request is made and a dialog is shown instead.
		if (HttpJudGe.isNetworkConnected(getActivity())) {

			getListData();

		} else {
			HttpDialog httpDailog = new HttpDialog();
			httpDailog.show(getActivity());
		}

	}

	private void getListData() {
		// Posts the user's token and tags the request with this fragment. A transport error only
		// marks the refresh as failed; otherwise the body string goes to updateListUi.
		OkHttpUtils.post().url("https://orders.example:8446/app/v35/serveOrder/list").tag(this).addParams("token", PgyApplication.userInfo.getToken()).build().execute(new Callback() {
			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				listView.onRefreshFailue();
			}

			@Override
			public void onResponse(Object response, int id) {
				updateListUi(response);
			}
		});
	}

	private void updateListUi(Object response) {
		if (response == null) {
			showToast(R.string.server_busy);
		} else {
			try {
				// This local list shadows the field; the field changes only when the handler
				// receives it.
				List<OrderEntity> list = new ArrayList<OrderEntity>();
				// 解析数据
				JSONObject js = new JSONObject((String) response);
				String success = js.optString("success");
				if ("true".equals(success)) {
					// The list key holds a JSON array that MaJsonUtil turns into OrderEntity
					// objects; any exception while parsing falls to the catch below.
					list = (List<OrderEntity>) MaJsonUtil.fromJson(js.optString("list"), new TypeToken<List<OrderEntity>>() {});
					if (list.size() > 0) {
						//隐藏无数据界面  替换为列表
						layoutNoOrder.setVisibility(View.GONE);
						orderFragmentListview.setVisibility(View.VISIBLE);

					} else {
						orderFragmentListview.setVisibility(View.GONE);
						layoutNoOrder.setVisibility(View.VISIBLE);
					}

					// The flag is reset before scanning so a true from an earlier load does not
					// survive; after the scan the host activity, cast to MainActivity, is given
					// the updated user info.
					PgyApplication.userInfo.setExistNoPayOrder(false);

					// Stops at the first entry with a nonzero countdown. For countdowns [0, 30]
					// the title is hidden at index 0, then shown with the flag set at index 1. An
					// empty list leaves the title's visibility as it was.
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getAttributes().getCountDown() != 0) {
							PgyApplication.userInfo.setExistNoPayOrder(true); //存在未支付的订单
							order_item_title.setVisibility(View.VISIBLE);
							break;
						}else {
							order_item_title.setVisibility(View.GONE);
						}
					}
					((MainActivity)getActivity()).ordertips(PgyApplication.userInfo);

					// what 0 makes the handler end the refresh and replace the shown list with
					// these entries.
					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.obj = list;
					handler.sendMessage(msg);
				} else {
					// A reply whose success is not true empties the shown list through the same
					// handler path and shows the empty-state view.
					list.clear();
					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.obj = list;
					handler.sendMessage(msg);
					orderFragmentListview.setVisibility(View.GONE);
					layoutNoOrder.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				// Reached on malformed JSON, a response that is not a String, or a host that is
				// not a MainActivity.
				listView.onRefreshFailue();
				e.printStackTrace();
			}

		}
	}

	// 0: refreshed list replaces the data, 1: loaded data is appended
	private Handler handler = new Handler() {
		// what 0 ends a refresh and replaces the contents; what 1 ends a load and appends. Any
		// other value changes no data but still notifies the adapter.
		public void handleMessage(Message msg) {
			List<OrderEntity> result = (List<OrderEntity>) msg.obj;
			switch (msg.what) {
			case 0:
				listView.onRefreshComplete();
				list.clear();
				list.addAll(result);
				break;
			case 1:
				listView.onLoadComplete();
				list.addAll(result);
				break;
			}
			orderAdapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// The receiver was registered on the activity, so it must be removed here; nulling it
		// prevents a second unregister.
		if (orderTimerReciver != null) {
			getActivity().unregisterReceiver(orderTimerReciver);
			orderTimerReciver = null;
		}
		super.onDestroyView();
	}

	@Override
	public int getLayoutId() {
		return R.layout.orderfragment;
	}

	@Override
	public void initView(View view) {
		// On API 19 and up the placeholder view is shown and its height set to the value from
		// getStatusBarHeight.
		if (Build.VERSION.SDK_INT >= 19) {
			vStatusBar.setVisibility(View.VISIBLE);
			vStatusBar.setBackgroundResource(R.color.status_bar_bg_gray);
			//重置statusBar高度
			ViewGroup.LayoutParams params = vStatusBar.getLayoutParams();
			//获取系统状态栏高度
			params.height = getStatusBarHeight();
			vStatusBar.setLayoutParams(params);
		}

		orderAdapter = new OrderAdapter(getActivity(), list);
		//设置点击取消以及删除订单监听
		orderAdapter.setOnLqjCancleListener(new OrderAdapter.OnLqjCancleListener() {

			@Override
			public void onLqjCancle(String action, String orderNumber, String Id) {
				// Only the delete action is handled here. The progress dialog started below is
				// stopped in deleteOrder's callbacks.
				if (action.equals("delete")) {
					if (HttpJudGe.isNetworkConnected(getActivity())) {
						startMyProgressDialog(getActivity());
						deleteOrder(orderNumber);
					} else {
						HttpDialog httpDailog = new HttpDialog();
						httpDailog.show(getActivity());
					}
				}
			}
		});
		orderAdapter.setOnEditListener(new OrderAdapter.OnEditListener() {

			@Override
			public void onEdit(String action, String id) {
				// The action strings quxiao and queren select cancelOrder and sureOrder; both
				// checks run independently, so an action matching neither does nothing.
				LogUtil.d("lyz", "fragment---取消和确认"+action+id);
				//取消
				if (action.equals("quxiao")) {
					if (HttpJudGe.isNetworkConnected(getActivity())) {
						startMyProgressDialog(getActivity());
						cancelOrder(id);
					} else {
						HttpDialog httpDailog = new HttpDialog();
						httpDailog.show(getActivity());
					}
				}
				//确认
				if (action.equals("queren")) {
					if (HttpJudGe.isNetworkConnected(getActivity())) {
						startMyProgressDialog(getActivity());
						sureOrder(id);
					} else {
						HttpDialog httpDailog = new HttpDialog();
						httpDailog.show(getActivity());
					}
				}

			}

		});
		// The fragment itself handles item clicks and pull-to-refresh.
		listView.setAdapter(orderAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		orderAdapter.setOnTimerTextListener(new OrderAdapter.OnTimerTextListener() {

			@Override
			public void onTimer(String time, int position) {
				// The adapter reports remaining time as a decimal string, which is stored back on
				// the entry before redrawing; a non-numeric string throws NumberFormatException.
				list.get(position).getAttributes().setCountDown(Integer.valueOf(time));
				orderAdapter.notifyDataSetChanged();

			}
		});

		orderTimerReciver =new OrderTimerReciver();
		IntentFilter intentFilter=new IntentFilter();
		// Any broadcast with this action reloads the order list through OrderTimerReciver.
		intentFilter.addAction("com.lqj.ordertimer");
		getActivity().registerReceiver(orderTimerReciver, intentFilter);
	}

	//订单确认
	private void sureOrder(String id) {
		// The progress dialog is stopped on any reply or error. Only success equal to true shows a
		// toast and reloads the list; false does nothing visible, and a missing key throws
		// JSONException, which is caught.
		OkHttpUtils.post().url("https://orders.example:8446/app/v35/serveOrder/validate").tag(this)
									.addParams("token", PgyApplication.userInfo.getToken())
									.addParams("orderNumber", id).build().execute(new Callback() {

			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				stopMyProgressDialog();
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				stopMyProgressDialog();
				showToast(R.string.server_busy);
			}

			@Override
			public void onResponse(Object response, int id) {
				if (response == null) {
					showToast(R.string.server_busy);
				} else {
					try {

						JSONObject js = new JSONObject((String) response);
						String success = js.getString("success");
						if (success.equals("true")) {
							showToast(R.string.confirm_success);
							getOrderListData();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}
		});
	}
	//取消订单
	private void cancelOrder(String id) {
		// Same flow as sureOrder, sending the order number under orderNumber and showing the
		// cancel message on success.
		OkHttpUtils.post().url("https://orders.example:8446/app/v35/serveOrder/cancel").tag(this)
				.addParams("token", PgyApplication.userInfo.getToken())
				.addParams("orderNumber", id).build().execute(new Callback() {

			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				stopMyProgressDialog();
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				stopMyProgressDialog();
				showToast(R.string.server_busy);
			}

			@Override
			public void onResponse(Object response, int id) {
				if (response == null) {
					showToast(R.string.server_busy);
				} else {
					try {

						JSONObject js = new JSONObject((String) response);
						String success = js.getString("success");
						if (success.equals("true")) {
							showToast(R.string.cancel_success);
							getOrderListData();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}
		});
	}

	private void deleteOrder(String orderNumber) {

		// Same flow as sureOrder, with the delete message on success; the reload then drops the
		// removed order from the list.
		OkHttpUtils.post().url("https://orders.example:8446/app/v35/serveOrder/delete").tag(this)
				.addParams("token", PgyApplication.userInfo.getToken())
				.addParams("orderNumber", orderNumber).build().execute(new Callback() {

			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				stopMyProgressDialog();
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				stopMyProgressDialog();
				showToast(R.string.server_busy);
			}

			@Override
			public void onResponse(Object response, int id) {
				if (response == null) {
					showToast(R.string.server_busy);
				} else {
					try {

						JSONObject js = new JSONObject((String) response);
						String success = js.getString("success");
						if (success.equals("true")) {
							showToast(R.string.delete_success);
							getOrderListData();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh callback: scrolls to the top, then reloads through the network check.
		listView.setSelection(0);
		getOrderListData();
	}

	@OnClick({R.id.tv_zhuce, R.id.tv_denglu})
	public void onClickView(View v) {
		// Both buttons open their screen with the same in_from_down and out_to_up animation pair.
		switch (v.getId()) {

		case R.id.tv_zhuce:
			ActivityUtil.jumpToAnotherActivity(getActivity(), SignUpActivity.class);
			getActivity().overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
			break;
		case R.id.tv_denglu:
			ActivityUtil.jumpToAnotherActivity(getActivity(), SignInActivity.class);
			getActivity().overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent it = new Intent(getActivity(), OrderDetailActivity.class);
		// Positions are read minus one, so list-view position 1 maps to the first order in list.
		it.putExtra("serverId", list.get(position - 1).getServe().getId() + "");
		it.putExtra("code", list.get(position - 1).getStatus().getCode());
		it.putExtra("package", list.get(position-1).getOrderType());
		// The order number, pay type code and the serve and option ids are persisted before the
		// detail screen starts.
		remember(list.get(position - 1).getOrderNumber(), list.get(position-1).getPayType().getCode(),
				list.get(position-1).getServe().getId() + "", list.get(position-1).getServeOption().getId()+"");

		getActivity().startActivity(it);

	}

	private void remember(String orderNumber, String payCode, String ServeId, String optionId) {
		// commit writes synchronously, so the values are stored before startActivity runs; each
		// call overwrites the same four keys.
		SharedPreferences sp_orderNumber = getActivity().getSharedPreferences("orderNumber_sp", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp_orderNumber.edit();
		edit.putString("orderNumber", orderNumber);
		edit.putString("payCode", payCode);
		edit.putString("ServeId", ServeId);
		edit.putString("optionId", optionId);
		edit.commit();

	}

	public class OrderTimerReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again here even though the filter in initView admits only this
			// action.
			if (intent.getAction().equals("com.lqj.ordertimer")) {
				getOrderListData();
			}
		}
	}

}
