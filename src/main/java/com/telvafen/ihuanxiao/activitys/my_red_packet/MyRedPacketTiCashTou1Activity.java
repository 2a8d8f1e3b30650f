/*
 * Shows a withdrawal prepared elsewhere and sends it when the user confirms. initView reads
 * account, name, amount text and save choice from the intent and displays them. The withdraw
 * button posts them through tixianClick, and cancel only closes the screen. On success it opens
 * CashSuccessActivity, the same end screen the form uses.
 */
package com.telvafen.ihuanxiao.activitys.my_red_packet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包提现页面
 */
public class MyRedPacketTiCashTou1Activity extends BaseActivity {


    /**
     * account2, name2 and money2 hold the intent extras as displayed. money3 is money2 without its
     * first character and is the value the request sends.
     */
    String account2,name2,money2,money3;
    /**
     * Defaults to 1 when the intent has no "isSave" extra.
     */
    int isSave;

    @InjectView(R.id.tv_real_alipay_account)
    TextView account;
    @InjectView(R.id.tv_real_name)
    TextView name;
    @InjectView(R.id.tv_real_jine)
    TextView money;

    @OnClick({R.id.tv_tixian,R.id.tv_cacel})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_tixian:
                tixianClick();
                break;
            case R.id.tv_cacel:
                finish();
                break;
        }
    }
    /**
     * Sends the values read in initView unchanged, together with the session token. A network
     * error, a false "success" or an unparseable body all show the same server-busy toast.
     */
    private void tixianClick() {
        startMyProgressDialog(this);
        OkHttpUtils
                .post()
                .url("https://app-server.example:8446/app/client/v35/drawaings/alipay")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("money",money3)
                .addParams("alipayAccount",account2)
                .addParams("alipayName",name2)
                .addParams("isSave",isSave+"")
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The progress dialog is closed here or in onError, so every outcome ends
                        // it.
                        stopMyProgressDialog();
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast("服务器忙，请稍后再试...");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject((String)response);
                            boolean success = object.getBoolean("success");
                            if(!success){
                                showToast("服务器忙，请稍后再试...");
                            }else {
                                // This screen stays open beneath the success screen.
                                ActivityUtil.jumpToAnotherActivity(MyRedPacketTiCashTou1Activity.this,CashSuccessActivity.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("服务器忙，请稍后再试...");
                        }
                    }
                });
    }



    @Override
    public int getLayoutId() {
        return R.layout.red_packets_ti_cash_layout;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        account2 = intent.getStringExtra("account");
        name2 = intent.getStringExtra("name");
        money2 = intent.getStringExtra("money");
        // Example: "¥50.00" gives "50.00". The "money" extra must be present, since substring is
        // called on it directly.
        money3 = money2.substring(1);
        isSave = intent.getIntExtra("isSave",1);
        account.setText(account2);
        name.setText(name2);
        money.setText(money2);
    }

    @Override
    public void initData() {

    }
}
