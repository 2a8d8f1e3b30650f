package com.telvafen.ihuanxiao.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.telvafen.ihuanxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级联动选择器（省、市、区县），从屏幕底部弹出。
 * With linkage on, column 2 lists options2Items.get(column 1) and column 3 lists
 * options3Items.get(column 1).get(column 2); when a column changes, the columns after it take the
 * new lists and keep their index where it still fits, else move to the last entry.
 * 确定 hands the three indexes to OnOptionsSelectListener and closes; 取消 only closes.
 */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {

    private View rootView; // 总的布局
    private NumberPicker wvOption1;
    private NumberPicker wvOption2;
    private NumberPicker wvOption3;
    private View btnSubmit, btnCancel;

    private List<String> mOptions1Items;
    private List<? extends List<String>> mOptions2Items;
    private List<? extends List<? extends List<String>>> mOptions3Items;
    private boolean linkage;

    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPopupWindow(Activity context) {
        super(context);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is needed for taps outside and the back key to close the popup.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        rootView = mLayoutInflater.inflate(R.layout.pw_options, null);
        // -----确定和取消按钮
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnCancel = rootView.findViewById(R.id.btnCancel);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // ----转轮
        wvOption1 = (NumberPicker) rootView.findViewById(R.id.options1);
        wvOption2 = (NumberPicker) rootView.findViewById(R.id.options2);
        wvOption3 = (NumberPicker) rootView.findViewById(R.id.options3);
        for (NumberPicker picker : new NumberPicker[]{wvOption1, wvOption2, wvOption3}) {
            // Keeps the pickers' text fields from raising the keyboard.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
        }
        wvOption1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    fillOption2(newVal, wvOption2.getValue());
                    fillOption3(newVal, wvOption2.getValue(), wvOption3.getValue());
                }
            }
        });
        wvOption2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    fillOption3(wvOption1.getValue(), newVal, wvOption3.getValue());
                }
            }
        });
        setContentView(rootView);
    }

    /**
     * 设置三列的数据
     *
     * @param options1Items 第一列（省）
     * @param options2Items 第二列，按第一列分组（市）
     * @param options3Items 第三列，按第一、二列分组（区县）
     * @param linkage       后一列是否随前一列变化
     */
    public void setPicker(List<String> options1Items,
                          List<? extends List<String>> options2Items,
                          List<? extends List<? extends List<String>>> options3Items,
                          boolean linkage) {
        this.mOptions1Items = options1Items;
        this.mOptions2Items = options2Items;
        this.mOptions3Items = options3Items;
        this.linkage = linkage;
        setValues(wvOption1, mOptions1Items, 0);
        fillOption2(0, 0);
        fillOption3(0, 0, 0);
    }

    /**
     * 设置默认选中项，超出范围的取最后一项
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        setValues(wvOption1, mOptions1Items, option1);
        fillOption2(wvOption1.getValue(), option2);
        fillOption3(wvOption1.getValue(), wvOption2.getValue(), option3);
    }

    public int[] getCurrentItems() {
        return new int[]{wvOption1.getValue(), wvOption2.getValue(), wvOption3.getValue()};
    }

    private void fillOption2(int option1, int option2) {
        setValues(wvOption2, group(mOptions2Items, option1), option2);
    }

    private void fillOption3(int option1, int option2, int option3) {
        List<? extends List<String>> byCity = group(mOptions3Items, option1);
        setValues(wvOption3, group(byCity, option2), option3);
    }

    /**
     * The list at index, the last one if index is past the end; without linkage always the first.
     */
    private <T> T group(List<? extends T> lists, int index) {
        if (lists == null || lists.isEmpty()) {
            return null;
        }
        if (!linkage) {
            index = 0;
        }
        return lists.get(Math.max(0, Math.min(index, lists.size() - 1)));
    }

    /**
     * An empty or missing column shows one blank entry, so its index is always 0 there.
     */
    private void setValues(NumberPicker picker, List<String> items, int select) {
        List<String> values = items == null || items.isEmpty() ? emptyColumn() : items;
        // The old names must go before the range shrinks or grows, or NumberPicker rejects them.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[values.size()]));
        picker.setValue(Math.max(0, Math.min(select, values.size() - 1)));
    }

    private static List<String> emptyColumn() {
        List<String> list = new ArrayList<String>();
        list.add("");
        return list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            dismiss();
            return;
        }
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wvOption1.getValue(), wvOption2.getValue(), wvOption3.getValue());
        }
        dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }
}
