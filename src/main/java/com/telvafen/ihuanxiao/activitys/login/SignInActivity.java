/*
 * Runs the sign-in screen. The login button is enabled only while both username and password hold
 * text. A login checks password length and, once shown, a locally generated image code, then posts
 * the credentials encrypted with a public key. On success it stores the returned user in
 * PgyApplication, saves the credentials, sets a push alias and closes. Each rejected response
 * counts toward errorCounter, and every third one reveals the code row. showVertify, the image
 * click and isEdtNull share mWidth, mHeight, isVerified and verficaStr.
 */
package com.telvafen.ihuanxiao.activitys.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hjd.library.utils.UrlUtil;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.activitys.order.Order;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.ihuanxiao.common.Code;
import com.telvafen.ihuanxiao.common.rsa_aes.RSAUtil02;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.security.PublicKey;

import okhttp3.Call;
import okhttp3.Response;

public class SignInActivity extends BaseActivity implements TextWatcher
{
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_back)
    TextView mIvBack;
    @InjectView(R.id.et_username)
    EditText mEtUsername;
    @InjectView(R.id.et_password)
    EditText mEtPassword;
    @InjectView(R.id.ll_vertifide)
    LinearLayout mLlVertifide;
    @InjectView(R.id.et_vertifide)
    EditText mEtVertifide;
    @InjectView(R.id.iv_vertifideImg)
    ImageView mIvVertifideImg;
    @InjectView(R.id.tv_errorTips)
    TextView mTvErrorTips;
    @InjectView(R.id.btn_login)
    Button mBtnLogin;

    /**
     * 允许连续几次登陆出错
     */
    private int errorCounter = 0;
    /**
     * Size of the code image, recorded by showVertify's layout listener. Both stay 0 until that
     * listener has run.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Set by login once the code row is visible and never cleared afterwards. From then on, every
     * later attempt in this activity must pass the code check.
     */
    private boolean isVerified;
    /**
     * Holds the code text typed by the user, taken at login time while the row is visible. The
     * image click writes Code's newly generated text here, and the next login overwrites it with
     * the typed entry.
     */
    private String verficaStr;


    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();

        // Entry animation for this screen. finish plays the reverse pair.
        overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initView() {

        mTvTitle.setText(getString(R.string.login));

        // setCompoundDrawables does not size a drawable itself, so the bounds are set to the
        // icon's minimum size before it is placed left of the back text.
        Drawable img = getResources().getDrawable(R.mipmap.nav_closeicon);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        mIvBack.setCompoundDrawables(img, null, null, null);

        // Both fields feed onTextChanged, so the button state follows every edit to either one.
        mEtUsername.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        Order.etState = 1;

    }

    @Override
    public void initData() {

        // Prefills the username from preferences. This setText also fires onTextChanged, so
        // toggleColor sets the button state here.
        mEtUsername.setText(SharePreferencesUtil.getKeyUsername(SignInActivity.this));

        //将实例化的对象游标设置到最后
        CharSequence text = mEtUsername.getText();
        // getText is typed as a CharSequence, and the instanceof check guards the cast before the
        // cursor is moved.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

    }

    @OnClick({R.id.tv_forgetPwd, R.id.btn_login, R.id.iv_vertifideImg, R.id.tv_regist})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forgetPwd:
                Intent it = new Intent(SignInActivity.this, ForgetPasswordActivity.class);
                startActivity(it);
                break;
            case R.id.iv_vertifideImg:
                if (mIvVertifideImg != null) {
                    // Regenerates the image at the measured size and reads back the new code text.
                    // The typed entry is cleared so the user has to type the fresh code.
                    mIvVertifideImg.setImageBitmap(Code.getInstance(getApplicationContext()).createBitmap(mWidth, mHeight));
                    verficaStr = Code.getInstance(getApplicationContext()).getCode();
                    mEtVertifide.setText("");
                }
                break;
            case R.id.tv_regist:
                ActivityUtil.jumpToAnotherActivity(this,SignUpActivity.class);
                break;
        }
    }

    private void login() {
        // Both values are trimmed first. For example, " 12345 " becomes "12345", whose 5
        // characters fail the length check below.
        String userString = mEtUsername.getText().toString().trim();
        String passsString = mEtPassword.getText().toString().trim();

        PublicKey publicKey= null;

        // If the key cannot be built, the exception is only printed and publicKey stays null. It
        // is still handed on to postInfo.
        try {
            publicKey = RSAUtil02.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSOfYlUCXhkP+oFzmWUq2saEMpTjD3ZoFiv/z4K7xDBb3yZlZ0monY3RsdlsBVXUDJh6yj5lHH4I5fml+7YFn4GMLdA8tx2493zv1AoGNtKqUTAlKBL/puELJCYlHakmxR882vJY2OFx4BRXkse4uCaPgANyQwuIBfn2WbzJ1zYwIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The code row is visible only after showVertify has run. From then on, each login copies
        // the typed code into verficaStr.
        if (mLlVertifide.getVisibility() == View.VISIBLE) {
            isVerified = true;
            verficaStr = mEtVertifide.getText().toString().trim();
        }
        // Accepted lengths are 6 to 16 inclusive. At 5 or 17 characters the method stops here with
        // a toast, before any code or network check.
        if (passsString.length() < 6 || passsString.length() > 16) {
            showToast(R.string.password_length);
            return;
        }
        // The network is checked only after the code passes. When offline, a dialog is shown and
        // no request is sent.
        if (isEdtNull(isVerified)) {
            if (HttpJudGe.isNetworkConnected(this)) {
                // The progress dialog opened here is stopped in both onError and onResponse.
                startMyProgressDialog(this);
                postInfo(publicKey,userString, passsString);
            } else {
                HttpDialog httpDialog = new HttpDialog();
                httpDialog.show(this);
            }
        }
    }


    private void postInfo(PublicKey publicKey,String userString, String passString) {


        // Both values are URL-encoded into one query string. That string is encrypted whole and
        // sent as the single parameter x, alongside android=1.
        String us="mobilePhone=" + UrlUtil.urlEncode_address(userString) + "&password=" + UrlUtil.urlEncode_address(passString);
        OkHttpUtils.post()
                .url("https://server.example:8446/app/ihuanxiao/v35/member/login")
                .tag(this)
                .addParams("x", RSAUtil02.encrypt(us, publicKey))
                .addParams("android","1")
                .build().execute(new Callback<UserInfo>() {
            @Override
            public UserInfo parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the whole body as JSON into UserInfo. The returned object is what
                // onResponse receives.
                String string = response.body().string();
                UserInfo info = new Gson().fromJson(string, UserInfo.class);

                return info;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                stopMyProgressDialog();
                showToast(R.string.server_is_busy_please_try_again_later);
                Log.e(getClass().getName().toString(), "onError" + e.getMessage());
            }

            @Override
            public void onResponse(UserInfo response, int id) {
                stopMyProgressDialog();
                if (response.isSuccess()) {
                    response.setState(true);
                    // hasCare is set only when the default health record's id is non-empty.
                    if (!response.getDefaulHealth().getId().isEmpty()) {
                        response.setHasCare(true);
                    }
                    PgyApplication.userInfo = response;
                    // Saves the trimmed username and password as they currently read in the
                    // fields.
                    SharePreferencesUtil.setUserSignin(getApplicationContext(), mEtUsername.getText().toString().trim(), mEtPassword.getText().toString().trim());
                    errorCounter = 0;
                    // The push alias is the mobile phone number from the returned entity, with no
                    // tags.
                    JPushInterface.setAliasAndTags(SignInActivity.this, PgyApplication.userInfo.getEntity().getMobilePhone(), null);
                    finish();
                } else {
                    // For example, the third rejected response resets the counter to 0 and shows
                    // the code row. Rejections four to six count up again, and the sixth calls
                    // showVertify again. The server's message is shown on every rejection.
                    errorCounter++;
                    if (errorCounter == 3) {
                        errorCounter = 0;
                        showVertify();
                    }
                    showToast(response.getMessage());
                }
            }
        });
    }

    /**
     * Returns true when no code is required, or when the entry matches Code's current code
     * ignoring case. An empty entry gets its own toast. A null verficaStr skips that check and
     * then fails the comparison, because equalsIgnoreCase(null) is false. A mismatch also redraws
     * the image at mWidth by mHeight and clears the entry.
     */
    boolean isEdtNull(boolean isVerif) {
        if (isVerif) {
            if (verficaStr != null) {
                if (verficaStr.isEmpty()) {
                    showToast(R.string.vertification_not_empty);
                    return false;
                }
            }
            String code = Code.getInstance(this).getCode();
            if (!code.equalsIgnoreCase(verficaStr)) {
                showToast(R.string.vertification_error);
                mIvVertifideImg.setImageBitmap(Code.getInstance(this).createBitmap(mWidth, mHeight));
                mEtVertifide.setText("");
                return false;
            }
        }
        return true;
    }

    private void showVertify() {
        // Clearing the password fires onTextChanged, which disables the login button until a new
        // password is typed.
        mEtPassword.setText("");
        mTvErrorTips.setVisibility(View.VISIBLE);
        // The image has no size until the row is laid out. The listener therefore waits for a
        // layout change, removes itself so it runs once, records the image size and draws the
        // first code image.
        mLlVertifide.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mLlVertifide.removeOnLayoutChangeListener(this);
                mWidth = mIvVertifideImg.getWidth();
                mHeight = mIvVertifideImg.getHeight();
                Bitmap bitmap = Code.getInstance(getApplicationContext()).createBitmap(mWidth, mHeight);
                mIvVertifideImg.setImageBitmap(bitmap);
            }
        });
        // Making the row visible causes the relayout that fires the listener added above.
        mLlVertifide.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // The exit animation is overridden after super.finish and plays the reverse of the entry
        // pair.
        super.finish();
        overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change in either field re-evaluates the login button.
        toggleColor();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void toggleColor() {
        // Enables the button and gives it its active background only when both trimmed fields are
        // non-empty. Whitespace-only input counts as empty.
        if (!TextUtils.isEmpty(mEtUsername.getText().toString().trim()) &&
                !TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
            mBtnLogin.setEnabled(true);
            mBtnLogin.setBackgroundResource(R.drawable.sure_tixian_selector);
        } else {
            mBtnLogin.setEnabled(false);
            mBtnLogin.setBackgroundResource(R.drawable.sure_ti_cash_shape03);
        }
    }
}
