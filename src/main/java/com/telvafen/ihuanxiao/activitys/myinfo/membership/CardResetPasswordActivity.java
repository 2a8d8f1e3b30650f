/*
 * Lets the user set a new card password after the security questions have been verified. The
 * activity watches both inputs, caches their trimmed text in newPassword and newPasswordConfirm,
 * and enables the confirm button only while both are non-empty. A click validates the cached
 * password's length and characters, checks that it matches the confirmation, and then posts it
 * with the token and card id. On success it closes CardForgetPasswordActivity and this screen and
 * reports the reset.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjd.library.app.AppManager;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 重置密码
 *
 * @package com.telvafen.ihuanxiao.activitys.myinfo.membership
 */
public class CardResetPasswordActivity extends BaseActivity implements TextWatcher {
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.btn_confirm)
    Button btn_confirm;
    @InjectView(R.id.et_new_password)
    EditText et_new_password;
    @InjectView(R.id.et_new_password_confirm)
    EditText et_new_password_confirm;
    /**
     * These are updated only in afterTextChanged; onClick reads the cached values rather than the
     * fields.
     */
    String newPassword = "";
    String newPasswordConfirm = "";
    /**
     * Set from the "extras:card_id" extra in initView; it is null if the caller did not supply
     * one.
     */
    String cardId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_reset_password;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            cardId = getIntent().getStringExtra("extras:card_id");
        }
        tv_title.setText(R.string.reset_card_password);
        btn_confirm.setEnabled(false);
        ButtonSelector.setSelector(this, btn_confirm, 4, R.color.buttonFF5A47, R.color.buttonFF5A47, R.color.viewFF887A);
        et_new_password.addTextChangedListener(this);
        et_new_password_confirm.addTextChangedListener(this);


    }

    @Override
    public void initData() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are reread on every change, because one watcher serves both inputs and the
        // Editable passed in does not say which one changed.
        newPassword = et_new_password.getText().toString().trim();
        newPasswordConfirm = et_new_password_confirm.getText().toString().trim();
        if (MaStringUtil.isEmpty(newPassword) || MaStringUtil.isEmpty(newPasswordConfirm)) {
            btn_confirm.setEnabled(false);
        } else {
            btn_confirm.setEnabled(true);
        }

    }

    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        // The checks run in order: first the length (4 to 11) and MaStringUtil.isLetterDigit, then
        // equality with the confirmation. For example, "abc" fails on length before isLetterDigit
        // is consulted, and a password that passes the format but differs from its confirmation
        // gets the mismatch message.
        if (newPassword.length() < 4 || newPassword.length() > 11|| !MaStringUtil.isLetterDigit(newPassword)) {
            showToast(R.string.password_format_error);
        } else if (!newPassword.equals(newPasswordConfirm)) {
            showToast(R.string.password_confirm_error);
        } else {
            // As on the other card screens, no connection means HttpDialog is shown and nothing is
            // sent.
            if (HttpJudGe.isNetworkConnected(this)) {
                startMyProgressDialog(this);
                postResetProblem();
            } else {
                HttpDialog httpDialog = new HttpDialog();
                httpDialog.show(this);
            }
        }
    }

    /**
     * Sends the token, the card id and the cached trimmed password, so spaces typed at either end
     * are not part of the new password. The progress dialog started in onClick is stopped by
     * whichever callback runs.
     */
    public void postResetProblem() {
        OkHttpUtils
                .post()
                .url("https://api.membership.example:8446/app/client/v35/memberCard/resetPassword")
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id", cardId)
                .addParams("password", newPassword)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        stopMyProgressDialog();
                        String string = response.body().string();
                        Result result = new Gson().fromJson(string, Result.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                // CardForgetPasswordActivity is closed through AppManager as well,
                                // so both screens of the recovery flow end together.
                                AppManager.getAppManager().finishActivity(CardForgetPasswordActivity.class);
                                finish();
                                showToast(R.string.reset_success);
                            } else {
                                showToast(response.getMessage());
                            }
                        }
                    }
                });

    }
}
