/*
 * FrameLayout that shows text collapsed to three lines with a toggle link when the text needs more
 * lines, and shows it in full with no link otherwise. The layout is inflated into the view itself;
 * setText counts the lines and picks the collapsed or short form, the link's click flips isExpand
 * between all lines and three, and setIsExpand reapplies a chosen state after the next layout
 * pass. setText and setInitViewMargin cast the layout params to LinearLayout.LayoutParams, so the
 * view must sit in a LinearLayout and already have params.
 */
package com.telvafen.ihuanxiao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;

/**
 * 介绍内容展开/收缩式TextView
 */
public class MyTextView extends FrameLayout {
    TextView contentView, openView;
    protected boolean isExpand = false;
    public OnStateChangeListener onStateChangeListener;
    /**
     * Lines shown while collapsed, and the count a text must exceed before the toggle appears.
     */
    private int defaultLine = 3;

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.set_meal_collapsible_textview, this);
        contentView = (TextView) findViewById(R.id.tv_content);
        openView = (TextView) findViewById(R.id.tv_allWord);

        openView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isExpand = !isExpand;

                if (onStateChangeListener != null) {
                    onStateChangeListener.onStateChange(isExpand);
                }
                if (isExpand) {
                    // getLineCount is the laid-out count, so expanding shows every line of the
                    // current text.
                    contentView.setLines(contentView.getLineCount());
                    openView.setText("[收起]");

                } else {
                    contentView.setLines(defaultLine);
                    openView.setText("[阅读全文]");
                }
            }
        });
    }


    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTextView(Context context) {
        this(context, null);
    }

    public void setText(String text) {

        contentView.setText(text);
        int count;
        // Before the TextView is laid out it has no Layout and getLineCount returns 0, so the
        // count is estimated by measuring instead.
        if (contentView.getLayout() == null) {
            count = getLineNumber();
        } else {
            count = contentView.getLineCount();
        }

        // text must not be null; empty text hides both the content and the link.
        if (text.isEmpty()) {
            contentView.setVisibility(GONE);
            openView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
        }

        if (count > defaultLine) {
            //显示阅读全部
            contentView.setLines(defaultLine);
            openView.setVisibility(VISIBLE);
            // A new long text always starts collapsed, whatever the previous state.
            isExpand = false;
            openView.setText("[阅读全文]");

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            lp.setMargins(0, 0, 0,0);
            setLayoutParams(lp);
        } else {
            contentView.setLines(count);
            Log.e("count", count+"");
            openView.setVisibility(GONE);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            // Only the short form gets a 14 px bottom margin; both branches overwrite margins set
            // by setInitViewMargin, so that call has to come after setText.
            lp.setMargins(0, 0, 0,14);
            setLayoutParams(lp);
        }
    }

    private int getLineNumber() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width is capped at the full display width and height is left free, so the measured
        // height covers every line. Example: 130 px measured with 40 px lines gives 3 by integer
        // division.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(wm.getDefaultDisplay().getWidth(), View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthMeasureSpec, heightMeasureSpec);

        int lineHeight = contentView.getLineHeight();
        int lineNumber = contentView.getMeasuredHeight() / lineHeight;
        return lineNumber;
    }


    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public interface OnStateChangeListener {
        /**
         * 内容收缩或展开的状态改变回调
         *
         * @param isExpand
         */
        void onStateChange(boolean isExpand);
    }

    public void setIsExpand(final boolean isExpand) {
        this.isExpand = isExpand;
       final int count;
        if (contentView.getLayout() == null) {
            count = getLineNumber();
        } else {
            count = contentView.getLineCount();
        }

        contentView.post(new Runnable() {
            @Override
            public void run() {
                // The runnable runs after the pending layout pass, when getLineCount reflects the
                // real layout.
                contentView.setLines(contentView.getLineCount());

                // setText resets isExpand to false for long text, so the requested state is stored
                // again right after it and applied only when the text exceeds defaultLine.
                setText(contentView.getText().toString());
                MyTextView.this.isExpand = isExpand;

                if (count > defaultLine) {
                    if (isExpand) {
                        contentView.setLines(contentView.getLineCount());
                        openView.setText("[收起]");

                    } else {
                        contentView.setLines(defaultLine);
                        openView.setText("[阅读全文]");
                    }
                }
            }
        });
    }

    public void setInitViewMargin(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        setLayoutParams(lp);
    }

}
