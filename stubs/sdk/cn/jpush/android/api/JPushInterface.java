/*
 * Plain stand-in for the JPush push service (cn.jpush.android.api.JPushInterface). There is no
 * push service here: it keeps what it is told (the alias and tags this device would be known by)
 * and delivers nothing. Lifecycle calls are accepted and do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushStandIn";
    private static boolean debugMode;
    private static String alias;
    private static Set<String> tags;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init: no push service, nothing will be delivered");
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * Keeps the alias; the callback, when given, is told on the main thread that it was set.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            JPushInterface.alias = alias;
        }
        if (debugMode) {
            Log.d(TAG, "alias: " + alias);
        }
        if (callback != null) {
            final Set<String> kept = getTags();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, kept);
                }
            });
        }
    }

    /**
     * Keeps the alias and the tags (null keeps the tags as they were).
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        synchronized (JPushInterface.class) {
            JPushInterface.alias = alias;
            if (tags != null) {
                JPushInterface.tags = new LinkedHashSet<>(tags);
            }
        }
        if (debugMode) {
            Log.d(TAG, "alias: " + alias + ", tags: " + tags);
        }
    }

    /**
     * The alias last set, or null.
     */
    public static synchronized String getAlias() {
        return alias;
    }

    /**
     * The tags last set, or null.
     */
    public static synchronized Set<String> getTags() {
        return tags == null ? null : Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }
}
