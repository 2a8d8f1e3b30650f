/*
 * Lets the user add a membership card by entering its number and a secret, then posting both to
 * the server along with the user's token. The activity watches both inputs and enables the confirm
 * button only while both are non-empty after trimming. A click then checks the secret's length (4
 * to 11 characters) before the request is sent. A successful reply closes the screen, and the
 * server's message is shown whatever the outcome. Unless the screen is opened for card payment, a
 * no-card link leads instead to the remote monitor screen and closes both this screen and the
 * membership screen.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hjd.library.app.AppManager;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加会员
 *
 * @package com.telvafen.ihuanxiao.activitys.myinfo.membership
 */
public class AddMemberCardActivity extends BaseActivity implements TextWatcher {
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.et_cardnumber)
    EditText et_cardnumber;
    @InjectView(R.id.et_cardpassword)
    EditText et_cardpassword;
    @InjectView(R.id.btn_addcard_sure)
    Button btn_addcard_sure;
    @InjectView(R.id.tv_NoCard)
    TextView tv_NoCard;


    @Override
    public int getLayoutId() {
        return R.layout.activity_addmembercard;
    }

    @Override
    public void initView() {
        // The "extras:card_pay" flag defaults to false, so the no-card link stays visible unless
        // the caller asks for card-payment mode.
        if (getIntent() != null) {
           boolean   isUseCard = getIntent().getBooleanExtra("extras:card_pay",false);
            if (isUseCard){
                tv_NoCard.setVisibility(View.GONE);
            }
        }
        // The activity is the watcher for both fields, so typing in either one re-evaluates the
        // confirm button through toggleColor.
        et_cardnumber.addTextChangedListener(this);
        et_cardpassword.addTextChangedListener(this);
        tv_title.setText(R.string.member_add_card);
        // The button starts disabled because both fields are empty; within this class, toggleColor
        // is what enables it.
        btn_addcard_sure.setEnabled(false);
        ButtonSelector.setSelector(this, btn_addcard_sure, 4, R.color.buttonFF5A47, R.color.buttonFF5A47, R.color.viewFF887A);
    }

    @Override
    public void initData() {
    }

    /**
     * 验证提交
     */
    public void addCard() {
        String cardNumber = et_cardnumber.getText().toString().trim();
        String cardPassword = et_cardpassword.getText().toString().trim();

        // Only the length is checked here: "123" (3 characters) shows the error, while "123456" (6
        // characters) is posted. The card number only has to be non-empty, which the button state
        // already enforces.
        if (cardPassword.length() < 4 || cardPassword.length() > 11) {
            //密码错误提示
            showToast(R.string.password_card_error);
        } else {
            addPostInfo(cardNumber, cardPassword);
        }
    }

    /**
     * 实 现卡管理
     *
     * @param cardNumber
     * @param cardPassword
     */
    private void addPostInfo(String cardNumber, String cardPassword) {
        OkHttpUtils
                .post()
                .url("https://api.membership.example:8446/app/client/v35/autoAdd/memberCard")
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("cardNumber", cardNumber)
                .addParams("reservedPhoneNumber", cardPassword)
                .tag(this)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The raw body string is passed to onResponse, which does the JSON parsing
                        // itself.
                        String content = response.body().string();
                        return content;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.server_is_busy_please_try_again_later);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        String result = response.toString();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            // A reply without a boolean "success" or a string "message" throws
                            // JSONException and ends in the server-busy toast.
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                // On success the activity finishes, but the server message is
                                // still shown, because the toast below runs for both outcomes.
                                finish();
                            }
                            showToast(jsonObject.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(R.string.server_is_busy_please_try_again_later);
                        }

                    }
                });

    }

    @OnClick({R.id.btn_addcard_sure, R.id.tv_NoCard})
    public void onClick(View view) {
        Intent it = new Intent();
        switch (view.getId()) {
            case R.id.btn_addcard_sure:
                addCard();
                break;

            // Opens the remote monitor screen with state 113, then closes both this screen and any
            // open MemberShipActivity through AppManager.
            case R.id.tv_NoCard:
                //关闭之前 界面
                it.setClass(this, RemoteMonitorActivity.class);
                it.putExtra("state", 113);
                startActivity(it);
                finish();
                AppManager.getAppManager().finishActivity(MemberShipActivity.class);
                break;
            default:
                break;
        }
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
    private void toggleColor() {
        CharSequence oldNumber = et_cardnumber.getText().toString().trim();
        CharSequence oldPassword = et_cardpassword.getText().toString().trim();



        // The strings are trimmed before TextUtils.isEmpty, so input made only of spaces counts as
        // empty and keeps the button disabled with the inactive background.
        if (TextUtils.isEmpty(oldNumber)||TextUtils.isEmpty(oldPassword)) {
            btn_addcard_sure.setEnabled(false);
            btn_addcard_sure.setBackgroundResource(R.drawable.sure_ti_cash_shape03);
        } else {
            btn_addcard_sure.setEnabled(true);
            btn_addcard_sure.setBackgroundResource(R.drawable.sure_tixian_selector);
        }
    }
}
