/*
 * Changes the signed-in user's password in two steps. First an SMS code is requested for the
 * stored mobile phone; on confirm, that code is checked through SMSSDK before the new password is
 * posted. SMSSDK results and the countdown thread both report to one Handler, created on the main
 * thread. After a successful code check, that Handler encrypts a form string with an RSA public
 * key and posts it. The shared counter i drives the resend countdown: the Handler resets it to 60
 * when the countdown ends, and it is forced to -1 to stop it early. On success the stored user is
 * cleared and the sign-in screen is opened.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.set;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.smssdk.SMSSDK;

import com.hjd.library.app.AppManager;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.personal_data.PersonalDetailsActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.ihuanxiao.common.rsa_aes.RSAUtil02;
import com.telvafen.ihuanxiao.common.smssdk.SmsHelp;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.telvafen.ihuanxiao.widgets.changepassward.EditTextWithDel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.security.PublicKey;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 描述：　修改密码
 */
public class ModifyPwdActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.et_oldpassward)
    EditTextWithDel mEtOldPwd;
    @InjectView(R.id.et_newpassward)
    EditTextWithDel mEtNewPwd;
    @InjectView(R.id.et_surepassward)
    EditTextWithDel mEtSurePwd;
    @InjectView(R.id.et_vertification)
    EditText mEtVertification;
    @InjectView(R.id.tv_vertification)
    TextView mTvVertification;
    //验证码倒计时
    private volatile int i = 60;
    //页面销毁后停止倒计时
    private volatile boolean stopped;

    /**
     * Set true when a code is requested and false when the countdown ends.
     */
    private boolean isVerifed;


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {

        mTvTitle.setText("修改密码");
        initSms();
    }


    private void initSms() {

        // Hands this handler to SmsHelp. The else branch of handleMessage reads the SMSSDK event
        // from arg1 and the result from arg2.
        SmsHelp.setSmsInit(ModifyPwdActivity.this, handler);

    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The countdown thread sends two private codes: -9 shows the seconds left and -8 marks
            // the end of the countdown. Any other what value is treated as an SMSSDK callback.
            if (msg.what == -9) {
                if (mTvVertification != null) {
                    mTvVertification.setText(i + "秒");
                }
            } else if (msg.what == -8) {
                mTvVertification.setText("重新获取验证码");
                isVerifed=false;
                mTvVertification.setSingleLine(true);
                mTvVertification.setClickable(true);
                // Resetting to 60 lets the next request count down a full minute again.
                i = 60;
            } else {
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;

                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {

                        // The password is posted only after SMSSDK reports the code as correct.
                        // With no network, the dialog is stopped and failure is shown instead.
                        if (HttpJudGe.isNetworkConnected(getApplicationContext())){

                            PublicKey publicKey = null;
                            try {
                                // If parsing throws, the stack trace is printed and publicKey
                                // stays null.
                                publicKey = RSAUtil02.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSOfYlUCXhkP+oFzmWUq2saEMpTjD3ZoFiv/z4K7xDBb3yZlZ0monY3RsdlsBVXUDJh6yj5lHH4I5fml+7YFn4GMLdA8tx2493zv1AoGNtKqUTAlKBL/puELJCYlHakmxR882vJY2OFx4BRXkse4uCaPgANyQwuIBfn2WbzJ1zYwIDAQAB");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The dialog opened here is closed in onError and at the start of
                            // onResponse.
                            startMyProgressDialog(ModifyPwdActivity.this);
                            postInfo(publicKey,mEtOldPwd.getText().toString().trim(), mEtNewPwd.getText().toString().trim());
                        }else {
                            stopMyProgressDialog();
                            showToast("密码修改失败");
                        }

                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {

                        showToast("发送验证码成功，一天只能获取5条");
                    }
                } else if (result == SMSSDK.RESULT_ERROR) {

                    showToast("验证码错误，请重新获取");
                }
            }
        }
    };


    /*
    提交信息
     */
    private void postInfo(PublicKey publicKey,String oldPassStr,String newPassStr) {
        // All parameters are joined into one query-style string and encrypted as a whole. That
        // string is sent as the single field x, together with android=1.
        String us = "token=" + PgyApplication.userInfo.getToken() + "&mobilePhone=" + PgyApplication.userInfo.getEntity().getMobilePhone() + "&oldPassword=" + oldPassStr + "&password=" + newPassStr;
        OkHttpUtils.post().url("https://service.example:8446/app/service/v35/member/modifyPassword")
                .tag(this).addParams("x", RSAUtil02.encrypt(us, publicKey)).addParams("android", "1").build().execute(new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {

                // The body is read once here, and this string is what onResponse receives.
                String string=response.body().string();

                Log.e(getClass().getName().toString(),"parseNetworkResponse"+string);
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(getClass().getName().toString(),"onError"+e.getMessage());
                stopMyProgressDialog();
                showToast("密码修改失败");
            }

            @Override
            public void onResponse(String response, int id) {
                stopMyProgressDialog();

                try {
                    JSONObject jo = new JSONObject(response);
                    // A true success flag ends the flow. Setting i to -1 stops a running
                    // countdown: the loop decrements it to -2, fails i > 0, and never reaches i ==
                    // 0, so -8 is not sent. The session user is replaced with an empty UserInfo,
                    // the sign-in screen is opened, and the personal details screen is closed.
                    if (jo != null && jo.getBoolean("success")) {
                        i=-1;
                        PgyApplication.userInfo = new UserInfo();
                        showToast("密码修改成功");
                        Intent it =new Intent(getApplicationContext(),SignInActivity.class);
                        startActivity(it);
                        finish();

                        AppManager.getAppManager().finishActivity(PersonalDetailsActivity.class);
                    } else {
                        // On failure the server's message is shown and all three password fields
                        // are cleared, with focus back on the old password. The code field is
                        // kept.
                        showToast(jo.getString("message") + ",请重新输入！谢谢！");
                        mEtOldPwd.setText("");
                        mEtNewPwd.setText("");
                        mEtSurePwd.setText("");
                        mEtOldPwd.requestFocus();
                    }

                } catch (Exception e) {
                    // Reached on malformed JSON or a missing success or message key.
                    e.printStackTrace();
                    showToast("密码修改失败");
                }
            }
        });
    }


    @OnClick({R.id.btn_sure, R.id.tv_vertification})
    public void onClickView(View v) {

        switch (v.getId()) {

            case R.id.btn_sure:

                // The SMS code is submitted only when every field check passes. The result returns
                // to the handler, which then posts the password.
                if (edtNull()) {
                    if (HttpJudGe.isNetworkConnected(ModifyPwdActivity.this)) {
                        // The code is checked against the mobile phone stored in
                        // PgyApplication.userInfo, not a number the user types.
                        SMSSDK.submitVerificationCode("86", PgyApplication.userInfo.getEntity().getMobilePhone(), mEtVertification.getText().toString().trim());
                    } else {

                        new HttpDialog().show(ModifyPwdActivity.this);
                    }
                }
                break;

            case R.id.tv_vertification:
                if (HttpJudGe.isNetworkConnected(this)) {

                    isVerifed = true;
                    SMSSDK.getVerificationCode("86", PgyApplication.userInfo.getEntity().getMobilePhone());
                    // The view stays unclickable until -8 re-enables it, which keeps a second
                    // countdown thread from starting.
                    mTvVertification.setClickable(false);
                    mTvVertification.setText(i + "秒");

                    new Thread(new Runnable() {

                        @Override
                        public void run() {


                            // Each pass sends -9 and then sleeps one second. Starting from 60,
                            // this shows 60 down to 1; when i reaches 0 the loop exits and -8 is
                            // sent. The stopped flag, set in onDestroy, ends the loop early.
                            for (; i > 0 && !stopped; i--) {

                                handler.sendEmptyMessage(-9);

                                if (i <= 0) {
                                    break;
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }

                            if (i == 0) {

                                handler.sendEmptyMessage(-8);
                            }
                        }
                    }).start();

                } else {
                    new HttpDialog().show(ModifyPwdActivity.this);
                }
                break;

        }

    }


    /**
     * 判断输入框是否为空
     */
    boolean edtNull() {
        // Checks run in order and stop at the first failure with a single toast. The method
        // returns true only when all checks pass.
        boolean result = false;
        String strOldPwd = mEtOldPwd.getText().toString().trim();
        String strNewPwd = mEtNewPwd.getText().toString().trim();
        String strSurePwd = mEtSurePwd.getText().toString().trim();


        if (strOldPwd.isEmpty()) {

            showToast("原密码不能为空");
        } else if (strNewPwd.isEmpty()) {

            showToast("新密码不能为空");
        } else if (strSurePwd.isEmpty()) {

            showToast("确认新密码不能为空");
        } else if (strNewPwd.length() > 16 || strSurePwd.length() < 6) {

            showToast("密码为6-16个字符");
            mEtNewPwd.setText("");
            mEtSurePwd.setText("");
            mEtNewPwd.requestFocus();
        }
        else if (!strSurePwd.equals(strNewPwd)) {
            // A mismatch clears only the confirmation field and keeps the new password.
            showToast("确认密码与新密码不一致");
            mEtSurePwd.setText("");
        } else if (mEtVertification.getText().toString().trim().equals("")) {
            showToast("验证码不能为空");
        } else {
            result = true;
        }
        return result;
    }

    @OnTextChanged({R.id.et_oldpassward, R.id.et_newpassward, R.id.et_surepassward})
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        // The get-code view is enabled and styled red only while all three password fields are
        // non-blank. Clickability is set separately by the countdown.
        if (!mEtOldPwd.getText().toString().trim().isEmpty() && !mEtNewPwd.getText().toString().trim().isEmpty() && !mEtSurePwd.getText().toString().trim().isEmpty()) {
            mTvVertification.setEnabled(true);
            mTvVertification.setBackgroundResource(R.drawable.main__denglu_vertifideimage_bg);
            mTvVertification.setTextColor(getResources().getColor(R.color.lqj_red));
        } else {
            mTvVertification.setEnabled(false);
            mTvVertification.setBackgroundResource(R.color.viewDDDDDD);
            mTvVertification.setTextColor(getResources().getColor(R.color.viewAAAAAA));
        }

    }
    @Override
    protected void onDestroy() {
        // Setting stopped and i = -1 makes the countdown thread exit at its next check. SMSSDK
        // event handlers are unregistered before the base teardown runs.
        stopped = true;
        i=-1;
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }
}
