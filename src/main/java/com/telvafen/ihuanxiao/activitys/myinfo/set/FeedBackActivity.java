/*
 * Collects free-text feedback of at most 300 characters. Each edit updates the remaining-count
 * label, its colour and whether Submit is enabled. A Submit click sends texts of at least 10
 * characters to the feedback endpoint. A successful reply closes the screen, and the server's
 * message is shown either way.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.set;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.Result;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class FeedBackActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.et_content)
    EditText mEtContent;
    @InjectView(R.id.tv_wordNum)
    TextView mTvWordNum;
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Maximum feedback length in String.length() units; half of it, 150, is where the label colour
     * switches.
     */
    private final int WORD_NUMBER = 300;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.feed_back);
    }

    @Override
    public void initData() {

    }

    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count comes from the field's whole untrimmed text; the watcher arguments are not
        // used.
        int zifucount = mEtContent.getText().toString().length();
        int wordSurplus = WORD_NUMBER - zifucount;
        String word = "";
        // Over the limit the label shows 0 rather than a negative number. For example, 320
        // characters gives 300 - 320 = -20, which is displayed as "0".
        if (wordSurplus >= 0) {
            word = wordSurplus + "";
        } else {
            word = "0";
        }
        mTvWordNum.setText(word);

        // A length is never negative, so the label uses lqj_999 up to 150 characters and fenhong
        // from 151 on.
        if (zifucount >= 0 && zifucount <= WORD_NUMBER / 2) {
            mTvWordNum.setTextColor(getResources().getColor(R.color.lqj_999));
        } else {
            mTvWordNum.setTextColor(getResources().getColor(R.color.fenhong));
        }
        // Submit is enabled for 1 to 300 characters; for example, 301 characters disables it.
        if (zifucount > 0 && zifucount <= WORD_NUMBER) {
            mBtnSubmit.setEnabled(true);
        } else {
            mBtnSubmit.setEnabled(false);
        }
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String content = mEtContent.getText().toString();
                // Together with the enable rule, only texts of 10 to 300 untrimmed characters are
                // posted. For example, 9 characters gets the limit toast instead.
                if (content.length() < 10) {
                    showToast(R.string.feed_back_word_limit);
                } else {
                    postInfo(content);
                }
                break;
            default:
                break;
        }
    }

    private void postInfo(final String content) {
        startMyProgressDialog(this);
        OkHttpUtils
                .post()
                .url("https://api.example:8446/app/v35/home/feedback")
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("content", content)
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
                        // Inside the anonymous Callback, this.getClass() names the callback class,
                        // not FeedBackActivity.
                        Log.e(this.getClass().getName(), "onError" + e.getMessage());
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        stopMyProgressDialog();
                        // Only a success closes the screen. On failure the typed text stays for
                        // another try, and the server message is toasted in both cases.
                        if (response.isSuccess()) {
                            FeedBackActivity.this.finish();
                        }
                        showToast(response.getMessage());
                    }
                });

    }
}
