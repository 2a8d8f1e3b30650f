/*
 * Builds and shows an agreement dialog. The constructor reads the default display, builder()
 * inflates view_package_deal_dialog, wires the button and sizes the panel from that display, and
 * the setters then fill the views that builder() created. Without setPositiveButton the button
 * still closes the dialog, through the listener that builder() installs.
 */
package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;

/**
 * 购买协议对话框：标题、可滚动的协议正文、"同意"按钮。
 * 同意 runs the caller's listener and closes; back or a tap outside only closes.
 */
public class PackageDealDialog {

    /**
     * Call builder() before any setter or show(), because the setters use the views and dialog
     * that builder() creates.
     */
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_pos;
    private Display display;

    public PackageDealDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Read once here; builder() sizes the panel from it, e.g. a 1080x1920 display gives a
        // panel of 918 by 1344 pixels.
        display = windowManager.getDefaultDisplay();
    }

    /**
     * 构造Dialog
     */
    public PackageDealDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_package_deal_dialog, null);

        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only runs after builder() has assigned dialog below, so the field is
                // set by then.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        // 宽为屏幕的85%，高为屏幕的70%，正文在其中滚动
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.85), (int) (display.getHeight() * 0.7)));

        return this;
    }

    /**
     * 设置协议正文和标题
     *
     * @param text  协议正文
     * @param title 标题
     */
    public PackageDealDialog setTitle(String text, String title) {
        // Note the order: the first argument is the body text and the second is the title.
        txt_title.setText(title);
        txt_msg.setText(text);
        return this;
    }

    /**
     * "同意"按钮：先回调再关闭
     */
    public PackageDealDialog setPositiveButton(final View.OnClickListener listener) {
        // Replaces the dismiss-only listener from builder(); with a null listener the button still
        // just closes the dialog.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
