package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.support.v4.app.FragmentManager;

/**
 * 文字选择框的简便用法：SimpleTextPickerDialog.make(listener, fm).show(items, title, defIndex)
 * shows a TextPickerDialog whose choice goes to the listener together with the title.
 */
public class SimpleTextPickerDialog {

    private TextPickerDialog.OnDateTimeSetListener mListener;
    private FragmentManager mFragmentManager;

    private SimpleTextPickerDialog(TextPickerDialog.OnDateTimeSetListener listener, FragmentManager manager) {
        this.mListener = listener;
        this.mFragmentManager = manager;
    }

    public static SimpleTextPickerDialog make(TextPickerDialog.OnDateTimeSetListener listener, FragmentManager manager) {
        return new SimpleTextPickerDialog(listener, manager);
    }

    /**
     * @param items    可选的文字
     * @param title    标题，随选中的文字一起回传
     * @param defIndex 默认选中项，须在0..items.length-1之内
     */
    public void show(String[] items, String title, int defIndex) {
        TextPickerDialog dialog = TextPickerDialog.newInstance(items, title, defIndex);
        dialog.setOnDateTimeSetListener(mListener);
        dialog.show(mFragmentManager, "TextPickerDialog");
    }
}
