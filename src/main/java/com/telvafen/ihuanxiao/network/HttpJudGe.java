/*
 * Reports whether the device has an active network that is connected. It returns false when the
 * context, the connectivity service or the active network info is missing.
 */
package com.telvafen.ihuanxiao.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断
 */
public class HttpJudGe {

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An active network can still be connecting, and isConnected rules that case out.
        return info != null && info.isConnected();
    }
}
