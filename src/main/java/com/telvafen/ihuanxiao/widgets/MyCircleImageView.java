/*
 * Draws an ImageView's content clipped to the largest circle centred in the view, and can add a
 * ring in borderColor on top. Each setter stores its value and invalidates, so onDraw picks up the
 * change on the next draw.
 */
package com.telvafen.ihuanxiao.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁成圆形，可选在外圈画一道边框
 */
public class MyCircleImageView extends ImageView {

    private boolean haveFrame = false;
    /**
     * 边框宽度，单位dp
     */
    private float borderWidth = 2.0f;
    private int borderColor = Color.WHITE;

    /**
     * Reused by every draw and reset before use rather than allocated in onDraw.
     */
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyCircleImageView(Context context) {
        super(context);
    }

    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否画边框
     */
    public void setHaveFrame(boolean haveFrame) {
        this.haveFrame = haveFrame;
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side: a 100x80 view gives centre (50, 40) and radius 40.
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Saving and restoring limits the clip to the image, so the ring drawn afterwards is not
        // cut by it.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (haveFrame) {
            // borderWidth is in dp: 2 at density 3.0 is a 6px stroke, centred at radius minus 3.
            float width = borderWidth * getResources().getDisplayMetrics().density;
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(width);
            borderPaint.setColor(borderColor);
            // The ring is drawn inside the circle so it is not clipped by the view bounds.
            canvas.drawCircle(cx, cy, radius - width / 2, borderPaint);
        }
    }
}
