/*
 * Lets a signed-in user change a member card's password, or start recovery when it is forgotten.
 * The card id comes from the launching intent and is sent with the user's token in both server
 * calls. The confirm button stays disabled until all three fields hold non-blank text. On tap, the
 * new password is checked locally and then posted, and a successful reply closes the screen. The
 * forgot-password link asks the server whether recovery can go on: success opens
 * CardForgetPasswordActivity, and a failure either shows the server's message or offers a support
 * call.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.Utils.RegexUtils;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.MyDialog.EditDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改会员卡密码
 */
public class ModifyMemberCardActivity extends BaseActivity implements TextWatcher{

    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.et_oldpassward)
    EditText etOldPassword;
    @InjectView(R.id.tv_forgetPwd)
    TextView tvForgetPwd;
    @InjectView(R.id.et_newpassward)
    EditText etNewPassward;
    @InjectView(R.id.et_surepassward)
    EditText etSurePassward;
    @InjectView(R.id.btn_sure)
    Button btnSure;
    /**
     * The card id from the "extras:card_id" extra. It is turned into a string for each request and
     * for the extra passed on to CardForgetPasswordActivity.
     */
    private int cardId;

    @Override
    protected void onBeforeSetContentLayout() {
        // The extra is unboxed straight to int, so the launching code must store an Integer under
        // this key. With no intent, cardId stays 0.
        if (getIntent() != null){
            cardId = ((int) getIntent().getExtras().get("extras:card_id"));
        }
    }

    /**
     * Handles both clickable views. The injector also routes their clicks here.
     */
    @OnClick({R.id.btn_sure,R.id.tv_forgetPwd})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.btn_sure :
                // All three inputs are trimmed, so leading or trailing spaces are neither counted
                // nor sent. The old password gets no local check and goes to the server as typed,
                // minus those spaces.
                String strOldPassword = etOldPassword.getText().toString().trim();
                String strNewPassword = etNewPassward.getText().toString().trim();
                String strSurePassward = etSurePassward.getText().toString().trim();
                // Checks run in this order: new password length 4 to 11 after trimming, then
                // RegexUtils.isLetterOrDigit, then equality with the confirmation. Only the first failure
                // is reported. For example, "abc" (3 characters) fails the length check, and both
                // format failures show the same message.
                if(strNewPassword.length()<=11 && strNewPassword.length()>=4){
                    if (RegexUtils.isLetterOrDigit(strNewPassword)) {
                        if (strNewPassword.equals(strSurePassward)){
                            // cardId is sent as its decimal string, so 25 becomes "25".
                            loadData(PgyApplication.userInfo.getToken(),""+cardId,strOldPassword,strNewPassword);
                        }else {
                            showToast("两次输入的新密码不一致，请重新输入");
                        }

                    }else{
                        showToast("密码格式错误，请输入4-11位字母或数字");
                    }
                }else {
                    showToast("密码格式错误，请输入4-11位字母或数字");
                }
                break;

            case R.id.tv_forgetPwd :
                postSafeProblem();
                break;

        }
    }
    /**
     * Posts the token, card id and both passwords as form fields. The progress dialog started here
     * is stopped in both onError and onResponse, so either outcome closes it.
     */
    private void loadData(String token,String id,String oldPassword,String password) {
        startMyProgressDialog(this);
        OkHttpUtils
                .post()
                .url("https://api.membercard.example:8446/app/ihuanxiao/v35/memberCard/modifyPassword")
                .tag(this)
                .addParams("token", token)
                .addParams("id", id)
                .addParams("oldPassword", oldPassword)
                .addParams("newPassword", password)
                .build()
                .execute(new Callback<Result>() {

                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once as text and mapped onto Result by Gson. The
                        // success check in onResponse uses that Result.
                        String string = response.body().string();
                        Result result = new Gson().fromJson(string, Result.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        // A network failure is logged and a toast is shown, and the user stays
                        // on the form with the inputs intact.
                        LogUtil.e(getClass().getName().toString(), "onError" + e.getMessage());
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        stopMyProgressDialog();
                        // A successful reply closes the screen and shows a confirmation. Any other
                        // reply shows the server's message and keeps the entered values.
                        if (response.isSuccess()){
                            finish();
                            showToast("修改成功!");
                        }else{
                            showToast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 点击忘记密码后调用此接口
     */
    private void postSafeProblem() {
        // Sends only the token and card id. The reply decides whether the forgot-password flow can
        // continue.
        startMyProgressDialog(ModifyMemberCardActivity.this);
        OkHttpUtils.post()
                .url("https://api.membercard.example:8446/app/ihuanxiao/v35/memberCard/hasProblem")
                .tag(this)
                .addParams("token",PgyApplication.userInfo.getToken())
                .addParams("id",""+cardId)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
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
                        stopMyProgressDialog();
                        if (response.isSuccess()) {
                            Intent intent = new Intent(ModifyMemberCardActivity.this,CardForgetPasswordActivity.class);
                            // The id goes on as a String extra, for example "25", under the same
                            // key name.
                            intent.putExtra("extras:card_id",""+cardId);
                            ActivityUtil.jumpToAnotherActivity(ModifyMemberCardActivity.this, intent);
                        } else {
                            // A failure whose message contains the fixed marker text is shown as
                            // it is. Every other failure opens the call dialog.
                            if (response.getMessage().contains("信息有误")){
                                showToast(response.getMessage());
                            }else{
                                showCallDialog();
                            }

                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_member_card;
    }

    @Override
    public void initView() {
        // Starts disabled because all fields are empty when the screen is built; afterTextChanged
        // enables it later.
        btnSure.setEnabled(false);
        ButtonSelector.setSelector(this,btnSure,4,R.color.buttonFF5A47,R.color.color_80ff5a47,R.color.viewFF887A);
        tv_title.setText("修改会员卡密码");
        // One listener serves all three fields, so an edit in any of them re-checks the button.
        etOldPassword.addTextChangedListener(this);
        etNewPassward.addTextChangedListener(this);
        etSurePassward.addTextChangedListener(this);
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
        String strOldPassword = etOldPassword.getText().toString().trim();
        String strNewPassword = etNewPassward.getText().toString().trim();
        String strSurePassward = etSurePassward.getText().toString().trim();

        // The button is enabled only when every trimmed field is non-empty. For example, a field
        // holding only spaces trims to nothing and keeps the button disabled.
        if(!TextUtils.isEmpty(strOldPassword)&&!TextUtils.isEmpty(strNewPassword)&&!TextUtils.isEmpty(strSurePassward)){
            btnSure.setEnabled(true);
        }else {
            btnSure.setEnabled(false);
        }
    }
    /**
     * 未设置安全问题时，提示拨打客服电话的弹窗
     *
     */
    private void showCallDialog() {
        EditDialog dialog = new EditDialog(this);
        dialog.builder();
        dialog.setTitle("忘记密码");
        dialog.setMsg("还未设置安全问题，忘记密码请拨打0592-12349");
        dialog.setPositiveButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials the number from R.string.service_call directly rather than
                // opening the dialer, which on Android needs the CALL_PHONE permission.
                // FLAG_ACTIVITY_NEW_TASK starts the call in its own task.
                Intent it = new Intent(Intent.ACTION_CALL, Uri.parse(getString(R.string.service_call)));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            }
        });
        dialog.setNegativeButton();
        dialog.show();
    }

}
