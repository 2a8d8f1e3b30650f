/*
 * Shows a day-only DatePicker in a custom dialog with no title. The dialog is built in
 * onCreateDialog from the start moment that newInstance stores in the fragment arguments. The 确定
 * view builds a midnight Date from the picker, passes it to the listener if one is set, then
 * closes the dialog. The 取消 view only closes it.
 */
package com.telvafen.ihuanxiao.Utils.pickerUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

import com.telvafen.ihuanxiao.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择 (a day, e.g. a birthday). The chosen day reaches the listener only when 确定 is tapped.
 */
public class DateTimePicker extends DialogFragment {

    private OnDateTimeSetListener mOnDateTimeSetListener;

    public static DateTimePicker newInstance(Date date) {
        DateTimePicker picker = new DateTimePicker();
        Bundle bundle = new Bundle();
        // The start moment is stored in the arguments as milliseconds, which the system restores
        // with the fragment. A null date falls back to now.
        bundle.putLong("extras:date", date == null ? System.currentTimeMillis() : date.getTime());
        picker.setArguments(bundle);
        return picker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // A fragment created without newInstance has no arguments and opens on today.
        if (getArguments() != null) {
            calendar.setTimeInMillis(getArguments().getLong("extras:date", System.currentTimeMillis()));
        }
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_date_picker, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dp_date);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDateTimeSetListener != null) {
                    // Clearing focus commits a day still being typed into the picker's text field
                    // before it is read.
                    datePicker.clearFocus();
                    Calendar chosen = Calendar.getInstance();
                    // clear() zeroes every field, including the time of day, so the Date is
                    // midnight local time on the chosen day rather than that day at the current
                    // time.
                    chosen.clear();
                    chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    mOnDateTimeSetListener.DateTimeSet(chosen.getTime());
                }
                // The dialog closes on 确定 even when no listener is set.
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
        void DateTimeSet(Date date);
    }
}
