/*
 * A single-line TextView with centred text for tag labels. Its padding is 12 dp at the sides and 6
 * dp at the top and bottom, converted to pixels. Every constructor runs the same init.
 */
package com.telvafen.ihuanxiao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 流式布局里的标签文字：文字居中，四周留白，边框由背景给出
 */
public class BorderTextView extends TextView {

    public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BorderTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this gives 24 px and 12 px; the int cast drops any fraction, so density 1.5
        // gives 18 px and 9 px.
        int h = (int) (12 * density);
        int v = (int) (6 * density);
        setPadding(h, v, h, v);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }
}
