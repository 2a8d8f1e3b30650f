/*
 * Lets the signed-in user set a security question and answer, or opt out of having one, through
 * three server endpoints that take the session token. initData shows a progress dialog and loads
 * the tips text and the saved question and answer into the views. The question is picked in a
 * dialog fragment, or written on a separate screen whose result comes back through
 * onActivityResult. afterTextChanged decides whether the save button is enabled, a tap on save
 * validates the answer before posting it, and each request closes the progress dialog when it
 * ends.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.setmeal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.SafeProblemDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing TextWatcher lets one afterTextChanged watch both the question and the answer
 * fields.
 */
public class SafeTipsActivity extends BaseActivity implements TextWatcher {
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_select_problem)
    TextView tvSelectProblem;
    @InjectView(R.id.et_input_answer)
    EditText etInputAnswer;
    @InjectView(R.id.tv_save)
    TextView tvSave;
    @InjectView(R.id.tv_safe_tips_content)
    TextView tvSafeContent;
    /**
     * Reuse of the dialog is decided by the "cashDialog" tag, not by this field.
     */
    SafeProblemDialogFragment fgmDialog;
    /**
     * These hold the question and answer loaded from the server, and afterTextChanged reads them
     * once and then clears them.
     */
    String qustion;
    String answer;

    @OnClick({R.id.tv_select_problem, R.id.tv_save, R.id.tv_no_set_tips})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_problem:
                // Looking the fragment up by tag shows an existing dialog again instead of
                // stacking a second one on a repeat tap.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment ft1 = getSupportFragmentManager().findFragmentByTag("cashDialog");
                if (ft1 != null) {
                    ft.show(ft1).commit();
                } else {
                    // doFistClick copies the chosen preset question into the field. doFouthClick
                    // opens SafeProblemSetting with request code 100, which onActivityResult
                    // checks for.
                    fgmDialog = SafeProblemDialogFragment.newInstance(new SafeProblemDialogFragment.DialogClickListener() {
                        @Override
                        public void doFistClick(String str) {
                            tvSelectProblem.setText(str);
                        }

                        @Override
                        public void doFouthClick() {
                            Intent intent = new Intent(SafeTipsActivity.this, SafeProblemSetting.class);
                            String strProblem2 = tvSelectProblem.getText().toString().trim();
                            // The current text is passed on only if it is not empty and is none of
                            // the three preset questions, so the setting screen gets prefilled
                            // only with a custom question.
                            if (!"我的生日是？".equals(strProblem2) && !"我母亲的名字？".equals(strProblem2) && !"我的家庭住址是？".equals(strProblem2) && !TextUtils.isEmpty(strProblem2)) {
                                intent.putExtra("strProblem22", strProblem2);
                            }
                            ActivityUtil.jumpToAnotherActivityForResult(SafeTipsActivity.this, intent, 100);
                        }
                    });
                    fgmDialog.show(ft, "cashDialog");
                }
                break;
            case R.id.tv_save:
                // The checks run in order and stop at the first failure: question present, answer
                // present, answer accepted by RegexUtils.isChineseLetterOrDigit, and trimmed
                // answer no longer than 15 characters.
                if (TextUtils.isEmpty(tvSelectProblem.getText().toString().trim())) {
                    showToast("请先添加问题,谢谢！");
                } else if (TextUtils.isEmpty(etInputAnswer.getText().toString().trim())) {
                    showToast("请先填写答案,谢谢！");
                } else if (!RegexUtils.isChineseLetterOrDigit(etInputAnswer.getText().toString().trim())) {
                    showToast("输入内容格式不正确，请重新输入！");
                } else if (etInputAnswer.getText().toString().trim().length() > 15) {
                    showToast("不能超过15个字，请重新输入！");
                } else {
                    save();
                }
                break;
            case R.id.tv_no_set_tips:
                showDeleteDialog();
                break;
        }
    }

    //保存问题和答案
    private void save() {
        // The progress dialog started here is stopped in both onError and onResponse of the
        // request.
        startMyProgressDialog(this);
        saveQueAndAns(PgyApplication.userInfo.getToken(), tvSelectProblem.getText().toString().trim(), etInputAnswer.getText().toString().trim());
    }

    //http
    private void saveQueAndAns(String token, String question, String answer) {
        // tag(this) labels the request with this activity, so OkHttpUtils can cancel it by that
        // tag.
        OkHttpUtils.post()
                .url("https://app-server.example:8446/app/service/v35/security/question")
                .tag(this)
                .addParams("token",token)
                .addParams("question", question)
                .addParams("answer",answer)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response,int id) throws Exception {
                        // The body is read once and parsed by Gson into a Result, which onResponse
                        // then receives.
                        String str_result = response.body().string();
                        LogUtil.e("保存安全问题+++", str_result);
                        return (new Gson()).fromJson(str_result, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e,int id) {
                        // A failed request only closes the dialog and logs; the user sees no
                        // message.
                        stopMyProgressDialog();
                        LogUtil.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response,int id) {
                        stopMyProgressDialog();
                        if (response.isSuccess()) {
                            // On success the screen closes. Any other result stays on the page and
                            // shows the server's message.
                            finish();
                            showToast("保存成功");
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog registered under "cashDialog" opened the question-setting screen, so
        // it is dismissed before the returned question replaces the text.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Fragment dialog = getSupportFragmentManager().findFragmentByTag("cashDialog");
            if (dialog instanceof SafeProblemDialogFragment) {
                ((SafeProblemDialogFragment) dialog).dismiss();
            }
            // Setting the returned "strProblem" text fires afterTextChanged, which re-evaluates
            // the save button.
            tvSelectProblem.setText(data.getStringExtra("strProblem"));
        }
    }

    //不设置安全提示
    public void showDeleteDialog() {
        // Only the positive button sends anything. When offline it shows HttpDialog without
        // starting the progress dialog.
        new AlertDialog(this).builder()
                .setTitle("不设置安全提示")
                .setMsg("是否确认不设置安全提示？若之前有设置的安全提示也将取消！")
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HttpJudGe.isNetworkConnected(SafeTipsActivity.this)) {
                            startMyProgressDialog(SafeTipsActivity.this);
                            noSetQuestion(PgyApplication.userInfo.getToken());
                        } else {
                            new HttpDialog().show(SafeTipsActivity.this);
                        }
                    }
                })
                .setNegativeButton()
                .show();
    }

    /**
     * Posts just the token. Success closes the screen without a toast, and a failure shows the
     * server's message.
     */
    private void noSetQuestion(String token) {
        OkHttpUtils.post()
                .url("https://app-server.example:8446/app/service/v35/security/no")
                .tag(this)
                .addParams("token",token)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response,int id) throws Exception {
                        String str_result = response.body().string();
                        LogUtil.e("不设置安全问题+++", str_result);
                        return (new Gson()).fromJson(str_result, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e,int id) {
                        stopMyProgressDialog();
                        LogUtil.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response,int id) {
                        stopMyProgressDialog();
                        if (response.isSuccess()) {
                            finish();
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_tips;
    }

    @Override
    public void initView() {
        ButtonSelector.setCorner(this, tvSelectProblem, 2, R.color.backF5F6F7);
        ButtonSelector.setCorner(this, etInputAnswer, 2, R.color.backF5F6F7);
        // The button starts disabled and only afterTextChanged can enable it.
        tvSave.setEnabled(false);
        ButtonSelector.setSelector(this, tvSave, 4, R.color.buttonFF5A47, R.color.buttonFF5A47, R.color.viewFF887A);
        tv_title.setText("安全提示");
        // Once both watchers are registered, text set later in loadData's response also passes
        // through afterTextChanged.
        tvSelectProblem.addTextChangedListener(this);
        etInputAnswer.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        startMyProgressDialog(this);
        loadData(PgyApplication.userInfo.getToken());
    }

    //网络获取数据
    private void loadData(String token) {
        OkHttpUtils.post()
                .url("https://app-server.example:8446/app/service/v35/security/init")
                .tag(this)
                .addParams("token", token == null ? "" : token)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response,int id) throws Exception {
                        String str_result = response.body().string();
                        // the body carries the saved answer, so only its size is logged
                        LogUtil.e("进入安全问题页面+++", String.valueOf(str_result.length()));
                        return str_result;
                    }

                    @Override
                    public void onError(Call call, Exception e,int id) {
                        stopMyProgressDialog();
                        LogUtil.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response,int id) {
                        if (null == response.toString()) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        } else {
                            try {
                                // The dialog is stopped before parsing, so it closes even when the
                                // JSON throws.
                                stopMyProgressDialog();
                                JSONObject js = new JSONObject(response.toString());
                                // getString turns a JSON boolean true into "true". A missing key
                                // throws JSONException, which is caught and leaves the views
                                // unchanged.
                                String success = js.getString("success");
                                if ("true".equals(success)) {
                                    String securityInfo = js.getString("securityInfo");
                                    qustion = js.getString("qustion");
                                    answer = js.getString("answer");
                                    // securityInfo is rendered as HTML markup rather than shown as
                                    // raw text.
                                    tvSafeContent.setText(Html.fromHtml(securityInfo));
                                    tvSelectProblem.setText(qustion.trim());
                                    etInputAnswer.setText(answer.trim());
                                    // Puts the cursor at the end; setText used the trimmed answer,
                                    // so the lengths match.
                                    etInputAnswer.setSelection(etInputAnswer.getText().toString().trim().length());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The local answer shadows the field, so the loaded value is read through this.answer
        // below.
        String problem = tvSelectProblem.getText().toString().trim();
        String answer = etInputAnswer.getText().toString().trim();
        // If either field is empty after trimming, the button is disabled.
        if (TextUtils.isEmpty(problem) || TextUtils.isEmpty(answer)) {
            tvSave.setEnabled(false);
        } else {
            // Trace after loading: setting the question fires this while the answer field is still
            // empty, so the button is disabled. Setting the answer then finds both fields and both
            // loaded values non-empty, so the button stays disabled and the loaded values are
            // cleared. The user's next edit reaches the else branch and enables saving, so an
            // unchanged loaded pair is not offered for saving.
            if (!TextUtils.isEmpty(qustion) && !TextUtils.isEmpty(this.answer)) {
                tvSave.setEnabled(false);
                qustion = "";
                this.answer = "";
            } else {
                tvSave.setEnabled(true);
            }
        }
    }

}
