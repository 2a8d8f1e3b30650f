/*
 * Stores two strings in the private preference file tixian_account through one shared put. Each
 * getter reads its key back with null as the default.
 */
package com.telvafen.ihuanxiao.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 红包提现: the Alipay account and real name the user chose to keep. Setting null forgets the
 * value, and a getter then returns null.
 */
public class PreferenceHelper {

    private static final String PREFERENCE_NAME = "tixian_account";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_REAL_NAME = "real_name";

    public static void setAccount(Context context, String account) {
        put(context, KEY_ACCOUNT, account);
    }

    public static String getAccount(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(KEY_ACCOUNT, null);
    }

    public static void setRealName(Context context, String realName) {
        put(context, KEY_REAL_NAME, realName);
    }

    public static String getRealName(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(KEY_REAL_NAME, null);
    }

    /**
     * A null value removes the key instead of storing it, so the getter's null default then reads
     * the value as unset. apply writes to disk in the background, while later reads in the app
     * already see the change.
     */
    private static void put(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }
}
