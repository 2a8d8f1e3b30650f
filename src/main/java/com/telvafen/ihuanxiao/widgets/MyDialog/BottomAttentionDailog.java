package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;

/**
 * 关注相关的底部弹窗：两行按钮tv_btn1、tv_btn2和"取消"。
 * Taps on tv_btn1 and tv_btn2 go to the caller's listener, which decides whether to dismiss;
 * 取消 only closes. By default tv_btn1 reads as the question and tv_btn2 as 取消关注, and callers
 * may relabel both through the getters.
 */
public class BottomAttentionDailog {

    private Dialog dialog;
    private TextView tv_btn1;
    private TextView tv_btn2;

    public BottomAttentionDailog(Activity context, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_attention, null);
        view.setMinimumWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        tv_btn1 = (TextView) view.findViewById(R.id.tv_btn1);
        tv_btn2 = (TextView) view.findViewById(R.id.tv_btn2);
        tv_btn1.setOnClickListener(listener);
        tv_btn2.setOnClickListener(listener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public TextView getTv_btn1() {
        return tv_btn1;
    }

    public TextView getTv_btn2() {
        return tv_btn2;
    }
}
