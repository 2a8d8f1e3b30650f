/*
 * Screen that edits one short text and hands it back to the activity that started it. initView
 * prefills the field from the "strProblem22" extra, styles the field and the save button, and
 * starts save disabled. afterTextChanged then enables save only while the trimmed text is
 * non-blank. onClick checks the trimmed text and, if it passes, returns it as "strProblem" and
 * finishes.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.setmeal;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.RegexUtils;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;

public class SafeProblemSetting extends BaseActivity implements TextWatcher{
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.et_safe_problem)
    EditText etSafeProblem;
    @InjectView(R.id.tv_save)
    TextView tvSave;
    String strProblem22;

    @OnClick(R.id.tv_save)
    public void onClick(View view) {
        String strProblem = etSafeProblem.getText().toString().trim();
        // The trimmed text must pass isChineseLetterOrDigit before the length check. Text of 16 or more chars is
        // refused; each CJK character counts as one.
        if(!RegexUtils.isChineseLetterOrDigit(strProblem)) {
            showToast("输入内容格式不正确，请重新输入！");
        } else if (strProblem.length() > 15) {
            showToast("不能超过15个字，请重新输入！");
        } else {
            // Reusing the incoming intent keeps its extras, including strProblem22, next to the
            // new strProblem.
            Intent intent = getIntent();
            intent.putExtra("strProblem", strProblem);
            // -1 is the value of Activity.RESULT_OK.
            setResult(-1, intent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_problem_setting;
    }

    @Override
    public void initView() {
        strProblem22 = getIntent().getStringExtra("strProblem22");
        if (!TextUtils.isEmpty(strProblem22)) {
            etSafeProblem.setText(strProblem22);
        }
        ButtonSelector.setCorner(this, etSafeProblem, 2, R.color.backF5F6F7);
        // The prefill happens before the watcher is added, so a prefilled value leaves save
        // disabled until the text is edited.
        tvSave.setEnabled(false);
        ButtonSelector.setSelector(this, tvSave, 4,
                R.color.buttonFF5A47, R.color.buttonFF5A47, R.color.viewFF887A);
        tv_title.setText("安全问题设置");
        etSafeProblem.addTextChangedListener(this);
        // The cursor goes to the trimmed length of the untrimmed text. For example, a prefill of
        // "ab " gives 2, which puts the cursor before the trailing space.
        etSafeProblem.setSelection(etSafeProblem.getText().toString().trim().length());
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
        // Whitespace-only text trims to empty, so an input of "  " keeps save disabled.
        if (!TextUtils.isEmpty(etSafeProblem.getText().toString().trim())) {
            tvSave.setEnabled(true);
        } else {
            tvSave.setEnabled(false);
        }
    }
}
