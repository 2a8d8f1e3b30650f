/*
 * Forwards messages to android.util.Log; a null message is logged as the text "null".
 */
package com.telvafen.ihuanxiao.Utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
