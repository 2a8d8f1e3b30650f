/*
 * Shows the signed-in user's saved delivery addresses and lets one be picked and returned to the
 * caller as the order address. Each time the screen starts, getYbData posts the user's token,
 * current area and phone. It then sorts the returned entries into a selectable list and a second
 * list that cannot be chosen. The selectable list fills address_list through AddressChoiceAdapter.
 * The other list is shown greyed out by setAdapter, inside a footer view that is attached only
 * when it has entries. Picking a row stores it in the static xuzedizhi and in
 * PgyApplication.addressId, sets it as the result and closes the screen.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.address;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.order.OrderSureActivity;
import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.ihuanxiao.adapters.quickadapter.QuickAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AddList;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdressSHActivity extends BaseActivity {
	/**
	 * Holds the last address the user picked here. It is also set to null when the server reports
	 * no addresses, so later readers do not see a stale choice.
	 */
	public static AddList xuzedizhi = null;
	@InjectView(R.id.tv_title)
	TextView tv_title;
	@InjectView(R.id.app_title_tv2)
	TextView app_title_tv2;
	@InjectView(R.id.iv_back)
	TextView app_title_btn_back;
	@InjectView(R.id.warm_no_data)
	TextView warm_no_data;
	@InjectView(R.id.address_list)
	ListView address_list;
	@InjectView(R.id.view_address_jiange)
	View view_address_jiange;
	private View mContentView;
	/**
	 * Lives inside mContentView, the footer layout, so it appears under address_list only after
	 * mContentView is added as a footer.
	 */
	ListViewNoScroll address_list_nochange;
	QuickAdapter<AddList> mAdapter;
	/**
	 * Holds the addresses that can be picked. The row click handler indexes into it by position,
	 * so its order must match the address_list rows.
	 */
	ArrayList<AddList> list = new ArrayList<AddList>();
	/**
	 * Holds the addresses that cannot be picked. They are shown greyed out, and the click handler
	 * never reads this list.
	 */
	ArrayList<AddList> listNoChange = new ArrayList<AddList>();
	/**
	 * Read from the "taocan" extra, with -1 when the extra is absent. Only the value 1 changes
	 * filtering, and only when isChangeAddress is true.
	 */
	private int mealInt;
	private AddressChoiceAdapter addapadter;
	boolean isChangeAddress;
	@Override
	public int getLayoutId() {
		return R.layout.activity_sh_address;
	}

	@Override
	protected void onBeforeSetContentLayout() {
		// Both values decide how getYbData splits the addresses, so they must be read before the
		// first onStart.
		if (getIntent()!=null) {
			mealInt = getIntent().getIntExtra("taocan",-1);
			isChangeAddress = getIntent().getBooleanExtra("serve_state",false);
		}
	}

	@Override
	public void initView() {
		app_title_tv2.setVisibility(View.VISIBLE);
		app_title_tv2.setText(R.string.manmage);
		tv_title.setText(R.string.choice_delivery_addr);
		app_title_btn_back.setText("");
		// Inflated once and reused as the footer on every reload; getYbData removes it before
		// deciding whether to add it again.
		mContentView = inflateView(R.layout.item_nochange_address);
		address_list_nochange = (ListViewNoScroll)mContentView.findViewById(R.id.address_list_nochange);
	}

	@Override
	public void initData() {
		mContentView.setEnabled(false);
	}

	@Override
	protected void onStart() {
		// Reloading in onStart rather than onCreate refreshes the list whenever the screen comes
		// back into view, for example after returning from AddressActivity.
		getYbData();
		super.onStart();
	}
	private void getYbData() {
		OkHttpUtils
				.post()
				.url("https://api.example:8446/app/service/v35/member/addressList?")
				.tag(this)
				.addParams("token", PgyApplication.userInfo.getToken())
				.addParams("province", PgyApplication.currentArea.getProvince())
				.addParams("city", PgyApplication.currentArea.getCity())
				.addParams("county", PgyApplication.currentArea.getArea())
				.addParams("mobilePhone", PgyApplication.userInfo
						.getEntity().getMobilePhone())
				.build().execute(new Callback() {
			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				String string = response.body().string();
				return string;
			}
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(AdressSHActivity.this, R.string.result_error, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(Object response, int id) {
				// Removed first so that repeated loads never stack more than one copy of the
				// footer. It is added back below only when unselectable addresses exist.
				address_list.removeFooterView(mContentView);
				if (response.toString() == null) {
					Toast.makeText(AdressSHActivity.this, R.string.result_error, Toast.LENGTH_SHORT).show();
				} else {

					try {
						JSONObject jo = new JSONObject(response.toString());
						if (!jo.getBoolean("success")) {
							Toast.makeText(AdressSHActivity.this, R.string.result_error, Toast.LENGTH_SHORT).show();
						} else {
							JSONArray jsonarray = jo.getJSONArray("list");
							// On an empty array both lists are cleared and any existing adapters
							// are refreshed, so rows from a previous load disappear. No new
							// adapters are built in this branch.
							if (jsonarray.length() == 0) {
								warm_no_data.setVisibility(View.VISIBLE);
								list.clear();
								listNoChange.clear();

								if (addapadter != null) {
									addapadter.notifyDataSetChanged();
								}
								if (mAdapter != null) {
									mAdapter.notifyDataSetChanged();
								}
								xuzedizhi = null;
							} else if (jsonarray.length() > 0) {
								warm_no_data.setVisibility(View.GONE);
								list.clear();
								listNoChange.clear();
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject js = jsonarray.getJSONObject(i);
									 String orderaddrid = js.getString("Id");
									String mobilePhone = js.getString("mobilePhone");
									String userName = js.getString("contactMan");
									String street = js.getString("street");
									String province = js.getString("province");
									String city = js.getString("city");
									String county = js.getString("county");
									String detail = js.getString("detail");
									String address = js.getString("address");
									String acquiescent = js.getString("acquiescent");
									// "其他" counts as an empty area when matching the service area
									String area = county;
									if ("其他".equals(area)) {
										area = "";
									}
									// In change-address mode the service area is not checked. With
									// package 1, only addresses in one fixed province and city are
									// selectable; with any other package, every address is
									// selectable.
									if (isChangeAddress) {
										if (mealInt==1) {
											if (province.equals("福建省")&&city.equals("厦门市")) {
												AddList addlist = new AddList(orderaddrid, address, userName, street, province, city, county, detail, mobilePhone, acquiescent
												);
												list.add(addlist);
											}else {
												AddList addlist = new AddList(orderaddrid, address, userName, street, province, city, county, detail, mobilePhone, acquiescent
												);
												listNoChange.add(addlist);
											}
										}else {
											AddList addlist = new AddList(orderaddrid, address, userName, street, province, city, county, detail, mobilePhone, acquiescent
											);
											list.add(addlist);
										}

									}else {
										// Outside that mode, an address is selectable only if
										// "province,city,area" occurs as a substring of the
										// current project-area string. For example, province P,
										// city C and an area emptied above test for "P,C,".
										if (PgyApplication.currentArea.getProjectArea().contains(province+","+city+","+area)) {
											AddList addlist = new AddList(orderaddrid, address, userName, street, province, city, county, detail, mobilePhone, acquiescent
											);
											list.add(addlist);
										}else {
											AddList addlist = new AddList(orderaddrid, address, userName, street, province, city, county, detail, mobilePhone, acquiescent
											);
											listNoChange.add(addlist);
										}
									}
								}
								//默认地址移动到list第一个
								for (int j = 0; j < list.size(); j++) {
									// Each default entry is moved to the front. With [A,
									// B(default), C], at j=1 B is inserted at 0, giving [B, A, B,
									// C]. Index 2, the old B, is then removed, leaving [B, A, C].
									if (list.get(j).getAcquiescent().equals("true")) {
										list.add(0,list.get(j));
										list.remove(j+1);
									}
								}
								// A new adapter is built on every load, over the same list
								// instance that the click handler reads.
								addapadter = new AddressChoiceAdapter(AdressSHActivity.this, list);
								address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										// The footer sits after all rows, so positions 0 to
										// list.size()-1 map straight to indexes in list.
										PgyApplication.addressId = list.get(position).getOrderaddrid();
										xuzedizhi = list.get(position);
										Intent it = new Intent(AdressSHActivity.this, OrderSureActivity.class);
										it.putExtra("AddList", list.get(position));
										setResult(RESULT_OK, it);
										finish();
									}
								});
								// The footer is added before setAdapter below, the order that
								// ListView required for footers on older Android versions.
								if (listNoChange.size()>0) {
									address_list.addFooterView(mContentView);
								}
								// The divider view is hidden when no address is selectable.
								if(list.size()<1){
									view_address_jiange.setVisibility(View.GONE);
								}else{
									view_address_jiange.setVisibility(View.VISIBLE);
								}
								Log.e("CHJ",""+listNoChange.size());
								address_list.setAdapter(addapadter);
								// Fills the footer's own list from listNoChange. It runs after the
								// footer is added, so the greyed rows appear under the selectable
								// ones.
								setAdapter();
							}
						}
					} catch (Exception e) {
						// A parse failure, such as a missing key in one entry, leaves the lists
						// holding whatever entries were added before it. The adapters are only
						// told to redraw.
						e.printStackTrace();
						Toast.makeText(AdressSHActivity.this, R.string.result_error, Toast.LENGTH_SHORT).show();
						if (addapadter != null) {
							addapadter.notifyDataSetChanged();
						}
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			}});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick({R.id.iv_back, R.id.app_title_tv2})
	public void onClick(View v) {
		// Both ids are wired to this method by the generated injector. The manage button opens
		// AddressActivity, and the list reloads in onStart on return.
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.app_title_tv2:
				ActivityUtil.toAnotherActivity(this,AddressActivity.class);
				break;
		}		
	}


	/**
	 * Renders the selectable addresses. It holds the same ArrayList as the activity's list, so
	 * refilling that list changes what it shows after notifyDataSetChanged.
	 */
	private class AddressChoiceAdapter extends BaseAdapter {
		ArrayList<AddList> list = new ArrayList<>();
		Context context;
		LayoutInflater inflater;

		public AddressChoiceAdapter(Context context,
									ArrayList<AddList> list) {
			this.context = context;
			this.list = list;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the AddList. Code that needs the address reads the
			// outer list.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final AddList addlist = list.get(position);
			ViewHolder holder = null;
			// Rows are recycled: a new row is inflated only when none is passed in, and the
			// ViewHolder kept in its tag avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.addres_listview_adapter02, null);
				holder = new ViewHolder();
				holder.address_jiange = convertView.findViewById(R.id.address_jiange);
				holder.line = convertView.findViewById(R.id.line);
				holder.adress_beijing = (LinearLayout) convertView
						.findViewById(R.id.adress_beijing);
				holder.add_user = (TextView) convertView
						.findViewById(R.id.add_user);
				holder.add_phone = (TextView) convertView
						.findViewById(R.id.add_phone);
				holder.add_lianxidizhi = (TextView) convertView
						.findViewById(R.id.add_lianxidizhi);
				holder.address_moren = (TextView) convertView
						.findViewById(R.id.address_moren);
				holder.iv_edit = (ImageView) convertView
						.findViewById(R.id.btn_edit_address);
				holder.select_address_ima01 = (ImageView) convertView
						.findViewById(R.id.select_address_ima01);
				holder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			StringBuilder lianxidizhi = new StringBuilder();
				lianxidizhi.append(addlist.getAddress());
			holder.add_user.setText("联系人: " + addlist.getUserName());
			holder.add_phone.setText(addlist.getMobilePhone());
			holder.add_lianxidizhi.setText(lianxidizhi);

			 holder.imageView2.setVisibility(View.GONE);
			holder.address_jiange.setVisibility(View.GONE);
			// The divider line is hidden only under the last row.
			if (list.size()-1 == position) {
				holder.line.setVisibility(View.GONE);
			}else {
				holder.line.setVisibility(View.VISIBLE);
			}
			// The server sends the default flag as text, so it is trimmed and compared with
			// "true".
			if ("true".equals(addlist.getAcquiescent().trim())) {
				holder.select_address_ima01
						.setBackgroundResource(R.mipmap.icon_location_gray);
				holder.address_moren.setVisibility(View.VISIBLE);
				holder.adress_beijing.setBackgroundColor(0xffffffff);
				// While no address has been picked yet, the default address carries the check
				// mark.
				if (PgyApplication.addressId == null) {
					holder.iv_edit.setVisibility(View.VISIBLE);
					holder.iv_edit.setBackgroundResource(R.mipmap.orderconfirm_checkicon_s);
				}
			} else {
				holder.select_address_ima01
						.setBackgroundResource(R.mipmap.icon_location_gray);
				holder.address_moren.setVisibility(View.GONE);
				holder.adress_beijing.setBackgroundColor(0xffffffff);
				holder.iv_edit.setVisibility(View.GONE);
			}
			holder.adress_beijing.setFocusable(false);
			// Row data is also stored as tags on the row background, keyed by resource ids, so
			// code holding that view can read the address without the adapter.
			holder.adress_beijing.setTag(R.id.tag_Id, addlist.getOrderaddrid());
			holder.adress_beijing.setTag(R.id.tag_name, addlist.getUserName());
			holder.adress_beijing.setTag(R.id.tag_phone,
					addlist.getMobilePhone());
			holder.adress_beijing.setTag(R.id.tag_province,
					addlist.getProvince());
			holder.adress_beijing.setTag(R.id.tag_city, addlist.getCity());
			holder.adress_beijing.setTag(R.id.tag_area, addlist.getArea());
			holder.adress_beijing.setTag(R.id.tag_detail, addlist.getDetail());
			holder.adress_beijing.setTag(R.id.tag_acquiescent, addlist.getAcquiescent());
			// Once an address has been picked, the check mark follows it instead. Only the row
			// whose id equals addressId shows the mark, which overrides the default-row rule
			// above.
			if (PgyApplication.addressId != null) {
				if (addlist.getOrderaddrid().equals(PgyApplication.addressId)) {
					holder.iv_edit.setVisibility(View.VISIBLE);
					holder.iv_edit.setBackgroundResource(R.mipmap.orderconfirm_checkicon_s);
				}else {
					holder.iv_edit.setVisibility(View.GONE);
				}
			}

			return convertView;
		}

		/**
		 * Caches the child views of one row and is stored in the row's tag.
		 */
		private class ViewHolder {
			TextView add_user;
			TextView add_phone;
			TextView address_moren;
			TextView add_lianxidizhi;
			ImageView select_address_ima01;
			ImageView iv_edit;
			ImageView imageView2;
			LinearLayout adress_beijing;
			View address_jiange;
			View line;
		}
	}
	/**
	 * Builds the adapter for the unselectable addresses in the footer list. Every text is drawn in
	 * a grey colour so these rows look inactive, and no click handler is set for them.
	 */
	private void setAdapter() {
		Log.e("CHJ",listNoChange.size()+"222222222");
		mAdapter =  new QuickAdapter<AddList>(AdressSHActivity.this,R.layout.addres_listview_adapter02,listNoChange) {
			@Override
			protected void convert(BaseAdapterHelper helper, AddList item) {
				Log.e("CHJ","111111111");
				StringBuilder lianxidizhi = new StringBuilder();
				lianxidizhi.append(item.getAddress());
				helper.setText(R.id.add_user,"联系人: " + item.getUserName());
				helper.setTextColorRes(R.id.add_user,R.color.viewAAAAAA);
				helper.setText(R.id.add_phone,item.getMobilePhone());
				helper.setTextColorRes(R.id.add_phone,R.color.viewAAAAAA);
				helper.setText(R.id.add_lianxidizhi,lianxidizhi);
				helper.setTextColorRes(R.id.add_lianxidizhi,R.color.viewAAAAAA);
				helper.setVisible(R.id.imageView2,false);
				// Applies the same last-row divider rule as AddressChoiceAdapter, measured against
				// listNoChange.
				if (listNoChange.size()-1 == helper.getPosition()) {
					helper.setVisible(R.id.line,false);
				}else {
					helper.setVisible(R.id.line,true);
				}
				helper.setVisible(R.id.address_jiange,false);
				helper.setTextColorRes(R.id.address_moren,R.color.viewAAAAAA);
				// The default label still shows here, but in grey like the rest of the row.
				if ("true".equals(item.getAcquiescent().trim())) {
					helper.setVisible(R.id.address_moren,true);
				} else {

					helper.setVisible(R.id.address_moren,false);
				}
				}
		};
		// A fresh adapter replaces the old one on each load, over the listNoChange instance that
		// getYbData refills.
		address_list_nochange.setAdapter(mAdapter);
	}
}
