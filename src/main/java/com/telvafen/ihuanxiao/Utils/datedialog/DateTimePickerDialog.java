/*
 * Builds an AlertDialog around an inflated date picker and 24-hour time picker, both set in the
 * constructor from one Calendar made from the given milliseconds. The dialog is its own
 * positive-button listener. Its onClick reads both pickers back into a Calendar with seconds and
 * milliseconds zeroed and passes that moment to the listener, if one is set. The negative button
 * has no listener and only closes the dialog.
 */
package com.telvafen.ihuanxiao.Utils.datedialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.telvafen.ihuanxiao.R;

import java.util.Calendar;

/**
 * 日期时间选择: a date and a time (to the minute) in one dialog. 确定 hands the chosen moment in
 * milliseconds to the listener; whether it is taken is up to the listener.
 */
public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private OnDateTimeSetListener mOnDateTimeSetListener;

    /**
     * Opens on the moment date (milliseconds).
     */
    public DateTimePickerDialog(Context context, long date) {
        super(context);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_time_picker, null);
        mDatePicker = (DatePicker) view.findViewById(R.id.dp_date);
        mTimePicker = (TimePicker) view.findViewById(R.id.tp_time);
        // The null listener means changes are not followed as they happen; the values are read
        // only when the positive button is tapped.
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        mTimePicker.setIs24HourView(true);
        // HOUR_OF_DAY runs 0 to 23, which matches the 24-hour view set just above.
        mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        setTitle(R.string.helpers_date_time_title);
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(R.string.sure), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener onDateTimeSetListener) {
        mOnDateTimeSetListener = onDateTimeSetListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && mOnDateTimeSetListener != null) {
            // Clearing focus commits any number still being typed into a picker's text field, so
            // the values read below include it.
            mDatePicker.clearFocus();
            mTimePicker.clearFocus();
            Calendar calendar = Calendar.getInstance();
            // Months are zero-based in both DatePicker and Calendar, so the value passes through
            // unchanged. For example, 3 May at 14:30 gives that day at 14:30:00.000 in the
            // device's time zone.
            calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                    mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(), 0);
            calendar.set(Calendar.MILLISECOND, 0);
            mOnDateTimeSetListener.OnDateTimeSet(this, calendar.getTimeInMillis());
        }
    }

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date);
    }
}
