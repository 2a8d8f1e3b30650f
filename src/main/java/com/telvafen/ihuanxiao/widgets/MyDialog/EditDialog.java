/*
 * Adds an optional text field to the AlertDialog base: onBuild finds the field in view_edit_dialog
 * and hides it, setEditContent only records a flag, and setLayout shows the field when that flag
 * is set. Callers chain builder(), setEditContent() and the text setters, then read the trimmed
 * text back with getContent().
 */
package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.telvafen.ihuanxiao.R;

/**
 * 带输入框的对话框：标题、说明、可选的输入框、确定/取消按钮（其余同 AlertDialog）
 */
public class EditDialog extends AlertDialog {

    private EditText et_content;
    private boolean showEdit = false;

    public EditDialog(Context context) {
        super(context);
    }

    /**
     * Overridden only so chained calls return EditDialog and keep its own setters in reach.
     */
    @Override
    public EditDialog builder() {
        super.builder();
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_edit_dialog;
    }

    @Override
    protected void onBuild(View view) {
        et_content = (EditText) view.findViewById(R.id.et_content);
        et_content.setVisibility(View.GONE);
    }

    /**
     * 显示输入框
     */
    public EditDialog setEditContent() {
        showEdit = true;
        return this;
    }

    /**
     * 输入框的初始内容，光标放在末尾
     */
    public EditDialog setEditMsg(String msg) {
        et_content.setText(msg);
        // Setting the selection at the text length puts the cursor at the end, e.g. "abc" gives
        // index 3.
        et_content.setSelection(et_content.getText().length());
        return this;
    }

    /**
     * 输入框的提示文字
     */
    public EditDialog setEditContentHint(String hint) {
        et_content.setHint(hint);
        return this;
    }

    public EditText getEditText() {
        return et_content;
    }

    /**
     * 输入的内容，去掉首尾空格
     */
    public String getContent() {
        return et_content.getText().toString().trim();
    }

    @Override
    protected void setLayout() {
        super.setLayout();
        if (showEdit) {
            et_content.setVisibility(View.VISIBLE);
        }
    }
}
