package com.telvafen.ihuanxiao.Utils.pickerUtils;

import com.telvafen.ihuanxiao.R;

/**
 * 体重选择, 20 to 200 kg in whole kilograms. Its listener type is HeightPicker's.
 */
public class WeightPicker extends HeightPicker {

    public static WeightPicker newInstance(int value) {
        return withArguments(new WeightPicker(), R.string.helpers_weight_title, 20, 200, value);
    }
}
