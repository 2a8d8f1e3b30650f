/*
 * Clips an ImageView's drawing to a rounded rectangle over the whole view, turning the 8 dp corner
 * radius into pixels at each draw.
 */
package com.telvafen.ihuanxiao.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角矩形的ImageView：图片按圆角裁剪后绘制
 */
public class XCRoundRectImageView extends ImageView {

    /**
     * 圆角半径，单位dp
     */
    private static final float RADIUS_DP = 8;

    /**
     * Reused across frames, so onDraw allocates no Path or RectF; the path is reset before each
     * use.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public XCRoundRectImageView(Context context) {
        super(context);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: at density 2.0 the radius is 16 px.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving first and restoring to the saved count confines the clip to the image's own
        // drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
