/*
 * Plain stand-in for the Mob tools main-thread helper (com.mob.tools.utils.UIHandler): hands a
 * message on to the given callback on the main thread.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    private static Handler sHandler;

    public static boolean sendMessage(final Message msg, final Handler.Callback callback) {
        return handler().post(new Runnable() {
            @Override
            public void run() {
                callback.handleMessage(msg);
            }
        });
    }

    private static synchronized Handler handler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }
}
