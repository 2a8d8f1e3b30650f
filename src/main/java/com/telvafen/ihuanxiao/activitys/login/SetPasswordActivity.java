/*
 * Runs the final step of password recovery: reads the phone number handed over by
 * ForgetPasswordActivity, checks the new password and its confirmation, and posts both
 * RSA-encrypted to the reset endpoint. A text watcher keeps the confirm button enabled only while
 * both fields are filled. A click runs edtNull, then receive builds the public key and calls
 * postInfo. On a successful reply the activity opens SignInActivity and finishes both itself and
 * ForgetPasswordActivity.
 */
package com.telvafen.ihuanxiao.activitys.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hjd.library.app.AppManager;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.common.rsa_aes.RSAUtil02;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.security.PublicKey;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

public class SetPasswordActivity extends BaseActivity implements TextWatcher {
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.et_newPwd)
    EditText mEtNewPwd;
    @InjectView(R.id.et_surePwd)
    EditText mEtSurePwd;
    @InjectView(R.id.btn_sure)
    Button mBtnSure;

    /**
     * Built from the embedded key in receive on each confirm and passed to postInfo.
     */
    private PublicKey publicKey = null;

    /**
     * Phone number from the previous screen, read before the layout is set and later sent as
     * mobilePhone.
     */
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd_set;
    }

    @Override
    public void initView() {
        mEtNewPwd.addTextChangedListener(this);
        mEtSurePwd.addTextChangedListener(this);
        toggleColor();
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.reset_password);

    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Expects an extras bundle holding extras:to_reset_pwd, as ForgetPasswordActivity sets it
        // when verification succeeds.
        phone = (String)getIntent().getExtras().get("extras:to_reset_pwd");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        toggleColor();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Same rule as on the first screen: the button is enabled only when both password fields are
     * non-blank after trimming.
     */
    private void toggleColor() {
        if (!TextUtils.isEmpty(mEtNewPwd.getText().toString().trim())
                && !TextUtils.isEmpty(mEtSurePwd.getText().toString().trim())) {
            mBtnSure.setEnabled(true);
            mBtnSure.setBackgroundResource(R.drawable.sure_tixian_selector);
        } else {
            mBtnSure.setEnabled(false);
            mBtnSure.setBackgroundResource(R.drawable.sure_ti_cash_shape03);
        }

    }

    @OnClick({R.id.btn_sure})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                if (edtNull()) {
                    receive();
                }
                break;
        }
    }

    /**
     * Checks in order and stops at the first failure with its own toast: new password present, 6
     * to 16 characters inclusive, confirmation present, both equal. For example, 'abc12' (5
     * characters) fails on length, and 'abc123' with confirmation 'abc124' fails on the last
     * check.
     */
    private boolean edtNull() {
        String password = mEtNewPwd.getText()
                .toString().trim();
        String surePassward = mEtSurePwd.getText()
                .toString().trim();

        if ("".equals(password))
        {
            showToast(R.string.input_password);
            return false;
        } else if (password.length() < 6
                || password.length() > 16) {
            showToast(R.string.password_lendth_tips);
            return false;
        }

        if ("".equals(surePassward)) {
            showToast(R.string.please_input_confirm_password);
            return false;
        } else if (!password.equals(surePassward)) {
            showToast(R.string.please_re_enter_password);
            return false;
        }

        return true;
    }

    private void receive() {
        if (HttpJudGe.isNetworkConnected(this)){
            try {
                // The key is parsed again on every confirm before postInfo runs.
                publicKey = RSAUtil02.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSOfYlUCXhkP+oFzmWUq2saEMpTjD3ZoFiv/z4K7xDBb3yZlZ0monY3RsdlsBVXUDJh6yj5lHH4I5fml+7YFn4GMLdA8tx2493zv1AoGNtKqUTAlKBL/puELJCYlHakmxR882vJY2OFx4BRXkse4uCaPgANyQwuIBfn2WbzJ1zYwIDAQAB");
            } catch (Exception e) {
                e.printStackTrace();
            }
            postInfo(publicKey, phone, mEtNewPwd.getText().toString().trim());
        }else {
            new HttpDialog().show(SetPasswordActivity.this);
        }
    }

    private void postInfo(PublicKey publicKey, String phone, String password){
        // phone and new password are sent RSA-encrypted in one parameter
        String no_turn = "mobilePhone=" + phone + "&" + "password=" + password;
        {
            // Phone P and password abc123 give the plain text mobilePhone=P&password=abc123, which
            // is encrypted into x. The android=1 parameter goes along unencrypted, and the tag
            // ties the request to this activity.
            OkHttpUtils
                    .post()
                    .url("https://api.example:8446/app/service/v35/member/resetPassword")
                    .tag(this)
                    .addParams("x", RSAUtil02.encrypt(no_turn, publicKey))
                    .addParams("android", "1")
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The raw body is passed on as a string and parsed as JSON in
                            // onResponse.
                            String string = response.body().string();
                            return string;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                            stopMyProgressDialog();
                            showToast(R.string.server_is_busy_please_try_again_later);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            stopMyProgressDialog();
                            try {
                                JSONObject jo = new JSONObject(response.toString());
                                // A missing or non-boolean success key, or a body that is not
                                // JSON, throws and ends in the generic result_error toast.
                                if (!jo.getBoolean("success")) {
                                    // A refused reset keeps the old password: the form stays.
                                    showToast(jo.getString("message"));
                                    return;
                                }
                            } catch (Exception e) {
                                showToast(R.string.result_error);
                                return;
                            }
                            // Only a successful reset reaches here: the sign-in screen opens, this
                            // activity finishes, and AppManager is asked to finish
                            // ForgetPasswordActivity as well, so neither recovery screen remains.
                            Intent it = new Intent(getApplicationContext(), SignInActivity.class);
                            startActivity(it);
                            finish();
                            AppManager.getAppManager().finishActivity(ForgetPasswordActivity.class);
                        }
                    });
        }
    }

}
