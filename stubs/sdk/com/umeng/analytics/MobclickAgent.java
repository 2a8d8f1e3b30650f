/*
 * Plain stand-in for the Umeng analytics service (com.umeng.analytics.MobclickAgent). There is no
 * analytics service here: events are accepted and nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }
}
