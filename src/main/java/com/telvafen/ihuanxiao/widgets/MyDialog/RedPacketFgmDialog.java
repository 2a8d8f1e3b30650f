/*
 * Shows a red-packet dialog with a message and two images loaded from URLs. Tapping the open
 * button posts the user token to the server. On a successful JSON reply it keeps the share fields
 * and replaces the dialog content with an "opened" layout showing the amount and text. Share
 * results from ShareSDK (success, failure, cancel) are passed through UIHandler to handleMessage
 * as arg1 codes 1, 2 and 3. handleMessage then closes the dialogs and shows a toast. Requests
 * tagged with this fragment are cancelled in onPause, and dismissal is passed on to an optional
 * dismiss listener.
 */
package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class RedPacketFgmDialog extends DialogFragment implements PlatformActionListener, Handler.Callback {
    /**
     * Static, so it is shared by every instance. Each newInstance call replaces it, and onDestroy
     * resets it to null.
     */
    static DialogClickListener mListener;

    /**
     * Set only in modifyContentView. handleMessage dismisses it when it is non-null, so it stays
     * null until a red packet has been opened.
     */
    Dialog mDialog;
    /* 分享弹窗 */
    ShareDailog shareDialog;
    /**
     * Filled from the open response. They stay null until openRedPacket succeeds, and every share
     * branch in listener2 reads them.
     */
    String shareMessage, shareDetailUrl, shareDetailPhoto, shareTitle;

    /**
     * Message and URLs go into the arguments Bundle, so onCreateDialog can read them again after
     * the fragment is recreated. The listener is stored only in the static field, so it does not
     * survive that way.
     */
    public static RedPacketFgmDialog newInstance(String footUrl, String urlBg, String message, DialogClickListener listener) {
        RedPacketFgmDialog frag = new RedPacketFgmDialog();
        Bundle b = new Bundle();
        b.putString("footUrl", footUrl);
        b.putString("urlBg", urlBg);
        b.putString("message", message);
        frag.setArguments(b);
        mListener = listener;

        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog with the app's Dialog style instead of using the default
        // DialogFragment dialog, so the layout below is the whole content.
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.dialog_red_packet, null, false);
        String footUrl = getArguments().getString("footUrl");
        String urlBg = getArguments().getString("urlBg");
        String message = getArguments().getString("message");
        ((TextView) view.findViewById(R.id.tv_look_lucky)).setText(message);

        ImageView submit = (ImageView) view.findViewById(R.id.iv_chaihongbao);
        // footUrl is shown on the open button; the chaihongbaobtn resource is the image passed to
        // the display options.
        ImageLoader.getInstance().displayImage(footUrl, submit, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.chaihongbaobtn));
        ImageView ivUrlBg = (ImageView) view.findViewById(R.id.iv_bg);
        // Background image from urlBg, using the NoLoad options variant with hongbao_one as its
        // image resource.
        ImageLoader.getInstance().displayImage(urlBg, ivUrlBg, ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.hongbao_one));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same inflater and dialog are passed on, so the network callback can swap
                // this dialog's content in place.
                openRedPacket(inflater, dialog);
            }
        });
        dialog.setContentView(view);

        return dialog;
    }

    /**
     * Posts the token to the open endpoint and, on success, hands the parsed fields to
     * modifyContentView. A null token is sent as an empty string rather than omitting the
     * parameter. The request is tagged with this fragment, so onPause can cancel it.
     */
    private void openRedPacket(final LayoutInflater inflater, final Dialog dialog) {
        String token = PgyApplication.userInfo.getToken();
        OkHttpUtils
                .post()
                .url("https://app.example:8446/app/service/v35/redPacket/open")
                .tag(this)
                .addParams("token", token != null ? token : "")
                .build()
                .execute(new Callback<String>() {

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole body as a string; this string is what onResponse
                        // receives.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the dialog keeps its unopened layout and no
                        // retry is made.
                        LogUtil.e(getClass().getName().toString(), "onError" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // optBoolean gives false when "success" is missing, so such replies
                            // change nothing. optString gives "" for missing keys. Malformed JSON
                            // falls into the catch and is only printed.
                            JSONObject js = new JSONObject(response);
                            if (js.optBoolean("success")) {
                                String footPhotoUrl = js.optString("footPhotoUrl");
                                String headPhotoUrl = js.optString("headPhotoUrl");
                                String message = js.optString("message");
                                String redPacketContent = js.optString("redPacketContent");
                                shareDetailPhoto = js.optString("shareDetailPhoto");
                                shareDetailUrl = js.optString("shareDetailUrl");
                                shareMessage = js.optString("shareMessage");
                                shareTitle = js.optString("shareTitle");
                                modifyContentView(inflater, dialog, footPhotoUrl, headPhotoUrl, message, redPacketContent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Inflates the opened layout and adds it to the dialog first, so dialog.findViewById can reach
     * its views while they are filled in. It also records the dialog in mDialog for handleMessage.
     */
    public void modifyContentView(LayoutInflater inflater, final Dialog dialog, String footPhotoUrl,
                                  String headPhotoUrl, String message, String redPacketContent) {
        mDialog = dialog;
        View layout = inflater.inflate(R.layout.dialog_red_packet_open, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));

        ((TextView) dialog.findViewById(R.id.tv_hongbao_money)).setText("¥" + message);
        ((TextView) dialog.findViewById(R.id.tv_gongxigongxi)).setText(redPacketContent);
        ImageView iv_fenx_img = (ImageView) dialog.findViewById(R.id.xiaoxihbao_fenx_img);
        // The share image in the opened layout is hidden, so this view offers no way into sharing.
        iv_fenx_img.setVisibility(View.GONE);
        ImageView iv_openBg = (ImageView) dialog.findViewById(R.id.iv_openBg);
        ImageLoader.getInstance().displayImage(headPhotoUrl, iv_openBg, ImageLoaderUtils.getDisplayImageOptions());
        View xiaoxihbao_close_img = dialog.findViewById(R.id.xiaoxihbao_close_img);
        xiaoxihbao_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing dismisses the Dialog itself, which also ends the DialogFragment and
                // triggers onDismiss below.
                dialog.dismiss();
            }
        });

        // Makes the opened layout the dialog's content, replacing the unopened view set in
        // onCreateDialog.
        dialog.setContentView(layout);


    }

    /**
     * Returns true when the Wechat client is usable. Otherwise it shows a "client not installed"
     * toast and returns false, so the caller skips the share.
     */
    private boolean isInstallWeiChat() {
        Platform qq = ShareSDK.getPlatform(getContext(), Wechat.NAME);
        if (!qq.isClientValid()) {
            Toast.makeText(getContext(), "没安装微信客户端，请先安装，谢谢！", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * 分享成功
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Code 1 marks success. arg2 carries the action code and obj the platform; the message is
        // handed to UIHandler with this fragment as the callback.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 分享失败
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Code 2 marks failure, and obj carries the Throwable instead of the platform.
        throwable.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = i;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 取消分享
     */
    @Override
    public void onCancel(Platform platform, int i) {
        // Code 3 marks cancellation, with the platform in obj.
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Same check as isInstallWeiChat, but for the SinaWeibo client and with a Weibo-specific
     * toast.
     */
    private boolean isInstallWeibo() {
        Platform qq = ShareSDK.getPlatform(getContext(), SinaWeibo.NAME);
        if (!qq.isClientValid()) {
            Toast.makeText(getContext(), "没安装微博客户端，请先安装，谢谢！", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Same check for the QQ client. The QQ and QZone branches in listener2 both use it.
     */
    private boolean isInstallQQ() {
        Platform qq = ShareSDK.getPlatform(getContext(), QQ.NAME);
        if (!qq.isClientValid()) {
            Toast.makeText(getContext(), "没安装QQ客户端，请先安装，谢谢！", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Dismisses the opened dialog first, then closes the share dialog if it is showing, and toasts
     * success, failure or cancel by arg1. Any other arg1 value only dismisses mDialog. It returns
     * false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {

        if (mDialog != null) mDialog.dismiss();
        switch (msg.arg1) {
            case 1: {
                // 成功
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                Toast.makeText(getContext(), "分享成功!",
                        Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: {
                // 失败
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                Toast.makeText(getContext(), "分享失败!",
                        Toast.LENGTH_SHORT).show();
            }
            break;
            case 3: {
                // 取消

                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                Toast.makeText(getContext(), "取消分享！",
                        Toast.LENGTH_SHORT).show();
            }
            break;
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any open request still pending, so no response arrives after the fragment is
        // paused; that open is dropped, not resumed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static listener so it is not held after this fragment is destroyed.
        mListener = null;
    }

    /*
   分享按钮事件监听
    */
    private View.OnClickListener listener2 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each case builds ShareParams from the stored share fields for one target. Every case
            // except short message first checks that the client is installed. Results come back
            // through onComplete, onError or onCancel, except for the short-message and copy
            // cases.
            switch (v.getId()) {
                case R.id.tv_wechat_haoyou: {
                    if (isInstallWeiChat()) {
                        // 微信好友
                        Platform.ShareParams wechat = new Platform.ShareParams();
                        wechat.setTitle(shareTitle);
                        wechat.setText(shareMessage);
                        wechat.setImageUrl(shareDetailPhoto);
                        wechat.setUrl(shareDetailUrl);
                        // Wechat and Moments share as a webpage card built from title, text, image
                        // and URL.
                        wechat.setShareType(Platform.SHARE_WEBPAGE);
                        Platform weixin = ShareSDK
                                .getPlatform(getContext(), Wechat.NAME);
                        weixin.setPlatformActionListener(RedPacketFgmDialog.this);
                        weixin.share(wechat);

                    }
                }
                break;
                case R.id.tv_wechat_quanquan: {
                    if (isInstallWeiChat()) {
                        // 朋友 圈
                        Platform.ShareParams wechatMoments = new Platform.ShareParams();

                        wechatMoments.setTitle(shareTitle);
                        wechatMoments.setText(shareMessage);
                        wechatMoments.setImageUrl(shareDetailPhoto);
                        wechatMoments.setUrl(shareDetailUrl);
                        wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                        Platform weixin = ShareSDK
                                .getPlatform(getContext(), WechatMoments.NAME);
                        weixin.setPlatformActionListener(RedPacketFgmDialog.this);
                        weixin.share(wechatMoments);
                    }
                }
                break;
                case R.id.tv_weibo: {
                    if (isInstallWeibo()) {
                        // 新浪微博
                        Platform.ShareParams sp = new Platform.ShareParams();
                        // Weibo gets no separate URL field, so the link is appended to the text:
                        // message "Hi" and URL "u" give "Hi u".
                        sp.setText(shareMessage + " " + shareDetailUrl);
                        sp.setImageUrl(shareDetailPhoto);
                        Platform weibo = ShareSDK.getPlatform(
                                getContext(), SinaWeibo.NAME);
                        weibo.setPlatformActionListener(RedPacketFgmDialog.this);
                        weibo.share(sp);
                    }
                }
                break;
                case R.id.tv_qq_znone: {
                    if (isInstallQQ()) {
                        // QQ空间
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle(shareTitle);
                        sp.setTitleUrl(shareDetailUrl);
                        // 设置显示文本
                        sp.setText(shareMessage);
                        // 网络图片
                        sp.setImageUrl(shareDetailPhoto);
                        // QZone also gets the title as the site name and the detail URL as the
                        // site URL.
                        sp.setSite(shareTitle);
                        sp.setSiteUrl(shareDetailUrl);
                        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                        qzone.setPlatformActionListener(RedPacketFgmDialog.this); // 设置分享事件回调
                        // 执行图文分享
                        qzone.share(sp);

                    }
                }
                break;
                case R.id.tv_qq_haoyou: {
                    if (isInstallQQ()) {
                        // QQ好友
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle(shareTitle);
                        sp.setTitleUrl(shareDetailUrl);
                        // 设置显示文本
                        sp.setText(shareMessage);
                        // 网络图片
                        sp.setImageUrl(shareDetailPhoto);
                        // QQ and QZone look up the platform without a context argument, unlike the
                        // Wechat and Weibo branches.
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        qq.setPlatformActionListener(RedPacketFgmDialog.this); // 设置分享事件回调
                        // 执行图文分享
                        qq.share(sp);
                    }
                }
                break;

                case R.id.tv_short_message: {
                    // 短信
                    Platform.ShareParams sp = new Platform.ShareParams();
                    // Short message goes out with no recipient and no install check. No action
                    // listener is set, so no result toast follows.
                    sp.setAddress("");
                    sp.setText(shareMessage);
                    sp.setTitle(shareTitle);
                    sp.setImageUrl(shareDetailPhoto);
                    Platform message = ShareSDK.getPlatform(ShortMessage.NAME);
                    message.share(sp);
                }
                break;
                case R.id.tv_copy_lianjie:
                    // 复制链接
                    ClipboardManager myClipboard = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                    // Copies only the detail URL, with the clip label "text", and confirms with a
                    // toast.
                    ClipData myClip = ClipData.newPlainText("text", shareDetailUrl);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(getContext(), "成功复制链接", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    /**
     * 监听Dialog消失事件
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs the fragment's normal dismiss handling first, then notifies the optional listener
        // if one was set.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    private VouchersFgmDialog.OnDismissListener onDismissListener;
    /**
     * Negative and positive click callbacks, held only through the static mListener field.
     */
    public interface DialogClickListener {
        void doNegativeClick();
        void doPositiveClick();
    }

    public VouchersFgmDialog.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    /**
     * Replaces any earlier listener. Passing null stops the notification in onDismiss.
     */
    public void setOnDismissListener(VouchersFgmDialog.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
