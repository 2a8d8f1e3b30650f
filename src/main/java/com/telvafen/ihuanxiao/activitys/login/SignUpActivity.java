/*
 * Drives phone-number registration in three network steps. Tapping send-code checks whether the
 * number exists; if it does not, the handler asks SMSSDK for a code and starts a 60-second
 * countdown. Submit checks the form and sends the typed code to SMSSDK; when the handler sees
 * success it posts the RSA-encrypted number and password to the register endpoint, then the login
 * endpoint. On login success the user is stored globally and in preferences, and this screen and
 * SignInActivity are closed. The phone field, countDown and handler are shared between the click
 * handler, a background countdown thread and the network callbacks.
 */
package com.telvafen.ihuanxiao.activitys.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.hjd.library.app.AppManager;
import com.hjd.library.utils.StringUtils;
import com.hjd.library.utils.UrlUtil;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.ihuanxiao.common.rsa_aes.RSAUtil02;
import com.telvafen.ihuanxiao.common.smssdk.SmsHelp;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.security.PublicKey;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends BaseActivity implements TextWatcher {
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_back)
    TextView mIvBack;
    @InjectView(R.id.et_phone)
    EditText mEtPhone;
    @InjectView(R.id.et_password)
    EditText mEtPassword;
    @InjectView(R.id.et_verCode)
    EditText mEtVerCode;
    @InjectView(R.id.tv_sendVerCode)
    TextView mTvSendVerCode;
    @InjectView(R.id.submit)
    Button mSubmit;
    @InjectView(R.id.iv_check)
    ImageView mIvCheck;

    /**
     * Parsed in the register call and reused by the login overload that follows, so login only
     * works after register has set it.
     */
    private PublicKey publicKey = null;
    /**
     * Set on every click; the handler uses it to request the SMS code, and login uses it as the
     * push alias.
     */
    String phone;
    /**
     * Seconds left before send-code can be tapped again; reset to 60 when the countdown ends, and
     * set to -1 in onDestroy to stop the thread.
     */
    private int countDown = 60;
    /**
     * Agreement checkbox state; it starts checked, and edtNull refuses to submit while it is
     * false.
     */
    private boolean isAgress = true;


    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        // The screen slides in from below; finish plays the opposite pair of animations.
        overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getString(R.string.register));
        Drawable img = getResources().getDrawable(
                R.mipmap.nav_closeicon);
        // setCompoundDrawables draws nothing unless the drawable's bounds are set, so they are set
        // to its natural size first.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        mIvBack.setCompoundDrawables(img, null, null, null);

        // Run once before the watchers are attached, so submit starts disabled while the fields
        // are empty.
        toggleColor();
        mEtPhone.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtVerCode.addTextChangedListener(this);

    }
    @Override
    public void initData() {
        // Gives SmsHelp this activity and the handler; handleMessage's final branch reads arg1,
        // arg2 and obj from messages this class never sends itself.
        SmsHelp.setSmsInit(this,handler);
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
    }

    @OnClick({R.id.tv_sendVerCode, R.id.submit, R.id.ll_isAgress, R.id.tv_userAgreement})
    public void onClickView(View view) {
        phone = mEtPhone.getText().toString().trim();
        String code = mEtVerCode.getText().toString().trim();
        mEtPassword.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_sendVerCode:
                if (phone.isEmpty()) {
                    showToast(R.string.input_phone);
                } else if (!StringUtils.judgePhoneNums(phone)) {
                    showToast(R.string.input_sure_phone);
                } else {
                    isRegistered();
                }
                break;
            case R.id.submit:
                // Only the SMS code is submitted here; registration runs later, from the handler,
                // once the code is accepted.
                if (edtNull()) {
                    // The country code "86" is fixed, here and when the code is requested.
                    SMSSDK.submitVerificationCode("86", phone, code);
                }
                break;

            case R.id.ll_isAgress:
                if (!isAgress) {
                    mIvCheck.setImageResource(R.mipmap.lqj_regist_icon_checked);
                    isAgress = true;
                } else {
                    mIvCheck.setImageResource(R.mipmap.lqj_regist_icon_uncheck);
                    isAgress = false;
                }
                break;
            case R.id.tv_userAgreement:
                // Sets a flag on the shared user object before opening NewsActivity with a
                // ShareBean holding the agreement page address and title, and with the share icon
                // turned off.
                PgyApplication.userInfo.setNotubiao(true);
                String resultUrl="https://app.example:8446/mobile/info/detail/zhucexieyi";
                String titleName=getString(R.string.register_agreement);
                String shareTitle="";
                String shareContent="";
                ShareBean mShare=new ShareBean("",resultUrl,titleName,shareTitle,shareContent,"");
                Intent intent = new Intent(this, NewsActivity.class);
                intent.putExtra("extras:share_news_bean", mShare);
                intent.putExtra("extras:share_news_icon",false);
                startActivity(intent);
                break;

        }
    }

    /*用于发送验证码*/
    Handler handler = new Handler() {
        // Runs on the thread that created the handler, so the countdown thread and the network
        // callbacks can safely change views by sending messages here.
        public void handleMessage(android.os.Message msg) {
            // One countdown tick: shows the seconds left and greys the text.
            if (msg.what == -9) {
                mTvSendVerCode.setText(countDown + getString(R.string.vertification_again));
                mTvSendVerCode.setTextColor(getResources().getColor(R.color.lqj_999));
            } else if (msg.what == -8) {
                mTvSendVerCode.setTextColor(getResources().getColor(R.color.fenhong));
                mTvSendVerCode.setText(getString(R.string.send_again));
                mTvSendVerCode.setClickable(true);
                countDown = 60;
            } else if (msg.what == 3) {
                stopMyProgressDialog();
                showToast(R.string.registed);
            } else if (msg.what == 1) {
                showToast(R.string.server_is_busy_please_try_again_later);
            } else if (msg.what == 2) {
                // The number is free: requests the SMS code and blocks further taps until the
                // countdown thread ends.
                SMSSDK.getVerificationCode("86", phone);
                mTvSendVerCode.setClickable(false);
                new Thread(new Runnable() {
                    public void run() {
                        // Example: from 60, a tick is sent, the thread sleeps 1 s, then
                        // decrements; after 60 rounds countDown is 0 and the loop exits.
                        while (countDown > 0) {
                            handler.sendEmptyMessage(-9);
                            if (countDown <= 0) {
                                break;
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            countDown--;
                        }
                        // After onDestroy sets countDown to -1 the loop ends with -1, so this
                        // check is false and no reset message goes to a destroyed activity.
                        if (countDown == 0) {
                            handler.sendEmptyMessage(-8);
                        }
                    }
                }).start();
            } else {
                // Event and result come from arg1 and arg2; result 0 only shows the retry toast.
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                if (result == 0) {
                    showToast(R.string.vertification_error_again);
                }
                if (result == -1) {
                    // With result -1 and event 3, the typed phone and password are sent to
                    // postInfo to register; with event 2 only a "code sent" toast is shown.
                    if (event == 3) {
                        showToast(R.string.vertification_success);
                        postInfo(mEtPhone.getText().toString().trim(), mEtPassword.getText().toString().trim());
                    } else if (event == 2) {
                        showToast(R.string.vertification_send);
                    } else {
                        ((Throwable) data).printStackTrace();
                    }
                }
            }
        }
    };

    private void postInfo(String mobilePhone, String password) {
        // Builds a form-encoded string with both values URL-encoded, e.g.
        // "mobilePhone=138...&password=abc123", which is then RSA-encrypted as a whole.
        String noturn_url = "mobilePhone=" + UrlUtil.urlEncode_address(mobilePhone) + "&password=" + UrlUtil.urlEncode_address(password);
        try {
            // Parses the embedded public key; if parsing throws, publicKey stays null and is still
            // passed to encrypt below.
            publicKey = RSAUtil02.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSOfYlUCXhkP+oFzmWUq2saEMpTjD3ZoFiv/z4K7xDBb3yZlZ0monY3RsdlsBVXUDJh6yj5lHH4I5fml+7YFn4GMLdA8tx2493zv1AoGNtKqUTAlKBL/puELJCYlHakmxR882vJY2OFx4BRXkse4uCaPgANyQwuIBfn2WbzJ1zYwIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encrypted payload travels as the single parameter "x", next to a plain "android=1"
        // flag.
        OkHttpUtils.get().url("https://app.example:8446/app/service/v35/member/register")
                .addParams("x", RSAUtil02.encrypt(noturn_url, publicKey))
                .addParams("android", "1")
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(getClass().toString(), String.valueOf(e.getMessage()));
                        showToast(R.string.server_is_busy_please_try_again_later);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            // When the server sets "success" to true, the login overload runs with
                            // the same key and credentials; otherwise the server's errorCode text
                            // is shown.
                            if (jo.getBoolean("success")) {
                                postInfo(publicKey, mobilePhone, password);
                            } else {
                                showToast(jo.getString("errorCode"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-checks all three fields on every keystroke in any of them, since this activity is the
        // watcher for all three.
        toggleColor();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /* 用于适配底部按钮的颜色变化*/
    private void toggleColor() {
        // Submit is enabled only when phone, code and password are all non-empty after trimming;
        // format checks are left to edtNull.
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())||
                TextUtils.isEmpty(mEtVerCode.getText().toString().trim())||
                TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
            mSubmit.setEnabled(false);
            mSubmit.setBackgroundResource(R.drawable.sure_ti_cash_shape03);
        } else {
            mSubmit.setEnabled(true);
            mSubmit.setBackgroundResource(R.drawable.sure_tixian_selector);
        }
    }


    /*用于检测输入框的输入值
    * 有效：返回true,无效：提示
    * */
    private boolean edtNull() {
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtVerCode.getText().toString().trim();
        String pwd = mEtPassword.getText().toString().trim();
        if (phone.isEmpty()) {
            showToast(R.string.input_phone);
        } else if (!StringUtils.judgePhoneNums(phone)) {
            showToast(R.string.input_sure_phone);
        } else if (code.isEmpty()) {
            showToast(R.string.input_vertification);
        } else if (pwd.isEmpty()) {
            showToast(R.string.input_password);
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            showToast(R.string.password_lendth_tips);
        } else if (!isAgress) {
            showToast(R.string.read_agreement);
        } else {
            return true;
        }
        return false;
    }

    private void postInfo(PublicKey publicKey, String userString, String passString) {
        // Same encrypted form as the register call, but posted to the login endpoint and tagged
        // with this activity.
        String us = "mobilePhone=" + UrlUtil.urlEncode_address(userString) + "&password=" + UrlUtil.urlEncode_address(passString);
        OkHttpUtils.post()
                .url("https://app.example:8446/app/service/v35/member/login")
                .tag(this)
                .addParams("x", RSAUtil02.encrypt(us, publicKey))
                .addParams("android", "1")
                .build()
                .execute(new Callback<UserInfo>() {

                    @Override
                    public UserInfo parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        UserInfo info = new Gson().fromJson(string, UserInfo.class);
                        return info;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                        showToast(R.string.server_is_busy_please_try_again_later);
                    }

                    @Override
                    public void onResponse(UserInfo response, int id) {
                        stopMyProgressDialog();
                        if (response.isSuccess()) {
                            response.setState(true);
                            // getDefaulHealth().getId() is dereferenced directly, so this path
                            // expects the server to always return a default health record with an
                            // id.
                            if (!response.getDefaulHealth().getId().isEmpty())
                                response.setHasCare(true);
                            // The logged-in user becomes the app-wide user, and the credentials
                            // are saved for later sign-in.
                            PgyApplication.userInfo = response;
                            SharePreferencesUtil.setUserSignin(
                                    getApplicationContext(),
                                    mEtPhone.getText().toString().trim(),
                                    mEtPassword.getText().toString().trim());
                            // The push alias comes from the phone field set in onClickView, not
                            // from the trimmed edit text value used above.
                            JPushInterface.setAliasAndTags(SignUpActivity.this, phone, null);
                            setResult(RESULT_OK);
                            finish();
                            // Closes the sign-in screen too, so the user does not return to it
                            // after registering.
                            AppManager.getAppManager().finishActivity(SignInActivity.class);
                        }
                    }
                });
    }

    //判断用户是否注册
    private void isRegistered() {
        // The dialog is closed in parseNetworkResponse or onError; on the already-registered path
        // it is also closed by the handler.
        startMyProgressDialog(this);
        OkHttpUtils.get()
                .url("https://app.example:8446/app/service/v35/check/mobilePhoneExist")
                .addParams("mobilePhone", mEtPhone.getText().toString().trim())
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        stopMyProgressDialog();
                        return new Gson().fromJson(response.body().string(), Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.server_is_busy_please_try_again_later);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        if (response != null) {
                            // Success means the number is not registered yet; each outcome is
                            // passed to the handler as what 2, 3 or 1 so that view changes run
                            // there.
                            if (response.isSuccess()) {//手机号可用
                                Message msg = handler.obtainMessage();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } else {
                                Message msg = handler.obtainMessage();
                                msg.what = 3;
                                msg.obj = response.getMessage();
                                handler.sendMessage(msg);
                            }
                        } else {
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Setting countDown to -1 stops the countdown thread's loop without sending the reset
        // message; the SMSSDK handlers are removed before the activity is torn down.
        countDown=-1;
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }
}
