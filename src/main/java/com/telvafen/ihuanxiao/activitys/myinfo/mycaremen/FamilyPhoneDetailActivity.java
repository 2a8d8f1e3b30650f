/*
 * Shows the phone number bound to a health user and lets the user unbind it. initView reads the
 * user's id and phone from the intent extras and displays the phone. Tapping the unbind view opens
 * a confirm dialog, and confirming checks the network before posting. Unbinding posts to the same
 * address the bind screen uses, but with an empty Phone parameter. A "true" success field closes
 * the screen with a success toast.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/*
*解除删除*/
public class FamilyPhoneDetailActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Phone number shown in tv_phone, read from the healthUserPhone extra.
     */
    String phone ="";
    /**
     * Id sent as the id parameter of the unbind request, read from the healthUserId extra.
     */
    String careid = "";

    /*解绑*/
    public void postBindPhone() {
        startMyProgressDialog(this);
        OkHttpUtils
                .post()
                .url("https://api.app.example:8446/app/service/v35/healthUser/phone")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id",careid)
                .addParams("Phone","")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        stopMyProgressDialog();
                        JSONObject json = new JSONObject(response.body().string());
                        String success = json.getString("success");
                        return success;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.result_error);
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                        if("true".equals(response)){
                            FamilyPhoneDetailActivity.this.finish();
                            // The outer instance is named because inside the anonymous Callback,
                            // this refers to the callback, which is not a Context for Toast.
                            Toast.makeText(FamilyPhoneDetailActivity.this, R.string.relieve_binding_success, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FamilyPhoneDetailActivity.this, R.string.family_phone_tip6, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_family_phone_detail;
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.family_number);
        if (getIntent()!=null){
            Bundle extras = getIntent().getExtras();
            careid = extras.getString("healthUserId");
            phone = extras.getString("healthUserPhone");
        }
        // Also runs when there is no intent, in which case the empty default is shown.
        tv_phone.setText(phone);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_relieve_binding})
    public void OnClick(View v) {
        new AlertDialog(this)
                .builder()
                .setTitle(getString(R.string.relieve_binding))
                .setMsg(getString(R.string.relieve_binding_tip))
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked only after the user confirms. An offline device shows
                        // HttpDialog, and neither the progress dialog nor a request is started.
                        if(HttpJudGe.isNetworkConnected(FamilyPhoneDetailActivity.this)){
                            postBindPhone();
                        } else {
                            new HttpDialog().show(FamilyPhoneDetailActivity.this);
                        }
                    }
                }).setNegativeButton()
                .show();
    }

}
