/*
 * An immutable chart point with a centre and a radius; only the centre coordinates have getters.
 */
package com.telvafen.ihuanxiao.widgets.Chart;

/**
 * 图表上的一个数据圆点：圆心坐标和半径
 */
public class Circle {
    private float x;
    private float y;
    private int r;

    public Circle(float x, float y, int r) {
        this.x = x;
        this.y = y;
        this.r = r;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
