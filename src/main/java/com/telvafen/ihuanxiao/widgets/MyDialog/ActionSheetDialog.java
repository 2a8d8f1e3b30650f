/*
 * Builds a bottom-anchored menu dialog whose rows are made from items collected before showing.
 * builder() inflates the layout and creates the Dialog. The setters change that dialog or add to
 * the item list. show() turns the list into rows and displays the dialog. A tap on any row, or on
 * the cancel row, closes the dialog.
 */
package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的选项菜单：可选标题，若干选项，最下面是"取消"。
 * Items are numbered from 1 in the order added; tapping one closes the sheet and passes its number.
 */
public class ActionSheetDialog {

    /**
     * Call builder() before any setter or show(), because the setters use the views and dialog
     * that builder() creates.
     */
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_cancel;
    private LinearLayout lLayout_content;
    /**
     * Set by setTitle; setSheetItems reads it to put a divider between the title and the first
     * row.
     */
    private boolean showTitle = false;
    /**
     * Null until the first addSheetItem; setSheetItems treats null and empty alike and adds no
     * rows.
     */
    private List<SheetItem> sheetItemList;
    private Display display;

    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * 构造Dialog
     */
    public ActionSheetDialog builder() {
        // Inflated without a parent because setContentView later attaches it to the dialog.
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_actionsheet, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is read at tap time, after builder() has assigned it below.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Places the window at the bottom-left corner with no x or y offset.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    /**
     * 设置标题（灰色小字）
     */
    public ActionSheetDialog setTitle(String title) {
        // The title can be set before or after items, since rows are only built in show().
        showTitle = true;
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    /**
     * 设置点击返回键是否dismiss Dialog
     */
    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置点击外部是否dismiss Dialog
     */
    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加一个选项
     *
     * @param strItem  条目名称
     * @param color    条目字体颜色，null时为黑色
     * @param listener 点击回调
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        // Items are kept in call order; a duplicate is added as a separate row.
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /**
     * 设置条目布局
     */
    private void setSheetItems() {
        // Cleared first so a second show() rebuilds the rows rather than appending them again.
        lLayout_content.removeAllViews();
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // 50dp row height rounded to the nearest pixel: density 1.33 gives 66.5, which rounds to
        // 67.
        int height = (int) (50 * density + 0.5f);
        int size = sheetItemList.size();
        // 循环添加条目
        for (int i = 1; i <= size; i++) {
            // A final copy of the 1-based position for the click listener to capture.
            final int index = i;
            SheetItem sheetItem = sheetItemList.get(i - 1);
            final OnSheetItemClickListener listener = sheetItem.itemClickListener;

            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.actionsheet_item_selector);

            // 字体颜色
            if (sheetItem.color == null) {
                // A null color falls back to BLACK's value, parsed as a color string.
                textView.setTextColor(Color.parseColor(SheetItemColor.BLACK.getName()));
            } else {
                textView.setTextColor(Color.parseColor(sheetItem.color.getName()));
            }

            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));

            // 点击事件
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener gets the 1-based position, so the second item added passes
                        // 2; the sheet closes after it whether or not a listener was given.
                        listener.onClick(index);
                    }
                    dialog.dismiss();
                }
            });

            // A thin rule separates the items, and the title from the first item.
            if (i > 1 || showTitle) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#DDDDDD"));
                line.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));
                lLayout_content.addView(line);
            }
            lLayout_content.addView(textView);
        }
    }

    public void show() {
        // Rows are rebuilt on each show, so items added after an earlier show appear the next
        // time.
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * An inner class, so each item holds a reference to its ActionSheetDialog.
     */
    public class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        public SheetItem(String name, SheetItemColor color,
                         OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        BLACK("#222222");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
