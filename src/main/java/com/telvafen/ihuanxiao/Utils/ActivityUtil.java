package com.telvafen.ihuanxiao.Utils;

import android.app.Activity;
import android.content.Intent;

import com.telvafen.ihuanxiao.R;

/**
 * Starts screens. The toAnotherActivity forms use the system's default transition; the
 * jumpToAnotherActivity forms slide the new screen in from the right, the mirror of the
 * move_left_in_activity / move_right_out_activity pair the screens use when going back.
 */
public class ActivityUtil {

    public static void toAnotherActivity(Activity activity, Class<?> cls) {
        toAnotherActivity(activity, new Intent(activity, cls));
    }

    public static void toAnotherActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void toAnotherActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void jumpToAnotherActivity(Activity activity, Class<?> cls) {
        jumpToAnotherActivity(activity, new Intent(activity, cls));
    }

    public static void jumpToAnotherActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
    }

    public static void jumpToAnotherActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
    }
}
