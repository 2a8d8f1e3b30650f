package com.telvafen.ihuanxiao.Utils.pickerUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;

/**
 * 身高选择, 50 to 250 cm in whole centimetres. The number reaches the listener only when 确定 is
 * tapped. WeightPicker is the same dialog with its own title and range.
 */
public class HeightPicker extends DialogFragment {

    private OnDateTimeSetListener mOnDateTimeSetListener;

    /**
     * Opens on value, or on the nearest end of the range when value lies outside it.
     */
    public static HeightPicker newInstance(int value) {
        return withArguments(new HeightPicker(), R.string.helpers_height_title, 50, 250, value);
    }

    static <T extends HeightPicker> T withArguments(T picker, int titleRes, int min, int max, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt("extras:title", titleRes);
        bundle.putInt("extras:min", min);
        bundle.putInt("extras:max", max);
        bundle.putInt("extras:number_def", Math.max(min, Math.min(max, value)));
        picker.setArguments(bundle);
        return picker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.weight_picker, null);
        ((TextView) view.findViewById(R.id.textView1)).setText(bundle.getInt("extras:title"));
        final NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.date_picker);
        numberPicker.setMinValue(bundle.getInt("extras:min"));
        numberPicker.setMaxValue(bundle.getInt("extras:max"));
        numberPicker.setValue(bundle.getInt("extras:number_def"));
        numberPicker.setWrapSelectorWheel(false);
        // keeps the picker's text field from raising the keyboard
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDateTimeSetListener != null) {
                    mOnDateTimeSetListener.DateTimeSet(numberPicker.getValue());
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Kept in a field only, so it must be set again if the fragment is recreated.
     */
    public void setOnDateTimeSetListener(OnDateTimeSetListener onDateTimeSetListener) {
        mOnDateTimeSetListener = onDateTimeSetListener;
    }

    public interface OnDateTimeSetListener {
        void DateTimeSet(int date);
    }
}
