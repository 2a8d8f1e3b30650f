/*
 * Shows a HeightPicker. make stores the listener and fragment manager, and each show call creates
 * a picker that starts at the given value, attaches the listener and shows it under TAG.
 */
package com.telvafen.ihuanxiao.Utils.pickerUtils;

import android.support.v4.app.FragmentManager;

/**
 * Shows a HeightPicker: make(...).show(value in cm).
 */
public class SimpleHeightPicker {

    private static final String TAG = "SimpleHeightPicker";

    private final HeightPicker.OnDateTimeSetListener mListener;
    private final FragmentManager mFragmentManager;

    private SimpleHeightPicker(HeightPicker.OnDateTimeSetListener listener, FragmentManager fragmentManager) {
        mListener = listener;
        mFragmentManager = fragmentManager;
    }

    public static SimpleHeightPicker make(HeightPicker.OnDateTimeSetListener listener, FragmentManager fragmentManager) {
        return new SimpleHeightPicker(listener, fragmentManager);
    }

    /**
     * Nothing is kept between calls; each call builds its own picker.
     */
    public void show(int value) {
        HeightPicker picker = HeightPicker.newInstance(value);
        picker.setOnDateTimeSetListener(mListener);
        picker.show(mFragmentManager, TAG);
    }
}
