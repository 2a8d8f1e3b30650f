/*
 * Builds ShareSDK requests for several channels from one title, text, picture address and link,
 * all fixed when the object is made. Each public share method except the text-message one first
 * calls isInstalled, which stops with a toast when the channel's client is missing. Both WeChat
 * targets go through shareWebPage with the same web-page fields. share hands the parameters to the
 * named Platform with this object as listener, so the three callbacks report the outcome. toast
 * posts every message to the main thread through the shared handler.
 */
package com.telvafen.ihuanxiao.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telvafen.ihuanxiao.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享: one title, text, picture and link, sent to the channel the user picks in ShareDailog. The
 * channels are filled the way NewsActivity fills them. The outcome is shown as a toast.
 */
public class ShareUtils implements PlatformActionListener {

    private final Context mContext;
    private final String mTitle;
    private final String mContent;
    private final String mIconUrl;
    private final String mUrl;
    /**
     * Bound to the main looper, so every toast runs on the UI thread whichever thread calls toast.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ShareUtils(Context context, String title, String content, String iconUrl, String url) {
        mContext = context;
        mTitle = title;
        mContent = content;
        mIconUrl = iconUrl;
        mUrl = url;
        // ShareSDK's set-up runs for every new instance, before any share method looks a channel
        // up.
        ShareSDK.initSDK(context);
    }

    // 微信好友
    public void shareWeChat() {
        shareWebPage(Wechat.NAME, "没安装微信客户端，请先安装，谢谢！");
    }

    // 微信朋友圈
    public void shareWeChatCircle() {
        shareWebPage(WechatMoments.NAME, "没安装微信客户端，请先安装，谢谢！");
    }

    // 新浪微博: no link field, so the link follows the text after a space
    public void shareWeibo() {
        if (isInstalled(SinaWeibo.NAME, "没安装微博客户端，请先安装，谢谢！")) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText(mContent + " " + mUrl);
            sp.setImageUrl(mIconUrl);
            share(SinaWeibo.NAME, sp);
        }
    }

    // QQ空间
    public void shareTencentZone() {
        // The QZone share is gated on the QQ client, with the same check and message as
        // shareTencentFriend.
        if (isInstalled(QQ.NAME, "没安装QQ客户端，请先安装，谢谢！")) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(mTitle);
            sp.setTitleUrl(mUrl);
            sp.setText(mContent);
            sp.setImageUrl(mIconUrl);
            // The site name and site address repeat the title and the link.
            sp.setSite(mTitle);
            sp.setSiteUrl(mUrl);
            share(QZone.NAME, sp);
        }
    }

    // QQ好友
    public void shareTencentFriend() {
        if (isInstalled(QQ.NAME, "没安装QQ客户端，请先安装，谢谢！")) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(mTitle);
            sp.setTitleUrl(mUrl);
            sp.setText(mContent);
            sp.setImageUrl(mIconUrl);
            share(QQ.NAME, sp);
        }
    }

    // 短信: no install check
    public void shareMessage() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setAddress("");
        // The link is appended directly after the text with no separator.
        sp.setText(mContent + mUrl);
        sp.setImageUrl("");
        sp.setTitle(mTitle);
        share(ShortMessage.NAME, sp);
    }

    // 复制链接
    public void onCopy() {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the link goes on the clipboard, as plain text under the label "text", and the
        // success toast follows.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", mUrl));
        toast(mContext.getString(R.string.helpers_copy_success));
    }

    private void shareWebPage(String platformName, String notInstalled) {
        if (isInstalled(platformName, notInstalled)) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(mTitle);
            sp.setText(mContent);
            sp.setImageUrl(mIconUrl);
            sp.setUrl(mUrl);
            // Marks the request as a web-page share, so the url set above is the target of the
            // shared card.
            sp.setShareType(Platform.SHARE_WEBPAGE);
            share(platformName, sp);
        }
    }

    private void share(String platformName, Platform.ShareParams sp) {
        Platform platform = ShareSDK.getPlatform(mContext, platformName);
        // Registering this object before share() is what routes the outcome to onComplete, onError
        // or onCancel below.
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    private boolean isInstalled(String platformName, String notInstalled) {
        // Each check looks the platform up again. isClientValid decides whether the channel's app
        // can take the share, and when it cannot, the caller builds no request.
        if (!ShareSDK.getPlatform(mContext, platformName).isClientValid()) {
            toast(notInstalled);
            return false;
        }
        return true;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        toast(mContext.getString(R.string.helpers_share_success));
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The stack trace goes to the log, and the user only sees the generic failure text.
        throwable.printStackTrace();
        toast(mContext.getString(R.string.helpers_share_failure));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        toast(mContext.getString(R.string.helpers_share_cancel));
    }

    // the share callbacks may come on another thread
    private void toast(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
