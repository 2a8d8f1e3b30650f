/*
 * Draws a chart header as a plain View: a vertical divider at a fixed x position, optional title
 * lines right-aligned to its left, and an optional tip left-aligned to its right. The three
 * drawing steps share one Paint and take their x position from getViewWidth, which keeps both
 * texts on either side of the line. Setting the title or tip stores the string and schedules a
 * redraw, and a null string is simply not drawn.
 */
package com.telvafen.ihuanxiao.widgets.Chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telvafen.ihuanxiao.R;

/**
 * 图表标题
 */
public class ChartTitle extends View {

    private Paint mPaint;

    public ChartTitle(Context context) {
        this(context, null);
    }

    public ChartTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Shared by all three drawing steps, so each text step sets its own alignment first and
        // never relies on the alignment the other step left behind.
        mPaint = new Paint();
        mPaint.setColor(getContext().getResources().getColor(R.color.lqj_999));
        mPaint.setTextSize(dp2px(12));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTitleLine(canvas);
        drawTitleTextLeft(canvas);
        drawTitleTextRight(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 绘制分隔线
     */
    private void drawTitleLine(Canvas canvas) {
        // The divider runs from 5dp below the top down to the measured bottom, at x =
        // getViewWidth().
        canvas.drawLine(getViewWidth(), dp2px(5), getViewWidth(), getMeasuredHeight(), mPaint);
    }

    /**
     * 绘制标题
     */
    private void drawTitleTextLeft(Canvas canvas) {
        if (mTitle != null) {
            String[] strTilte = mTitle.split("\n");
            for (int i = 0; i < strTilte.length; i++) {
                // Line height is |ascent + descent|. With ascent -22 and descent 6 px that gives
                // 16, and with 5dp = 10 px the line at index i has its baseline at (i+1)*26, so 26
                // then 52. Each "\n"-separated piece has its right edge 10dp left of the divider.
                float ordinateTextHeight = Math.abs(mPaint.ascent() + mPaint.descent());
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(strTilte[i], getViewWidth() - dp2px(10), (i + 1) * (dp2px(5) + ordinateTextHeight), mPaint);
            }
        }
    }

    /**
     * 绘制提示
     */
    private void drawTitleTextRight(Canvas canvas) {
        if (mTips != null) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            float ordinateTextHeight = Math.abs(mPaint.ascent() + mPaint.descent());
            // The tip starts 5dp right of the divider, on the same baseline as the first title
            // line.
            canvas.drawText(mTips, getViewWidth() + dp2px(5), dp2px(5) + ordinateTextHeight, mPaint);
        }
    }

    /**
     * 实现dp转像素
     */
    private int dp2px(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 5dp at density 1.5 is 7.5, which becomes 8.0
        // and then 8.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Field initializers run after super() returns, so getContext() is already usable here. This
     * 15dp margin is added to the label width in getViewWidth.
     */
    private int originAxisX = dp2px(15);

    /**
     * 获取测量宽度
     */
    public int getViewWidth() {
        // The result is 15dp plus the width of "230" at 12dp text, so at density 2 it is 30 px
        // plus that width. A new Paint is built on every call.
        float ordinateTextWidth = 0;
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setTextSize(dp2px(12));
        p.setTextAlign(Paint.Align.RIGHT);
        float ordinateTextWidthTemp = p.measureText("230");
        if (ordinateTextWidth < ordinateTextWidthTemp) {
            ordinateTextWidth = ordinateTextWidthTemp;
        }
        return (int) (originAxisX + ordinateTextWidth);
    }

    private String mTitle;

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
        // postInvalidate only queues the redraw, so this setter may be called off the UI thread;
        // the same holds for setmTips.
        postInvalidate();
    }

    private String mTips;

    public String getmTips() {
        return mTips;
    }

    public void setmTips(String mTips) {
        this.mTips = mTips;
        postInvalidate();
    }
}
