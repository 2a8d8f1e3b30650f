/*
 * Builds a DateTimePicker for a given date and shows it. make stores the date, listener and
 * fragment manager, and each show call creates a picker from them, attaches the listener and shows
 * it under TAG.
 */
package com.telvafen.ihuanxiao.Utils.pickerUtils;

import android.support.v4.app.FragmentManager;

import java.util.Date;

/**
 * Shows a DateTimePicker on a given day: make(...).show().
 */
public class SimpleDateTimePicker {

    /**
     * Tag under which the picker is shown through the fragment manager.
     */
    private static final String TAG = "SimpleDateTimePicker";

    private final Date mDate;
    private final DateTimePicker.OnDateTimeSetListener mListener;
    private final FragmentManager mFragmentManager;

    private SimpleDateTimePicker(Date date, DateTimePicker.OnDateTimeSetListener listener,
            FragmentManager fragmentManager) {
        mDate = date;
        mListener = listener;
        mFragmentManager = fragmentManager;
    }

    public static SimpleDateTimePicker make(Date date, DateTimePicker.OnDateTimeSetListener listener,
            FragmentManager fragmentManager) {
        return new SimpleDateTimePicker(date, listener, fragmentManager);
    }

    /**
     * Builds a new picker from the stored values on every call, so the same instance can be shown
     * more than once.
     */
    public void show() {
        DateTimePicker picker = DateTimePicker.newInstance(mDate);
        picker.setOnDateTimeSetListener(mListener);
        picker.show(mFragmentManager, TAG);
    }
}
