/*
 * Builds rounded-rectangle backgrounds and text colour lists in code. Each state variant becomes a
 * GradientDrawable made by createShape, and the variants are combined in a StateListDrawable or
 * ColorStateList in the order pressed, disabled, normal. The overloaded setStrokeSelector methods
 * each fill in default stroke colours and delegate to the nine-colour version.
 */
package com.telvafen.ihuanxiao.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * 代码设置按钮背景：圆角、按下、不可用三种状态的颜色
 * Radii and stroke widths are in dp; colours are colour resource ids.
 */
public class ButtonSelector {

    /**
     * A StateListDrawable or ColorStateList uses the first entry that matches. Pressed therefore
     * requires enabled and is added first, and the empty normal set, which matches every state,
     * must stay last.
     */
    private static final int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
    /**
     * A negative attribute means the state is absent, so this entry matches views that are not
     * enabled.
     */
    private static final int[] STATE_DISABLED = new int[]{-android.R.attr.state_enabled};
    private static final int[] STATE_NORMAL = new int[]{};

    /**
     * 纯色圆角背景
     */
    public static void setCorner(Context context, View view, int radius, int color) {
        view.setBackgroundDrawable(createShape(context, radius, color, 0, 0));
    }

    /**
     * 纯色圆角背景，按下与不可用时换色
     */
    public static void setSelector(Context context, View view, int radius, int normal, int pressed, int disabled) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(STATE_PRESSED, createShape(context, radius, pressed, 0, 0));
        drawable.addState(STATE_DISABLED, createShape(context, radius, disabled, 0, 0));
        drawable.addState(STATE_NORMAL, createShape(context, radius, normal, 0, 0));
        view.setBackgroundDrawable(drawable);
    }

    /**
     * 带边框的圆角背景，边框各状态同色
     */
    public static void setStrokeSelector(Context context, View view, int radius, int normal, int pressed, int disabled,
                                         int stroke, float strokeWidth) {
        // The same stroke colour is passed for the normal, pressed and disabled states.
        setStrokeSelector(context, view, radius, normal, pressed, disabled, stroke, stroke, stroke, strokeWidth);
    }

    /**
     * 带边框的圆角背景，按下时边框换色，不可用时边框同常态
     */
    public static void setStrokeSelector(Context context, View view, int radius, int normal, int pressed, int disabled,
                                         int strokeNormal, int strokePressed, float strokeWidth) {
        // The disabled state reuses the normal stroke colour.
        setStrokeSelector(context, view, radius, normal, pressed, disabled, strokeNormal, strokePressed, strokeNormal, strokeWidth);
    }

    /**
     * 带边框的圆角背景，填充与边框各有三种状态
     */
    public static void setStrokeSelector(Context context, View view, int radius, int normal, int pressed, int disabled,
                                         int strokeNormal, int strokePressed, int strokeDisabled, float strokeWidth) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(STATE_PRESSED, createShape(context, radius, pressed, strokePressed, strokeWidth));
        drawable.addState(STATE_DISABLED, createShape(context, radius, disabled, strokeDisabled, strokeWidth));
        drawable.addState(STATE_NORMAL, createShape(context, radius, normal, strokeNormal, strokeWidth));
        view.setBackgroundDrawable(drawable);
    }

    /**
     * 文字颜色随按下、不可用变化
     */
    public static void setTextColorSelector(Context context, TextView view, int normal, int pressed, int disabled) {
        int[][] states = new int[][]{STATE_PRESSED, STATE_DISABLED, STATE_NORMAL};
        // The colours must line up with the states array index by index: pressed, disabled,
        // normal.
        int[] colors = new int[]{getColor(context, pressed), getColor(context, disabled), getColor(context, normal)};
        view.setTextColor(new ColorStateList(states, colors));
    }

    /**
     * A stroke width of 0 draws no border.
     */
    private static Drawable createShape(Context context, int radius, int color, int strokeColor, float strokeWidth) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // The radius is in dp; 4 dp at density 3 gives a 12 px corner.
        shape.setCornerRadius(radius * density);
        shape.setColor(getColor(context, color));
        // With a width of 0, strokeColor is never resolved, so the 0 that setCorner and
        // setSelector pass for it is never looked up.
        if (strokeWidth > 0) {
            // Half a dp still draws at least one pixel.
            shape.setStroke(Math.max(1, Math.round(strokeWidth * density)), getColor(context, strokeColor));
        }
        return shape;
    }

    private static int getColor(Context context, int colorRes) {
        // The argument is a colour resource id, not an ARGB value, and Resources throws
        // NotFoundException for an unknown id.
        return context.getResources().getColor(colorRes);
    }
}
