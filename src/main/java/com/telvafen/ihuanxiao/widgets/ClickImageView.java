/*
 * Gives an ImageView press feedback: alpha drops to half while a touch is down and returns to full
 * when the touch lifts or is cancelled.
 */
package com.telvafen.ihuanxiao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 按下时半透明的ImageView，松开或取消时恢复
 */
public class ClickImageView extends ImageView {

    public ClickImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickImageView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1.0f);
                break;
        }
        // Touch handling and the return value stay with the base class; the up or cancel that
        // restores alpha arrives only if the down returned true, as it does for a clickable view.
        return super.onTouchEvent(event);
    }
}
