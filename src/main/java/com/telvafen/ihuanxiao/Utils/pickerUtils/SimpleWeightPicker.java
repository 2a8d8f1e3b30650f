/*
 * Shows a WeightPicker. make stores the listener and fragment manager, and each show call creates
 * a picker that starts at the given value, attaches the listener and shows it under TAG.
 */
package com.telvafen.ihuanxiao.Utils.pickerUtils;

import android.support.v4.app.FragmentManager;

/**
 * Shows a WeightPicker: make(...).show(value in kg).
 */
public class SimpleWeightPicker {

    private static final String TAG = "SimpleWeightPicker";

    /**
     * WeightPicker declares no listener of its own, so this type is the one it inherits from
     * HeightPicker.
     */
    private final WeightPicker.OnDateTimeSetListener mListener;
    private final FragmentManager mFragmentManager;

    private SimpleWeightPicker(WeightPicker.OnDateTimeSetListener listener, FragmentManager fragmentManager) {
        mListener = listener;
        mFragmentManager = fragmentManager;
    }

    public static SimpleWeightPicker make(WeightPicker.OnDateTimeSetListener listener, FragmentManager fragmentManager) {
        return new SimpleWeightPicker(listener, fragmentManager);
    }

    public void show(int value) {
        WeightPicker picker = WeightPicker.newInstance(value);
        picker.setOnDateTimeSetListener(mListener);
        picker.show(mFragmentManager, TAG);
    }
}
