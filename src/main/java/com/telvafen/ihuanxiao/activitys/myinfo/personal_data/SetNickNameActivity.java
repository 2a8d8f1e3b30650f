/*
 * Lets the user edit their nickname. The field is prefilled from the stored user entity, and a
 * text watcher enables the Save button only for an acceptable change. Tapping Save checks the
 * first character and the length, then posts the name to the modify-name endpoint. On a successful
 * reply the new name is written into PgyApplication.userInfo and returned to the caller with
 * RESULT_OK under the extra "extras:set_nickname", and the screen closes. The Save state set by
 * onNicknameTextChanged decides when onClickView can run.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.personal_data;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.hjd.library.utils.StringUtils;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.Utils.RegexUtils;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class SetNickNameActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    TextView mBtnBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.app_title_tv2)
    TextView mTvRight;
    @InjectView(R.id.et_nickname)
    EditText mEtNickname;


    @Override
    public int getLayoutId() {
        return R.layout.activity_set_nickname;
    }

    @Override
    public void initView() {
        // The back control becomes a text-only label showing the cancel string: its drawables are
        // removed, it gets 24 px of left padding and the text454545 colour.
        mBtnBack.setCompoundDrawables(null, null, null, null);
        mBtnBack.setText(R.string.cancel);
        mBtnBack.setPadding(24, 0, 0, 0);
        mBtnBack.setTextColor(getResources().getColor(R.color.text454545));
        mTvTitle.setText(R.string.set_nickname);
        mTvRight.setText(R.string.save);
        // Save starts disabled and in the huise colour; only onNicknameTextChanged turns it on.
        mTvRight.setEnabled(false);
        mTvRight.setTextColor(getResources().getColor(R.color.huise));
        mTvRight.setVisibility(View.VISIBLE);

        String nickname = PgyApplication.userInfo.getEntity().getUsername();
        if (nickname != null && !TextUtils.isEmpty(nickname)) {
            // If the text watcher is already attached, this setText runs onNicknameTextChanged.
            // That keeps Save disabled, because the text equals the stored name.
            mEtNickname.setText(PgyApplication.userInfo.getEntity().getUsername());
        }
        // The cursor goes to the trimmed length, which is the end of the text when the name has no
        // leading or trailing spaces.
        mEtNickname.setSelection(mEtNickname.getText().toString().trim().length());
    }


    @Override
    public void initData() {

    }

    @OnTextChanged(value = R.id.et_nickname, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onNicknameTextChanged(CharSequence s) {
        String nickname = mEtNickname.getText().toString().trim();
        // Appending "" turns a null username or phone into the text "null" instead of throwing.
        String oldName = PgyApplication.userInfo.getEntity().getUsername() + "";
        String oldPhone = StringUtils.maskPhone(PgyApplication.userInfo.getEntity()
                .getMobilePhone() + "");
        // Save is enabled only when all of these hold: the trimmed text is non-empty,
        // calculateLength of the untrimmed text is at most 16, and the text differs from both the
        // stored name and the masked phone. For example, re-typing the current name disables Save
        // again.
        if (nickname.length() > 0 &&
                com.telvafen.ihuanxiao.Utils.StringUtils.calculateLength(s.toString()) <= 16 &&
                !nickname.equals(oldName) &&!nickname.equals(oldPhone)) {
            mTvRight.setEnabled(true);
            mTvRight.setTextColor(getResources().getColor(R.color.fenhong));

        } else {
            mTvRight.setEnabled(false);
            mTvRight.setTextColor(getResources().getColor(R.color.huise));
        }
    }

    @OnClick({R.id.app_title_tv2})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.app_title_tv2:
                    String nickJudge = mEtNickname.getText().toString().trim();
                    // This relies on Save being enabled only for non-empty trimmed text, so the
                    // string has at least one character here.
                    String firstWord =  nickJudge.substring(0,1);
                // It proceeds only if the first character passes isChineseLetterOrDigit and fails isDigits.
                // Otherwise a format toast is shown and nothing is sent.
                if(!RegexUtils.isDigits(firstWord)&&RegexUtils.isChineseLetterOrDigit(firstWord)){
                    // A single character passing isChinese is padded with a space to length 2 ("x"
                    // becomes "x "). Any other input must be 2–16 String.length() units.
                    if (RegexUtils.isChinese(firstWord)&&nickJudge.length()==1){
                        nickJudge=nickJudge+" ";
                    }else if(nickJudge.length()<2||nickJudge.length()>16){
                        showToast("请输入2-16个字符");
                        break;
                    }
                // Without a network connection an HttpDialog is shown and no request is sent.
                if (!HttpJudGe.isNetworkConnected(this)) {
                    HttpDialog HttpDialog = new HttpDialog();
                    HttpDialog.show(this);
                } else {
                    setNickname(nickJudge);
                }
                }else{
                    showToast("格式不正确，请重新输入！");
                    break;
                }
                break;
            default:
                break;
        }
    }

    private void setNickname(final String nickname) {
        // The progress dialog opened here is closed in both onError and onResponse.
        startMyProgressDialog(this);
        OkHttpUtils
                .post()
                .url("https://api.example:8446/app/v35/member/modifyName?")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("name", nickname)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(string, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        // Failures are only logged, with no toast. The log tag is the class name
                        // of the application context object, not of this activity.
                        LogUtil.e(getApplicationContext().getClass().getName().toString(), e.getMessage() + "");
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        stopMyProgressDialog();
                        if (response.isSuccess()) {
                            // The shared in-memory user entity is updated before finishing, so
                            // later reads of PgyApplication.userInfo return the new name.
                            PgyApplication.userInfo.getEntity().setUsername(nickname);
                            Intent intent = new Intent();
                            intent.putExtra("extras:set_nickname", nickname);
                            setResult(RESULT_OK, intent);
                            finish();
                            showToast(response.getMessage());
                        } else {
                            // Any non-success reply shows the same busy message and keeps the
                            // screen open, so the user can retry.
                            showToast("服务器忙，请稍候重试!");
                        }
                    }
                });

    }

}
