/*
 * Shows a delete icon in the right compound-drawable slot of an EditText only while the field is
 * focused and not empty, and clears the text when a touch ends over that icon. setDrawable runs
 * once at construction, after each text change and on each focus change, and it keeps whatever
 * left, top and bottom drawables are already set.
 */
package com.telvafen.ihuanxiao.widgets.changepassward;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.telvafen.ihuanxiao.R;

/**
 * 带删除按钮的输入框：有焦点且有内容时右侧显示删除图标，点击图标清空内容
 */
public class EditTextWithDel extends EditText {

    private Drawable imgDelete;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // setCompoundDrawables uses a drawable's bounds as they are, so they are set here to 18 dp
        // square; at density 3 that is 54 px.
        imgDelete = getResources().getDrawable(R.mipmap.edittext_delete);
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        imgDelete.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDrawable();
            }
        });
        setDrawable();
    }

    /**
     * 设置删除图片：只在有焦点且有内容时显示
     */
    private void setDrawable() {
        Drawable[] drawables = getCompoundDrawables();
        // length() < 1 covers empty text; either an empty field or a lost focus removes only the
        // right drawable.
        if (length() < 1 || !isFocused()) {
            setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
        } else {
            setCompoundDrawables(drawables[0], drawables[1], imgDelete, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setDrawable();
    }

    /**
     * 处理删除事件：抬起点落在删除图标上时清空内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the end of a touch counts, and only while the icon is actually shown, which the
        // identity check against the right slot confirms.
        if (imgDelete != null && getCompoundDrawables()[2] == imgDelete
                && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            // The icon sits in the right padding area; a tap there clears the text.
            int right = getWidth() - getPaddingRight();
            // Example: width 400, right padding 40, icon 54 px wide and drawable padding 10 give
            // right 360 and left 296, so an ACTION_UP with x from 296 to 400 clears the text.
            int left = right - imgDelete.getBounds().width() - getCompoundDrawablePadding();
            if (x >= left && x <= getWidth()) {
                setText("");
                // The superclass then receives a cancel instead of a tap-up, and View does not
                // perform a click on a cancel.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }
}
