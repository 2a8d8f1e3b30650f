/*
 * Plain stand-in for the ShareSDK social share service (cn.sharesdk.framework.ShareSDK): hands out
 * the share platforms by name. No share service is reached; see Platform.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static Context sContext;

    public static void initSDK(Context context) {
        keep(context);
    }

    public static Platform getPlatform(Context context, String name) {
        keep(context);
        return getPlatform(name);
    }

    /**
     * The platform of that name, using the context last given; null for an unknown name.
     */
    public static Platform getPlatform(String name) {
        Context context;
        synchronized (ShareSDK.class) {
            context = sContext;
        }
        if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(context);
        } else if (QQ.NAME.equals(name)) {
            return new QQ(context);
        } else if (QZone.NAME.equals(name)) {
            return new QZone(context);
        } else if (ShortMessage.NAME.equals(name)) {
            return new ShortMessage(context);
        }
        return null;
    }

    private static synchronized void keep(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
