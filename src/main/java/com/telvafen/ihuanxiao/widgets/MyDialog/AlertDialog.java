/*
 * Builds an alert with an optional title, an optional message and up to two buttons. builder()
 * inflates the layout, hides every part and sizes the panel. The setters fill in text and
 * listeners and record what was set in flags. show() reads the flags to make parts visible and
 * fills in defaults before displaying. Subclasses can swap the layout through getLayoutId and look
 * up extra views through onBuild.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;

/**
 * 提示对话框：标题、内容、确定/取消按钮
 */
public class AlertDialog {

    /**
     * Call builder() before any setter or show(), because the setters use the views and dialog
     * that builder() creates.
     */
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private ImageView img_line;
    private Display display;
    /**
     * These four flags are set only by the setters and read only by setLayout, which decides
     * visibility from them.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    /**
     * Only the display is read here; nothing is inflated until builder().
     */
    public AlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * 构造Dialog
     */
    public AlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                getLayoutId(), null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        // Each part starts hidden, so only what the setters ask for, or setLayout's defaults, is
        // shown.
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = (ImageView) view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小：屏幕宽度的85%
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        // Called after the dialog and its views are set up; the hook gets the inflated root to
        // look up its own views.
        onBuild(view);

        return this;
    }

    /**
     * The dialog's layout: title, message and the two buttons, with the ids used above.
     */
    protected int getLayoutId() {
        // An override must keep the ids builder() looks up, or those lookups return null.
        return R.layout.view_alert_dialog;
    }

    /**
     * For a dialog with more views in its layout: they are looked up here.
     */
    protected void onBuild(View view) {
    }

    /**
     * 设置标题，空串显示"标题"
     */
    public AlertDialog setTitle(String title) {
        showTitle = true;
        // Only the empty string gets the placeholder; a string of spaces is shown as given.
        if ("".equals(title)) {
            txt_title.setText("标题");
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    /**
     * 设置内容，空串显示"内容"
     */
    public AlertDialog setMsg(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    /**
     * 确定按钮：先回调再关闭，空串显示"确定"
     */
    public AlertDialog setPositiveButton(String text,
                                         final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText("确定");
        } else {
            btn_pos.setText(text);
        }
        // The caller's listener runs first, then the dialog closes; a null listener just closes
        // it.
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

    /**
     * 取消按钮：先回调再关闭，空串显示"取消"
     */
    public AlertDialog setNegativeButton(String text,
                                         final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {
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

    /**
     * 只关闭对话框的"取消"按钮
     */
    public AlertDialog setNegativeButton() {
        return setNegativeButton("取消", null);
    }

    /**
     * 设置一些默认操作
     */
    protected void setLayout() {
        // With neither title nor message, the title shows "提示".
        if (!showTitle && !showMsg) {
            txt_title.setText("提示");
            txt_title.setVisibility(View.VISIBLE);
        }

        // setLayout only ever makes parts visible, so a part stays hidden unless a setter or a
        // default asked for it.
        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        // With no button at all, a "确定" button closes the dialog.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            // Reached only when no button setter ran, so no caller listener is replaced.
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // The divider image is shown only when both buttons are.
        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_neg.setVisibility(View.VISIBLE);
            img_line.setVisibility(View.VISIBLE);
        }

        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        // Visibility is settled here so setters can be called in any order before showing.
        setLayout();
        dialog.show();
    }
}
