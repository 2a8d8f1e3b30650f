/*
 * Keeps small app flags and strings in one private SharedPreferences file so they survive
 * restarts: guide state, a saved login, three dialog flags, a home flag and a recharge card
 * number. Every method is static and opens the same file by name with mode 0
 * (Context.MODE_PRIVATE), so all of them share one set of keys. Writes go through apply(), which
 * updates the in-memory copy at once and saves to disk in the background. What callers see before
 * a key is written, or after it is cleared, is decided by the default each getter passes.
 */
package com.telvafen.ihuanxiao.sharepreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 * 作用:实现重启后依然有效的缓存
 */
public class SharePreferencesUtil {
    /**
     * SharePreferences默认文件名
     */
    private static final String SHAREDPREFERENCES_NAME = "my_pref";
    /**
     * 引导相关key值
     */
    private static final String KEY_GUIDE_ACTIVITY = "guide_activity";
    /**
     * Holds an int, unlike the boolean under KEY_GUIDE_ACTIVITY; reading a key with a type other
     * than the one it was written with makes SharedPreferences throw ClassCastException.
     */
    private static final String KEY_GUIDE_APP = "guide_app";

    private static final String KEY_USERNAME = "key_username";
    private static final String KEY_PASSWORD = "key_password";
    private static final String KEY_SHOW_DIALOG = "show_dialog";
    private static final String KEY_SHOW_ACTIVITYS_DIALOG = "show_activitys_dialog";
    private static final String KEY_IS_HOME = "is_home";
    private static final String KEY_IS_SHOW_RED_DIALOG = "key_is_show_red_dialog";

    private static final String KEY_CARD_RECHARGE_NUMBER = "card_recharge_number";

    /**
     * 设置已引导
     *
     * @param context
     */
    public static void setGuided(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Only ever writes true, and no method here removes this key, so once set getGuided
        // returns true until the app's data is cleared.
        editor.putBoolean(KEY_GUIDE_ACTIVITY, true);
        editor.apply();
    }

    /**
     * 记录引导界面
     *
     * @param context
     */
    public static void setGuidedApp(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Any int is accepted; getGuidedApp returns -1 until this has been called, so -1 reads as
        // nothing recorded unless -1 itself is stored.
        editor.putInt(KEY_GUIDE_APP, value);
        editor.apply();
    }

    /**
     * 检查是否已经引导过
     *
     * @param context
     * @return
     */
    public static boolean getGuided(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                SHAREDPREFERENCES_NAME, 0);
        boolean state = false;
        try {
            state = sp.getBoolean(KEY_GUIDE_ACTIVITY, false);
        } catch (ClassCastException e) {
            // getBoolean throws ClassCastException when the key holds another type; a value stored
            // as text is parsed instead, so "true" in any letter case gives true and any other
            // text gives false.
            state = Boolean.parseBoolean(sp.getString(KEY_GUIDE_ACTIVITY, "false"));
        }
        return state;
    }


    /*
	获取引导界面
	 */
    public static int getGuidedApp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                SHAREDPREFERENCES_NAME, 0);
        return sp.getInt(KEY_GUIDE_APP, -1);
    }

    public static void setUserSignin(Context context, String username, String password) {
        SharedPreferences settings = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Both strings go through one editor and one apply(), so the username and password are
        // updated together.
        editor.putString(KEY_USERNAME, username);
        editor.putString(KEY_PASSWORD, password);
        editor.apply();
    }

    /**
     * 清理用户登录密码
     *
     * @param context
     */
    public static void clearPwd(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Putting null for a String key removes it, so getKeyPassword then returns null as if
        // nothing was saved, while the username is kept.
        editor.putString(KEY_PASSWORD, null);
        editor.apply();
    }

    public static String getKeyUsername(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        // Returns null when no username has been saved.
        return prefs.getString(KEY_USERNAME, null);
    }

    public static String getKeyPassword(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        return prefs.getString(KEY_PASSWORD, null);
    }

    /**
     * 设置已显示过
     *
     * @param context
     */
    public static void setIsShowDialog(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Writes false because getIsShowDialog reads this key as whether the dialog should still
        // show, defaulting to true; setIsShowRedDialog and setIsShowActivitysDialog follow the
        // same rule for their keys.
        editor.putBoolean(KEY_SHOW_DIALOG, false);
        editor.apply();
    }

    /**
     * 设置已显示过
     *
     * @param context
     */
    public static void setIsShowRedDialog(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KEY_IS_SHOW_RED_DIALOG, false);
        editor.apply();
    }

    /**
     * 设置已显示过
     *
     * @param context
     */
    public static void setIsShowActivitysDialog(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KEY_SHOW_ACTIVITYS_DIALOG, false);
        editor.apply();
    }

    /**
     * 检查是否显示过
     *
     * @param context
     * @return
     */
    public static boolean getIsShowDialog(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        // True until setIsShowDialog runs, and true again after clearIsShowDialog removes the key.
        return sp.getBoolean(KEY_SHOW_DIALOG, true);
    }

    /**
     * 检查是否显示过
     *
     * @param context
     * @return
     */
    public static boolean getIsShowRedDialog(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        return sp.getBoolean(KEY_IS_SHOW_RED_DIALOG, true);
    }
    /**
     * 检查是否显示过
     *
     * @param context
     * @return
     */
    public static boolean getIsShowActivitysDialog(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        return sp.getBoolean(KEY_SHOW_ACTIVITYS_DIALOG, true);
    }

    /**
     * 清除显示过的记录
     *
     * @param context
     */
    public static void clearIsShowDialog(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Removing the key instead of writing true lets the getter's default of true apply again.
        editor.remove(KEY_SHOW_DIALOG);
        editor.apply();

    }

    /**
     * 清除显示过的记录
     *
     * @param context
     */
    public static void clearIsShowRedDialog(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(KEY_IS_SHOW_RED_DIALOG);
        editor.apply();

    }

    /**
     * 清除显示过的记录
     *
     * @param context
     */
    public static void clearIsShowActivitysDialog(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(KEY_SHOW_ACTIVITYS_DIALOG);
        editor.apply();

    }

    /**
     * 记录是否显示在主界面
     *
     * @param context
     * @param isHome
     */
    public static void setIsHome(Context context, boolean isHome) {
        SharedPreferences settings = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KEY_IS_HOME, isHome);
        editor.apply();
    }

    /**
     * 检查是否显示在主界面
     *
     * @param context
     * @return
     */
    public static boolean getIsHome(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        // Defaults to true when setIsHome has never been called.
        return sp.getBoolean(KEY_IS_HOME, true);
    }

    //记录当前充值码
    public static void setCardRecharge(Context context, String cardNumber) {
        SharedPreferences settings = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_CARD_RECHARGE_NUMBER, cardNumber);
        editor.apply();
    }

    //获取当前充值码
    public static String getCardRecharge(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        // Returns an empty string rather than null when no number is stored or after
        // clearCardRecharge.
        return sp.getString(KEY_CARD_RECHARGE_NUMBER, "");
    }

    //清除当前充值码
    public static void clearCardRecharge(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(KEY_CARD_RECHARGE_NUMBER);
        editor.apply();
    }

}
