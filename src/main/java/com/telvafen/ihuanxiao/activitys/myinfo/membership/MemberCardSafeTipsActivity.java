/*
 * Lets the user set a security question and answer for one member card. The card id is read from
 * the Intent in onBeforeSetContentLayout. The question is picked from a dialog fragment and the
 * answer is typed, with one shared TextWatcher enabling Save only when both are non-empty. Save
 * runs the listed checks, posts token, card id, question and answer, and closes the screen on
 * success.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.Utils.RegexUtils;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.MyDialog.MemberCardSafeProblemDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

public class MemberCardSafeTipsActivity extends BaseActivity implements TextWatcher{

    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_select_problem)
    TextView tvSelectProblem;
    @InjectView(R.id.et_input_answer)
    EditText etInputAnswer;
    @InjectView(R.id.tv_save)
    TextView tvSave;

    MemberCardSafeProblemDialogFragment fgmDialog;
    int cardId;

    @Override
    protected void onBeforeSetContentLayout() {
        // The (int) cast unboxes an Integer, so the extra must be present and be an Integer, or
        // this throws.
        cardId= (int) getIntent().getExtras().get("extras:details_id");
        LogUtil.e("cardId++++++",cardId + "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_card_safe_tips;
    }

    @Override
    public void initView() {
        ButtonSelector.setCorner(this , tvSelectProblem, 2, R.color.backF5F6F7);
        ButtonSelector.setCorner(this , etInputAnswer, 2, R.color.backF5F6F7);
        // Stays disabled until both the question and the answer have text.
        tvSave.setEnabled(false);
        ButtonSelector.setSelector(this, tvSave, 4, R.color.buttonFF5A47, R.color.buttonFF5A47, R.color.viewFF887A);
        tv_title.setText("安全提示");
        // setText on a TextView also fires its TextWatcher, so a question chosen in the dialog
        // updates the Save button just as typing does.
        tvSelectProblem.addTextChangedListener(this);
        etInputAnswer.addTextChangedListener(this);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_select_problem, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_problem:
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // If the fragment manager still holds the dialog under "cashDialog", it is shown
                // again instead of a second one being created.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("cashDialog");
                if (fragment != null) {
                    ft.show(fragment).commit();
                } else {
                    fgmDialog = MemberCardSafeProblemDialogFragment.newInstance(new MemberCardSafeProblemDialogFragment.DialogClickListener() {
                        @Override
                        public void doFistClick(String problem) {
                            // The chosen text becomes the question that save later trims and
                            // sends.
                            tvSelectProblem.setText(problem);
                        }
                    });
                    fgmDialog.show(ft, "cashDialog");
                }
                break;
            case R.id.tv_save:
                // Checks run in order: question present, answer present, RegexUtils.isChineseLetterOrDigit passes,
                // and at most 15 characters. The trimmed values are both checked and sent.
                if (TextUtils.isEmpty(tvSelectProblem.getText().toString().trim())) {
                    showToast("请先添加问题,谢谢！");
                } else if (TextUtils.isEmpty(etInputAnswer.getText().toString().trim())) {
                    showToast("请先填写答案,谢谢！");
                }else if (!RegexUtils.isChineseLetterOrDigit(etInputAnswer.getText().toString().trim())){
                    showToast("输入内容格式不正确，请重新输入！");
                } else if (etInputAnswer.getText().toString().trim().length() > 15) {
                    showToast("不能超过15个字，请重新输入！");
                } else {
                    save();
                }
                break;
        }
    }

    private void save() {
        // The progress dialog is closed by both callbacks in saveQueAndAns.
        startMyProgressDialog(this);
        saveQueAndAns(PgyApplication.userInfo.getToken(), tvSelectProblem.getText().toString().trim(),
                etInputAnswer.getText().toString().trim());
    }
    private void saveQueAndAns(final String token, String question, String answer) {

        OkHttpUtils.post()
                .url("https://api.example:8446/app/ihuanxiao/v35/cardSafe/tips")
                .tag(this)
                .addParams("token", token)
                .addParams("id",  cardId + "")
                .addParams("question", question)
                .addParams("answer", answer)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int i) throws Exception {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        Result result = gson.fromJson(json, Result.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Only closes the progress dialog and logs, so the screen stays open for
                        // another try.
                        stopMyProgressDialog();
                        LogUtil.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int i) {
                        stopMyProgressDialog();
                        if (response.isSuccess()) {
                            // Success closes this screen, then shows the toast.
                            finish();
                            showToast("保存成功");
                        } else {
                            showToast(response.getMessage());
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

    /**
     * Both fields share this watcher, so it reads both values each time instead of using s. For
     * example, a chosen question with an answer of only spaces keeps Save disabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String problem=tvSelectProblem.getText().toString().trim();
        String answer=etInputAnswer.getText().toString().trim();
        if (TextUtils.isEmpty(problem)||TextUtils.isEmpty(answer)){
            tvSave.setEnabled(false);
        }else {
            tvSave.setEnabled(true);
        }
    }
}
