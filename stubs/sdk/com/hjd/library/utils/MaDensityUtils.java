/*
 * Small working replacement for the outside helper library's density helper
 * (com.hjd.library.utils.MaDensityUtils): dp and sp to pixels for the context's display.
 */
package com.hjd.library.utils;

import android.content.Context;

public class MaDensityUtils {

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
