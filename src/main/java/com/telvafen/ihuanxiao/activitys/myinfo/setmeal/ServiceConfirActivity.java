/*
 * Confirms the booking of one service from a set-meal order. Before the layout is set, the chosen
 * service item, the set-meal entity and the order number are read from intent extras, and initView
 * fills the header and proposes a default service time. Each onStart reloads the address list, and
 * it also fetches the default address when the shared PgyApplication.addressId holds no selection.
 * Every path that shows an address calls setAddressColor, which records whether that address lies
 * in the serviced region. onClick opens the address picker (request 111), the new-address screen,
 * the time dialog or the remark editor (112), and onActivityResult applies what comes back. Submit
 * checks the region flag, addressId and serviceTime in that order before postInfo sends the order.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.setmeal;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.MaDateUtil;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.Utils.datedialog.DateTimePickerDialog;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.address.AdressSHActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.address.NewAddrActivity;
import com.telvafen.ihuanxiao.activitys.order.RemarkActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AddList;
import com.telvafen.ihuanxiao.bean.SetMealDetails;
import com.telvafen.ihuanxiao.bean.UseSetMeal;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务确定页面
 */
public class ServiceConfirActivity extends BaseActivity {

    @InjectView(R.id.add_user)
    TextView mTvUser;
    @InjectView(R.id.add_phone)
    TextView mTvPhone;
    @InjectView(R.id.add_lianxidizhi)
    TextView mTvAddress;
    @InjectView(R.id.select_address_ima01)
    ImageView mIvImg;
    @InjectView(R.id.address_moren)
    TextView mTvAddrMore;
    @InjectView(R.id.adress_beijing)
    LinearLayout mLlAddrBg;
    @InjectView(R.id.btn_edit_address)
    ImageView mIvNext;
    @InjectView(R.id.tv_remark)
    TextView mTvRemark;
    @InjectView(R.id.tv_addAddress)
    TextView mTvAddAddress;
    @InjectView(R.id.tv_setMealName)
    TextView mTvSetMealName;
    @InjectView(R.id.tv_serviceName)
    TextView mTvServiceName;
    @InjectView(R.id.tv_serviceItem)
    TextView mTvServiceItem;
    @InjectView(R.id.rl_option)
    RelativeLayout mRlOption;
    @InjectView(R.id.line)
    View mOptionLine;
    @InjectView(R.id.tv_serviceTime)
    TextView mTvServiceTime;
    @InjectView(R.id.tv_setMealnumber)
    TextView tv_setMealnumber;

    /**
     * Built only by parseAddressJson from the default-address response.
     */
    private AddList moren_bean;//默认地址实体
    
    private SetMealDetails.Entity entity;//套餐实体
    private SetMealDetails.SetMealContent item;
    /**
     * Set by postAddressQuery: true when the server returns an empty address list. It decides
     * whether the add-address prompt opens NewAddrActivity or the picker.
     */
    private boolean isAddress;//是否需要新增地址
    /**
     * Filled from the default address, from the list entry matching the shared selection, or from
     * the picker. While it is null, submit stops at the pay_tip10 toast.
     */
    private String addressId;//地址id
    private String remark;//备注
    /**
     * Holds a "yyyy-MM-dd HH:mm" string and is sent as serveTime. It is null only when item was
     * missing.
     */
    private String serviceTime;//服务时间
    private String orderNumber;//套餐订单号
    /**
     * "yes" or "no", written only by setAddressColor. While it is still null (no address shown
     * yet), submit falls through to the addressId check.
     */
    String isMatchAddress;//是否在管理区域

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_confir;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // getExtras() is dereferenced without a check, so the launching intent must carry extras.
        // Each value is cast to its bean type, so a wrong type throws here.
        item = (SetMealDetails.SetMealContent) getIntent().getExtras().get("extar:use_set_meal_item");
        entity = (SetMealDetails.Entity) getIntent().getExtras().get("extar:use_set_meal");
        orderNumber = (String) getIntent().getExtras().get("extar:use_set_meal_ordernumber");
    }

    @Override
    public void initView() {
    	 // Clears any selection left by an earlier screen so that onStart fetches the server's
    	 // default address instead.
    	 PgyApplication.addressId=null;
        setTitle(R.id.tv_title, R.string.service_confirmtion);
        // When item is absent the header stays empty and serviceTime stays null, so submit later
        // shows pay_tip9.
        if (item != null) {
            String name = entity.getName();
            tv_setMealnumber.setText("  (套餐号:  " + entity.getTaocanNumber() + ")");
            mTvSetMealName.setText(name);
            mTvServiceName.setText(item.getServeName());
            if (item.getOptionName() == null || item.getOptionName().isEmpty()) {//服务项名称,如果为空，隐藏条目
                mRlOption.setVisibility(View.GONE);
                mOptionLine.setVisibility(View.GONE);
            } else {
                mTvServiceItem.setText(item.getOptionName());
            }
            // Default time is now plus doServeFirstTime hours plus ten minutes. For example, with
            // doServeFirstTime 2 at 09:00 it is "11:10". The ten minutes keep the default past the
            // dialog's lower bound, which rejects anything at or before now plus those hours.
            serviceTime = MaDateUtil.getStringByFormat((long) (System.currentTimeMillis() + item.getDoServeFirstTime() * (3600 * 1000) + 600 * 1000), "yyyy-MM-dd HH:mm");
            mTvServiceTime.setTextColor(0xff222222);
            mTvServiceTime.setText(serviceTime);
        }
        
    }

    @Override
    public void initData() {
        // Shows the add-address prompt until one of the address queries finds an address.
        setAddress(true);
    }



    //页面显示时刷新地址列表，未选择地址时查询默认地址
    @Override
    protected void onStart() {
    	super.onStart();
    	// Both requests are asynchronous and independent, so their responses can arrive in either
    	// order and each one updates the same address views.
    	postAddressQuery();
        // A selection made through the picker or an earlier screen lives in
        // PgyApplication.addressId. In that case only the list query is needed to refresh it.
        if (PgyApplication.addressId==null) {
        	getAdressData();
		}
    	
    }

    @OnClick({R.id.include_addr, R.id.tv_addAddress, R.id.tv_serviceTime, R.id.rl_remark, R.id.btn_submit})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.include_addr:
                intent.setClass(this, AdressSHActivity.class);
                intent.putExtra("serve_state", true);
                intent.putExtra("taocan", 1);
                // The request code 111 must match the case in onActivityResult that reads the
                // "AddList" extra.
                ActivityUtil.toAnotherActivityForResult(this, intent, 111);
                break;
            case R.id.tv_addAddress:
            	// Clears the shared selection so that, on return, onStart falls back to the
            	// default address.
            	PgyApplication.addressId=null;
                // An empty list means there is nothing to pick, so the new-address screen opens
                // without a result. The new address reaches this page through the onStart reload.
                if (isAddress) {
                    intent.setClass(this, NewAddrActivity.class);
                    intent.putExtra("order_sure", "sure");
                    intent.putExtra("my_address", true);
                    ActivityUtil.toAnotherActivity(this, intent);
                } else {
                    intent.setClass(this, AdressSHActivity.class);
                    intent.putExtra("serve_state", true);
                    intent.putExtra("taocan", 1);
                    ActivityUtil.toAnotherActivityForResult(this, intent, 111);
                }
                break;
            case R.id.tv_serviceTime:
                showDialog();
                break;
            case R.id.rl_remark:
                intent.setClass(this, RemarkActivity.class);
                intent.putExtra("remark", remark != null ? remark : "");
                startActivityForResult(intent, 112);
                break;
            case R.id.btn_submit:
           
            	 // The region check comes first, so a gray out-of-region address blocks submit
            	 // even when an address and time are set.
            	 if ("no".equals(isMatchAddress)) {//地址字体颜色为浅灰色，不在管理地区
     		     		showToast("该联系地址与套餐服务地区不匹配");
     		     	}else {
     		     		 if (addressId == null) {
     	                    showToast(R.string.pay_tip10);
     	                } else if (serviceTime == null) {
     	                    showToast(R.string.pay_tip9);
     	                } else {
     	                    // The serve id and option id come from the item extra, and the other
     	                    // values from this page's state.
     	                    postInfo(orderNumber, serviceTime, remark, item.getServeId(), item.getOptionId(), addressId);
     	                }
     		     	}
               
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or remark editor returns another code and leaves the current address
        // and remark untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111://从页面是获取选择地址的内容
                    AddList addList = (AddList) data.getSerializableExtra("AddList");
                    if (addList!=null) {
                    	// An address counts as in the region only when both province and city
                    	// equal these exact strings. Any other value grays the text and blocks
                    	// submit.
                    	if (addList.getProvince().equals("福建省")&&addList.getCity().equals("厦门市")) {
                    		setAddressColor(true);
						}else {
							setAddressColor(false);
						}
                    	mTvUser.setText(addList.getUserName());
                    	mTvPhone.setText(addList.getMobilePhone());
                    	mTvAddress.setText(addList.getAddress());
                    	mIvImg.setBackgroundResource(R.mipmap.icon_location_gray);
                    	// The default flag arrives as the string "true", not a boolean, and it
                    	// controls the default-address tag.
                    	if (addList.getAcquiescent().equals("true")) {
                    		mTvAddrMore.setVisibility(View.VISIBLE);
                    	}else {
                    		mTvAddrMore.setVisibility(View.GONE);
                    	}
                    	addressId = addList.getOrderaddrid();
                    	setAddress(false);
					}
                    break;
                case 112://备注
                    // An empty remark restores the placeholder text and its gray color, and a
                    // non-empty one is shown in dark text.
                    remark = data.getStringExtra("remark");
                    if (MaStringUtil.isEmpty(remark)) {
                        mTvRemark.setText(R.string.add_remarks);
                        mTvRemark.setTextColor(getResources().getColor(R.color.viewAAAAAA));
                    } else {
                        mTvRemark.setTextColor(0xff222222);
                        mTvRemark.setText(remark);
                    }
                    break;
            }
        }
    }

    /**
     * 查询默认地址
     */
    private void getAdressData() {
        // Without a network connection only HttpDialog is shown, and the address views keep their
        // current state.
        if (HttpJudGe.isNetworkConnected(this)) {
            OkHttpUtils.post()
                    .url("https://service.example:8446/app/service/v35/member/addressChoose")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            return string;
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
            new HttpDialog().show(this);
        }
    }

    /**
     * Parses the default-address response. Missing success, entity, province, city or county
     * throws, and the catch below then leaves the page unchanged. Because province and city are
     * read before addressId is assigned, a partial entity never sets an id. A success value of
     * false also changes nothing.
     */
    public void parseAddressJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                String entity_st = jsonObject.optString("entity");
                JSONObject entity_obj = new JSONObject(entity_st);
                String moren_contactMan = entity_obj.optString("contactMan");//联系人
                String moren_mobilePhone = entity_obj.optString("mobilePhone");//联系电话
                String moren_address = entity_obj.optString("address");//地址
                String Id = entity_obj.optString("Id");
                String province = entity_obj.getString("province");
                String city = entity_obj.getString("city");
                // The value is discarded, but getString still throws when county is absent, so the
                // address is rejected before addressId is set.
                entity_obj.getString("county");
                addressId = Id;
                moren_bean = new AddList(null, moren_address, moren_contactMan, null, null, null, null, null, moren_mobilePhone, null);
                if (moren_bean != null) {
                    mTvUser.setText(moren_bean.getUserName());
                    mTvPhone.setText(moren_bean.getMobilePhone());
                    mTvAddress.setText(moren_bean.getAddress());
                    mIvNext.setBackgroundResource(R.mipmap.manageaddress_nexticon);
                    mIvImg.setBackgroundResource(R.mipmap.icon_location_gray);
                    mTvAddrMore.setVisibility(View.VISIBLE);
                    // This uses the same region rule as the picker result: an exact province and
                    // city match makes the address selectable for submit.
                    if (province.equals("福建省")&&city.equals("厦门市")) {
                		setAddressColor(true);
					}else {
						setAddressColor(false);
					}
                   
                    setAddress(false);
                } else {
                	
                    setAddress(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exactly one of the add-address prompt and the address block is visible after each call.
     */
    private void setAddress(boolean isAdd) {//设置地址区域显示，isAdd为true时显示新增地址
        if (isAdd) {
            mTvAddAddress.setVisibility(View.VISIBLE);//新增地址
            mLlAddrBg.setVisibility(View.GONE);
        } else {
            mTvAddAddress.setVisibility(View.GONE);
            mLlAddrBg.setVisibility(View.VISIBLE);//收货人信息
        }
    }

    private void showDialog() {
        // The dialog opens at the same earliest slot that initView proposes.
        long nowDate = (long) (System.currentTimeMillis() + item.getDoServeFirstTime() * (3600 * 1000) + 600 * 1000);//所选日期可在当下时间加上服务周期内
        DateTimePickerDialog dialog = new DateTimePickerDialog(this, nowDate);
        dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
            	// A valid time is strictly after now plus doServeFirstTime hours and at most
            	// doServeLastDays days from now. For example, with 2 and 7 at 09:00, 11:00 is
            	// rejected, 11:01 is accepted, and the latest is 09:00 seven days later. A
            	// rejected pick shows the range and reopens the dialog, and this repeats until a
            	// valid time is chosen or the dialog is dismissed.
            	if (date <= System.currentTimeMillis()+ item.getDoServeFirstTime() * (3600 * 1000)||date>System.currentTimeMillis()+item.getDoServeLastDays()*(3600*1000)*24) {
					Toast.makeText(getApplication(), getString(R.string.order_sure_tip) + item.getDoServeFirstTime() + getString(R.string.order_sure_tip1)+(int)item.getDoServeLastDays()+getString(R.string.order_sure_tip2), Toast.LENGTH_SHORT).show();
					showDialog();
				}else {
					serviceTime = MaDateUtil.getStringByFormat(date, "yyyy-MM-dd HH:mm");
	                mTvServiceTime.setTextColor(0xff222222);
	                mTvServiceTime.setText(serviceTime);
				}
            }
        });
        dialog.show();
    }
    
    /**
     * 查询地址列表，刷新地址
     */
	public void postAddressQuery() {
		// Null token or phone values are sent as empty strings. Unlike getAdressData, this method
		// does not check the network first.
		OkHttpUtils.post()
				.url("https://service.example:8446/app/service/v35/member/addressList?")
				.tag(this)
				.addParams(
						"token",
						PgyApplication.userInfo.getToken() != null ? PgyApplication.userInfo
								.getToken() : "")
				.addParams(
						"mobilePhone",
						PgyApplication.userInfo.getEntity().getMobilePhone() != null ? PgyApplication.userInfo
								.getEntity().getMobilePhone() : "")
				.build().execute(new Callback() {

					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						String string = response.body().string();
						return string;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						showToast(R.string.result_error);
						
					}

					@Override
					public void onResponse(Object response, int id) {
						try {
									JSONObject jo = new JSONObject(
											response.toString());
									boolean success = jo.getBoolean("success");
									if (success) {
										JSONArray jsonarray = jo
												.getJSONArray("list");
										// No saved addresses: addressId is cleared so submit is
										// blocked, and the add-address prompt is shown.
										if (jsonarray.length() == 0) {
											addressId=null;
											isAddress=true;
											setAddress(true);
										} else if (jsonarray.length() > 0) {
											for (int i = 0; i < jsonarray
													.length(); i++) {
												JSONObject js = jsonarray
														.getJSONObject(i);
												String orderaddrid=js.getString("Id");
												// Only the entry whose Id equals the shared
												// selection fills the views. If none match,
												// including when the selection is null, the views
												// keep what the default-address query set.
												if (orderaddrid.equals(PgyApplication.addressId)) {
													addressId=js.getString("Id");
													mTvUser.setText(js.getString("contactMan"));
													mTvPhone.setText(js.getString("mobilePhone"));
													mTvAddress.setText(js.getString("address"));
													mIvNext.setBackgroundResource(R.mipmap.manageaddress_nexticon);
						                            mIvImg.setBackgroundResource(R.mipmap.icon_location_gray);
						                            if (js.getString("acquiescent").equals("true")) {
						                    			mTvAddrMore.setVisibility(View.VISIBLE);
						                    		}else {
						                    			mTvAddrMore.setVisibility(View.GONE);}
						                    		if (js.getString("province").equals("福建省")&&js.getString("city").equals("厦门市")) {
                    		                				setAddressColor(true);
					                					}else {
					                						setAddressColor(false);
					                					}
												}											
											}
											// A non-empty list always shows the address block and
											// turns the prompt into the picker, even when no entry
											// matched.
											isAddress = false;// 不再新增地址
											setAddress(false);// 设置地址；判断文本信息是否显示在页面上
										}
									}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
    
    /**
     * Shows a progress dialog until the response or error arrives, then parses the body with Gson
     * into UseSetMeal. Only a success response closes this page.
     */
    private void postInfo(String orderNumber, String serveTime, String remark, long serveId, long serveOptionId, String addressId) {
        startMyProgressDialog(this);//加载框
        OkHttpUtils.post()
                .url("https://service.example:8446/app/service/v35/taocan/serve")
                .addParams("taocanorderNumber", orderNumber)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("serveTime", serveTime)//服务时间
                .addParams("remark", remark == null ? "" : remark)//备注
                .addParams("serveId", serveId + "")
                .addParams("serveOptionId", serveOptionId + "")
                .addParams("addressId", addressId)//地址id
                .build()
                .execute(new Callback<UseSetMeal>() {

                    @Override
                    public UseSetMeal parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, UseSetMeal.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.result_error);
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(UseSetMeal response, int id) {
                        stopMyProgressDialog();
                        if (response.isSuccess()) {
                            finish();
                            showToast(response.getMessage());
                            // The page state is set before MainActivity starts, and this activity
                            // has already been finished.
                            PgyApplication.pageState = 4;
                            ActivityUtil.toAnotherActivity(ServiceConfirActivity.this, MainActivity.class);
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Writes isMatchAddress, which decides whether submit goes ahead, and recolors the address
     * block. In-region addresses get dark text and a red default tag, and out-of-region ones are
     * entirely gray.
     */
    public void setAddressColor(boolean b){
    	if (b) {
    		isMatchAddress="yes";//在管理区域内
    		mTvUser.setTextColor(getResources().getColor(R.color.color_454545));
            mTvPhone.setTextColor(getResources().getColor(R.color.color_454545));
            mTvAddress.setTextColor(getResources().getColor(R.color.color_666666));
            mTvAddrMore.setTextColor(getResources().getColor(R.color.lqj_red));
		}else {
			isMatchAddress="no";//不在管理区域内
			mTvUser.setTextColor(getResources().getColor(R.color.viewAAAAAA));
            mTvPhone.setTextColor(getResources().getColor(R.color.viewAAAAAA));
            mTvAddress.setTextColor(getResources().getColor(R.color.viewAAAAAA));
            mTvAddrMore.setTextColor(getResources().getColor(R.color.viewAAAAAA));
		}
 }
}
