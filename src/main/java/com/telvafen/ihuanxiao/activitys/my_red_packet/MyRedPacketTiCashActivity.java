/*
 * Lets the user withdraw a red-packet balance to a payout account in a fixed amount of 50 or 100.
 * initView shows the balance from the "money" extra and prefills account and name from
 * PreferenceHelper, and loadData then asks the server for the saved account and writes it into the
 * same fields. onClickView handles every tap: the amount buttons check the balance and record the
 * choice in mooooney and isChecked, and the radio toggles whether the account is remembered (flag,
 * isSave). The submit button validates and opens a confirmation dialog whose positive button calls
 * tixianClick, which posts the request and opens CashSuccessActivity on success.
 */
package com.telvafen.ihuanxiao.activitys.my_red_packet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.PreferenceHelper;
import com.telvafen.ihuanxiao.Utils.RegexUtils;
import com.telvafen.ihuanxiao.activitys.home.Message.RedPacketCashHistoryActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.HongbaoAccountBean;
import com.telvafen.ihuanxiao.widgets.MyDialog.RedPacketCashDialogFrm;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包提现页面
 */
public class MyRedPacketTiCashActivity extends BaseActivity {

    /**
     * Filled from the "money" extra in initView. When it is null or empty, the amount buttons and
     * the account tap skip their balance checks.
     */
    private String money = "";//可提现金额
    /**
     * False means the account is remembered and the radio shows on; it becomes true after the user
     * turns saving off. It starts false, matching isSave = 1.
     */
    private boolean flag;
    /**
     * Set once either amount button accepts a tap, and never cleared. Submit refuses to go on
     * until it is true.
     */
    private boolean isChecked = false;

    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.app_title_tv2)
    TextView tvHistoty;
    @InjectView(R.id.et_account)
    EditText etAccount;
    @InjectView(R.id.et_real_name)
    EditText etRealName;
    @InjectView(R.id.iv_save_account)
    ImageView ivSaveAccount;
    @InjectView(R.id.tv_50yuan)
    TextView tv50yuan;
    @InjectView(R.id.tv_100yuan)
    TextView tv100yuan;

    @OnClick({R.id.tv_sure_ti_cash, R.id.tv_50yuan,R.id.tv_100yuan,R.id.et_account,R.id.iv_save_account,R.id.app_title_tv2})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.tv_50yuan://选中50块
                // Example: a balance of "30" shows can_not_cash and leaves the selection as it
                // was, while "80" or an empty balance selects 50.
                if(!TextUtils.isEmpty(money) && Double.valueOf(money) < 50 ){
                    showToast(R.string.can_not_cash);
                }else {
                    // One button gets the selected background and the other the disabled one, so
                    // switching amounts redraws both.
                    tv50yuan.setBackgroundResource(R.mipmap.hongbaotixian_money_selected);
                    tv100yuan.setBackgroundResource(R.mipmap.hongbaotixian_money_disable);
                    isChecked = true;
                    // 1 stands for 50; the dialog label and tixianClick both read this value.
                    mooooney = 1;
                }
                break;
            case R.id.tv_100yuan://选中100块
                // With a balance of "80", this branch refuses 100 while the 50 button still
                // accepts.
                if(!TextUtils.isEmpty(money) && Double.valueOf(money) < 100 ){
                    showToast(R.string.can_not_cash);
                }else {
                    tv50yuan.setBackgroundResource(R.mipmap.hongbaotixian_money_disable);
                    tv100yuan.setBackgroundResource(R.mipmap.hongbaotixian_money_selected);
                    isChecked = true;
                    mooooney = 2;
                }
                break;
            case R.id.et_account://账户
                // Only reminds the user to pick an amount when the balance covers at least 50 and
                // nothing is chosen yet. It does not block typing.
                if(!TextUtils.isEmpty(money)){
                    if(Double.valueOf(money) >= 50){
                        if(!isChecked){
                            showToast(R.string.choose_cash_money);
                        }
                    }
                }
                break;
            case R.id.iv_save_account://保存账户
                // The first tap turns saving off: the radio shows off, the stored account and name
                // are cleared, and isSave 0 goes with the request.
                if(!flag){
                    ivSaveAccount.setBackgroundResource(R.mipmap.hongbaotixian_radio_off);
                    flag = true;

                    //点击保存账户按钮后清除原先存储的账户信息
                    PreferenceHelper.setAccount(this,null);
                    PreferenceHelper.setRealName(this,null);
                    isSave = 0;
                }else {
                    // The next tap turns saving back on and stores the current text at once. Edits
                    // made after that are stored again by the submit branch.
                    ivSaveAccount.setBackgroundResource(R.mipmap.hongbaotixian_radio_on);

                    //再次点击时候记录账户信息
                    PreferenceHelper.setAccount(this,etAccount.getText().toString().trim());
                    PreferenceHelper.setRealName(this,etRealName.getText().toString().trim());
                    flag = false;
                    isSave = 1;
                }
                break;
            case R.id.app_title_tv2://提现历史按钮
                ActivityUtil.jumpToAnotherActivity(this, RedPacketCashHistoryActivity.class);
                break;
            case R.id.tv_sure_ti_cash:
                //点击提交申请按钮，保存账户信息
                if(!flag) {
                    // While saving is on, each submit stores the trimmed account and name, even
                    // when a later check then stops the submit.
                    PreferenceHelper.setAccount(this,etAccount.getText().toString().trim());
                    PreferenceHelper.setRealName(this,etRealName.getText().toString().trim());
                }

                //没选择提现金额先选择提现金额
                if(!isChecked){
                    showToast(R.string.choose_cash_money);

                }else {
                    // Reached only once an amount is chosen. The next checks are both fields
                    // non-empty, then the name check; each failure shows its own toast and stops.
                    if (TextUtils.isEmpty(etAccount.getText().toString().trim()) || TextUtils.isEmpty(etRealName.getText().toString().trim())) {
                        showToast(R.string.account_name_can_not_null);
                    }else {
                        // The name must pass RegexUtils.isChinese before the confirmation dialog
                        // opens.
                        if(RegexUtils.isChinese(etRealName.getText().toString().trim())){
                            //弹出是否提现的dialog
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            // A fragment already registered under "cashDialog" is shown again
                            // instead of a new one being built. Only a newly built dialog receives
                            // the current account, name and amount.
                            Fragment dialog = getSupportFragmentManager().findFragmentByTag("cashDialog");
                            if(dialog != null){
                                ft.show(dialog);
                            }else {
                                // The label is "¥50.00" when mooooney is 1 and "¥100.00"
                                // otherwise; confirming calls tixianClick.
                                RedPacketCashDialogFrm.newInstance(etAccount.getText().toString().trim(), etRealName.getText().toString().trim(), mooooney == 1 ? "¥50.00" : "¥100.00", new RedPacketCashDialogFrm.DialogClickListener() {
                                    @Override
                                    public void doPositiveClick() {
                                        tixianClick();
                                    }
                                }).show(ft, "cashDialog");
                            }
                        }else {
                            showToast(R.string.custom_role_tip_5);
                        }

                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Stays -1 until an amount is accepted, then holds 1 for 50 or 2 for 100.
     */
    private int mooooney = -1;
    /**
     * Sent as "1" or "0"; it starts at 1 and follows the save radio.
     */
    private int isSave = 1;
    /**
     * Posts the withdrawal with the session token, amount, account, name and save choice. The
     * progress dialog opened here is closed in parseNetworkResponse or onError.
     */
    private void tixianClick() {
        startMyProgressDialog(this);
        // substring(1) drops the leading currency sign, so mooooney 1 sends "50.00" and any other
        // value sends "100.00".
        OkHttpUtils
                .post()
                .url("https://app-server.example:8446/app/client/v35/drawaings/alipay")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("money",mooooney == 1 ? "¥50.00".substring(1):"¥100.00".substring(1))
                .addParams("alipayAccount",etAccount.getText().toString().trim())
                .addParams("alipayName",etRealName.getText().toString().trim())
                .addParams("isSave",isSave+"")
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The dialog is closed before the body is read, so it closes for every
                        // response that arrives, whatever its content.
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
                        JSONObject object = null;
                        try {
                            // The body must be a JSON object with a boolean "success". A parse
                            // failure shows the server-busy toast, and the user stays on this page.
                            object = new JSONObject((String)response);
                            boolean success = object.getBoolean("success");
                            if(!success){
                                showToast(R.string.server_busy);
                            }else {
                                // On success the form stays open underneath. CashSuccessActivity
                                // finishes it when its button or the back key is used.
                                ActivityUtil.jumpToAnotherActivity(MyRedPacketTiCashActivity.this,CashSuccessActivity.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(R.string.server_busy);
                        }
                    }
                });
    }

    /**
     * Fetches the saved payout account for the token. On success the entity's account and name
     * replace the field text through refreshAccountInfo.
     */
    private void loadData() {
        startMyProgressDialog(this);
        OkHttpUtils
                .post()
                .url("https://app-server.example:8446/app/client/v35/redEnvelope/drawaings")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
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
                        JSONObject object = null;
                        try {
                            object = new JSONObject((String)response);
                            boolean success = object.getBoolean("success");
                            if(!success){
                                showToast(R.string.server_busy);
                            }else {
                                HongbaoAccountBean bean = new HongbaoAccountBean();
                                // Both "entity" keys must be present, because getString throws
                                // when one is missing and the catch below only logs.
                                JSONObject joo = object.getJSONObject("entity");
                                bean.alipayAccount = joo.getString("alipayAccount");
                                bean.alipayName = joo.getString("alipayName");

                                // Each entry of "list" is copied as a string into bean.strList;
                                // refreshAccountInfo reads only the account and name.
                                JSONArray jsonArray = object.getJSONArray("list");
                                ArrayList<String> strList = new ArrayList<>();
                                for(int i = 0;i<jsonArray.length();i++){
                                    String strMoney = jsonArray.getString(i);
                                    strList.add(strMoney);
                                }
                                bean.strList.addAll(strList);
                                refreshAccountInfo(bean);
                            }
                        } catch (JSONException e) {
                            // Unlike tixianClick, a parse error here shows no toast, so the fields
                            // keep their earlier text.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Places the cursor after the account text only when the server sent a non-empty account.
     */
    private void refreshAccountInfo(HongbaoAccountBean bean) {
            etAccount.setText(bean.alipayAccount);
            etRealName.setText(bean.alipayName);
            if(!TextUtils.isEmpty(bean.alipayAccount)){
                etAccount.setSelection(etAccount.getText().toString().trim().length());
            }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_red_packets_ti_cash;
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.red_packet_cash));
        tvHistoty.setVisibility(View.VISIBLE);
        tvHistoty.setText(getString(R.string.cash_history));
        tvHistoty.setTextColor(getResources().getColor(R.color.text454545));
        // getStringExtra returns null when the extra is absent; the TextUtils.isEmpty checks in
        // onClickView treat null like an empty balance.
        money = getIntent().getStringExtra("money");

        tvMoney.setText(money);
        // Values stored by the save radio or the submit button prefill the form; null means
        // nothing was stored.
        String account = PreferenceHelper.getAccount(this);
        String realName = PreferenceHelper.getRealName(this);

        if(account != null) {
            etAccount.setText(account);
            etAccount.setSelection(etAccount.getText().toString().trim().length());
        }

        if(realName != null)
            etRealName.setText(realName);

    }

    @Override
    public void initData() {
        // When it succeeds, the server response overwrites the prefilled account and name.
        loadData();
    }
}
