package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telvafen.ihuanxiao.R;

/**
 * 分享弹框：微信好友、朋友圈、微博、QQ空间、QQ好友、短信、复制链接。
 * A tap on a channel goes to the caller's listener, which switches on the view id
 * (tv_wechat_haoyou, tv_wechat_quanquan, tv_weibo, tv_qq_znone, tv_qq_haoyou, tv_short_message,
 * tv_copy_lianjie) and closes the dialog itself; 取消 only closes.
 */
public class ShareDailog extends Dialog {

    private static final int[] CHANNEL_IDS = {
            R.id.tv_wechat_haoyou, R.id.tv_wechat_quanquan, R.id.tv_weibo, R.id.tv_qq_znone,
            R.id.tv_qq_haoyou, R.id.tv_short_message, R.id.tv_copy_lianjie};

    public ShareDailog(Context context, View.OnClickListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        for (int id : CHANNEL_IDS) {
            view.findViewById(id).setOnClickListener(listener);
        }
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // 从底部弹出，宽度铺满
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
