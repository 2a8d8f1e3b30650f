/*
 * Screen where the user types a phone number to bind to a cared-for health user, whose id comes
 * from the intent extra healthUserId. Each text change trims the input into phone and enables the
 * save view only when the result is non-empty. Tapping save posts the token, id and phone to the
 * server. The reply's success field decides the outcome: on "true" this screen closes along with
 * any open FamilyCallActivity, and on anything else a failure tip is shown.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.hjd.library.app.AppManager;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 输入亲人的号码
 */
public class FamilyPhoneActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.et_qinrenhaoma)
    EditText etPhone;
    @InjectView(R.id.tv_save)
    TextView tvSave;
    /**
     * Trimmed copy of the input, refreshed on every text change. It stays null until the first
     * edit.
     */
    String phone;
    /**
     * Id of the health user being bound. It is empty until initView reads it from the intent, and
     * it is sent as the id parameter.
     */
    String careid ="";
    @Override
    public int getLayoutId() {
        return R.layout.activity_qinqinghaoma;
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.family_number);
        // Gives the save view its colour set, then disables it so nothing can be saved before a
        // number is typed.
        ButtonSelector.setSelector(this,tvSave,4,
                R.color.buttonFF5A47,
                R.color.button4CFF5A47,
                R.color.viewFF887A);
        tvSave.setEnabled(false);
        if (getIntent()!=null){
            careid = getIntent().getExtras().getString("healthUserId");
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Checked again here because phone is null before any edit. An all-blank entry
                // trims to empty and gets the tip instead of a request.
                if (TextUtils.isEmpty(phone)){
                    Toast.makeText(this, R.string.family_phone_tip5, Toast.LENGTH_SHORT).show();
                }else {
                    postBindPhone();
                }
                break;
        }
    }

    /*绑定手机号*/
    public void postBindPhone() {
        startMyProgressDialog(this);
        OkHttpUtils
                .post()
                .url("https://api.app.example:8446/app/service/v35/healthUser/phone")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id",careid)
                .addParams("Phone",phone)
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
                        // The comparison is done on the string. Any other value, including
                        // "false", shows the failure tip and keeps the screen open.
                        if("true".equals(response)){
                            // Also closes the earlier FamilyCallActivity, so after a successful
                            // bind the user does not land back on it.
                            AppManager.getAppManager().finishActivity(FamilyCallActivity.class);
                            finish();
                            showToast(R.string.binding_success);
                        } else{
                            showToast(R.string.family_phone_tip6);
                        }
                    }
                });
    }


    @OnTextChanged({R.id.et_qinrenhaoma})
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s so the trimmed text is kept. For example, the input "  138
        // " gives phone "138" and enables save, while "   " gives an empty string and leaves save
        // disabled.
        phone = etPhone.getText().toString().trim();
        if (MaStringUtil.isEmpty(phone)){
            tvSave.setEnabled(false);
        }else{
            tvSave.setEnabled(true);
        }
    }


}
