package com.telvafen.ihuanxiao.common.smssdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/**
 * 短信验证码: starts SMSSDK and passes each of its events to the screen's handler as a Message with
 * arg1 = event, arg2 = result and obj = data (what stays 0, apart from the screens' own codes).
 * The screens unregister in onDestroy.
 */
public class SmsHelp {

    private static final String APP_KEY = "YOUR_SMSSDK_APP_KEY";
    private static final String APP_SECRET = "YOUR_SMSSDK_APP_SECRET";

    public static void setSmsInit(Activity activity, final Handler handler) {
        SMSSDK.initSDK(activity, APP_KEY, APP_SECRET);
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        });
    }
}
