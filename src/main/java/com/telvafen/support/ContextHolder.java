package com.telvafen.support;

import android.content.Context;

/**
 * Keeps the context that the start screen hands over when it is attached.
 */
public class ContextHolder {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
