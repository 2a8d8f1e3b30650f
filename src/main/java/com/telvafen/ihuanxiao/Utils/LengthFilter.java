package com.telvafen.ihuanxiao.Utils;

import android.text.InputFilter;

/**
 * Keeps an edit text to at most max characters.
 */
public class LengthFilter extends InputFilter.LengthFilter {

    public LengthFilter(int max) {
        super(max);
    }
}
