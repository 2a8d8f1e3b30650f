/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code
 * and submits it, and a verified code opens SetPasswordActivity with that number. Clicks start
 * checks against the phone-existence endpoint, whose callbacks either toast directly or post
 * numbered messages to the shared handler. The handler updates the UI and runs the 60-second
 * resend countdown together with a background thread through verCodeCountdown; it also reads SMS
 * SDK events. onDestroy stops the countdown and unregisters the SMS SDK handlers.
 */
package com.telvafen.ihuanxiao.activitys.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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

import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.hjd.library.utils.StringUtils;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.common.smssdk.SmsHelp;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPasswordActivity extends BaseActivity implements TextWatcher {

    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.et_phone)
    EditText mEtPhone;
    @InjectView(R.id.et_verCode)
    EditText mEtVerCode;
    @InjectView(R.id.tv_sendVerCode)
    TextView mTvSendVerCode;
    @InjectView(R.id.btn_next)
    Button mBtnNext;
    /**
     * Seconds left before another code may be requested. Both the countdown thread and the main
     * thread write it, so it is volatile and decremented under the activity lock. 60 is the reset
     * value, and -1 marks a destroyed activity.
     */
    private volatile int verCodeCountdown = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initView() {
        // Both inputs share this watcher, and toggleColor runs once here so the button starts
        // disabled while the fields are empty.
        mEtPhone.addTextChangedListener(this);
        mEtVerCode.addTextChangedListener(this);
        toggleColor();
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.forget_password);
        // Gives SmsHelp the handler; SMS SDK events reaching it are read by the final branch of
        // handleMessage.
        SmsHelp.setSmsInit(this, handler);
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
     * Enables the next button only when phone and code are both non-blank after trimming. For
     * example, a phone field of three spaces counts as empty and keeps the button disabled with
     * the inactive background.
     */
    private void toggleColor() {
        if (!TextUtils.isEmpty(mEtPhone.getText().toString().trim()) && !TextUtils.isEmpty(mEtVerCode.getText().toString().trim())) {
            mBtnNext.setEnabled(true);
            mBtnNext.setBackgroundResource(R.drawable.sure_tixian_selector);
        } else {
            mBtnNext.setEnabled(false);
            mBtnNext.setBackgroundResource(R.drawable.sure_ti_cash_shape03);
        }

    }

    @OnClick({R.id.tv_sendVerCode, R.id.btn_next})
    public void onClickView(View view) {
        String phone = mEtPhone.getText().toString().trim();
        String verCode = mEtVerCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_sendVerCode:
                // Sending a code needs a non-empty phone that judgePhoneNums accepts; only then is
                // the number checked against the server.
                if (phone.isEmpty()) {
                    showToast(R.string.input_phone);
                } else if (!StringUtils.judgePhoneNums(phone)) {
                    showToast(R.string.input_sure_phone);
                } else {
                    isRegistered();
                }
                break;
            case R.id.btn_next:
                // The next step needs a network; without one a dialog is shown and no progress
                // dialog is started.
                if (HttpJudGe.isNetworkConnected(this)){
                    startMyProgressDialog(this);
                    postInfo();
                }else {
                    new HttpDialog().show(this);
                }
                break;
        }
    }

    /**
     * Asks the server whether the phone exists and turns the outcome into a handler message. A
     * successful result sends what 2, an unsuccessful one sends what 3 carrying the server
     * message, and a null parse result sends what 1.
     */
    private void isRegistered(){
        startMyProgressDialog(this);
        OkHttpUtils.get()
                .url("https://api.example:8446/app/service/v35/check/mobilePhoneExist")
                .addParams("mobilePhone", mEtPhone.getText().toString().trim())
                .build()
                .execute(new Callback<Result>() {

                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Gson gson = new Gson();
                        Result result = gson.fromJson(string, Result.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures close the progress dialog and toast directly instead of going
                        // through the handler.
                        stopMyProgressDialog();
                        showToast(R.string.server_is_busy_please_try_again_later);
                        Log.e(getClass().toString(), String.valueOf(e.getMessage()));

                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        stopMyProgressDialog();
                        if (response!=null) {
                            if (response.isSuccess()){
                                Message msg = handler.obtainMessage();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            }else {
                                Message msg = handler.obtainMessage();
                                msg.what = 3;
                                msg.obj = response.getMessage();
                                handler.sendMessage(msg);
                            }
                        }else {
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Repeats the phone-existence check for the next button. Here an unsuccessful result is the
     * path that submits the entered code to the SMS SDK with country code 86, while a successful
     * one only toasts the server message.
     */
    private void postInfo(){
        OkHttpUtils.get()
                .url("https://api.example:8446/app/service/v35/check/mobilePhoneExist")
                .addParams("mobilePhone", mEtPhone.getText().toString().trim())
                .build()
                .execute(new Callback<Result>() {

                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Gson gson = new Gson();
                        Result result = gson.fromJson(string, Result.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.server_is_busy_please_try_again_later);
                        Log.e(getClass().toString(), String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        stopMyProgressDialog();
                        if (response!=null){
                            if (response.isSuccess()) {
                                showToast(response.getMessage());
                            }else {
                                // The phone format is checked again at submission, since the field
                                // may have been edited after the code was sent.
                                if (edtNull()) {
                                    SMSSDK.submitVerificationCode("86",
                                            mEtPhone.getText().toString().trim(), mEtVerCode.getText().toString().trim());
                                }
                            }
                        }else {
                            showToast(R.string.server_is_busy_please_try_again_later);
                        }
                    }
                });
    }

    /**
     * Returns true when the trimmed phone passes judgePhoneNums, and toasts the format hint
     * otherwise; it does not look at the code field.
     */
    private boolean edtNull() {
        if (!StringUtils.judgePhoneNums(mEtPhone.getText().toString().trim())) {
            showToast(R.string.input_sure_phone);
            return false;
        }
        return true;
    }

    /**
     * Created without an explicit looper, so it posts to the looper of the thread that constructs
     * the activity. Every UI change below happens there, including those the countdown thread
     * requests.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // what -9 redraws the remaining seconds in grey; the null check skips the update when
            // the view is no longer bound.
            if (msg.what == -9) {
                if (mTvSendVerCode != null) {
                    mTvSendVerCode.setText(verCodeCountdown+ getString(R.string.vertification_again));
                    mTvSendVerCode.setTextColor(getResources().getColor(R.color.lqj_999));
                }
            } else if (msg.what == -8) {
                mTvSendVerCode.setTextColor(getResources().getColor(R.color.lqj_red));
                mTvSendVerCode.setText(R.string.send_again);
                mTvSendVerCode.setClickable(true);
                verCodeCountdown = 60;
            }else if (msg.what == 1){ // 服务器繁忙提示
                stopMyProgressDialog();
                showToast(R.string.server_is_busy_please_try_again_later);
            }else if (msg.what == 3){
                stopMyProgressDialog();
                SMSSDK.getVerificationCode("86", mEtPhone.getText().toString().trim());
                mTvSendVerCode.setClickable(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace from 60: the first pass shows 60, and each sleep is followed by a
                        // decrement, so the display runs from 60 down to 1 over about 60 seconds.
                        // The counter then reaches 0, the loop exits and -8 is sent; the -1 set by
                        // onDestroy also ends the loop but skips -8.
                        while (verCodeCountdown > 0) {
                            handler.sendEmptyMessage(-9);
                            if (verCodeCountdown <= 0) {
                                break;
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Decrementing under the activity lock, with a fresh check, keeps the
                            // counter from going below 0 or overwriting the -1 that onDestroy sets
                            // under the same lock.
                            synchronized (ForgetPasswordActivity.this) {
                                if (verCodeCountdown > 0) {
                                    verCodeCountdown--;
                                }
                            }
                        }
                        if (verCodeCountdown == 0) {
                            handler.sendEmptyMessage(-8);
                        }
                    }
                }).start();
            }else if (msg.what == 2){
                stopMyProgressDialog();
                showToast(R.string.please_register);
            }else {
                // SMS SDK event: arg1 is the event, arg2 the result
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                // Result 0 toasts a failed verification. With result -1, event 3 opens
                // SetPasswordActivity with the trimmed phone under extras:to_reset_pwd, event 2
                // confirms a sent code, and any other event treats obj as a Throwable and prints
                // it.
                if (result == 0) {
                    showToast(R.string.vertification_error_again);
                }
                if (result == -1) {
                    if (event == 3) {
                        showToast(R.string.vertification_success);
                        Intent it=new Intent();
                        it.setClass(getApplication(), SetPasswordActivity.class);
                        it.putExtra("extras:to_reset_pwd",mEtPhone.getText().toString().trim());
                        startActivity(it);
                    } else if (event == 2) {
                        showToast(R.string.vertification_send);
                    } else {
                        ((Throwable) data).printStackTrace();
                    }
                }
            }
        };
    };

    @Override
    protected void onDestroy() {
        // Setting -1 under the lock the countdown thread decrements with ends its loop at the next
        // check. Because -1 is not 0, the -8 message is never sent.
        synchronized (this) {
            verCodeCountdown = -1;
        }
        // Drops every registered SMS SDK event handler before the activity goes away.
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }
}
