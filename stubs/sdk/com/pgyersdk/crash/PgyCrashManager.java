/*
 * Plain stand-in for the Pgyer crash reporting service (com.pgyersdk.crash.PgyCrashManager).
 * The service is not rebuilt: register only logs that reporting would start; nothing is sent.
 */
package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

public class PgyCrashManager {
    private PgyCrashManager() {
    }

    public static void register(Context context) {
        Log.i("PgyCrashManager", "crash reporting stand-in registered for " + context.getPackageName());
    }
}
