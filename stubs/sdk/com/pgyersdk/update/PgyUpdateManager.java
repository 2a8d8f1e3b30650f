/*
 * Plain stand-in for the Pgyer distribution service's update check
 * (com.pgyersdk.update.PgyUpdateManager). There is no distribution service here, so the check
 * always answers "no update": the registered listener's onNoUpdateAvailable runs on the main
 * thread, unless unregister came first.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {
    private static UpdateManagerListener sListener;

    public static void register(Activity activity, final UpdateManagerListener listener) {
        synchronized (PgyUpdateManager.class) {
            sListener = listener;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (PgyUpdateManager.class) {
                    if (sListener != listener) {
                        return;
                    }
                }
                if (listener != null) {
                    listener.onNoUpdateAvailable();
                }
            }
        });
    }

    public static synchronized void unregister() {
        sListener = null;
    }
}
