/*
 * Measures a SwipeMenuListView at the full height of all its rows, so that an enclosing scrolling
 * parent does the scrolling instead of the list; only the height spec is replaced, and the width
 * spec passes through unchanged.
 */
package com.telvafen.ihuanxiao.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * 嵌在ScrollView中使用的侧滑菜单列表：按全部内容的高度测量，自身不再滚动
 */
public class SwipeListViewNoScroll extends SwipeMenuListView {

    public SwipeListViewNoScroll(Context context) {
        super(context);
    }

    public SwipeListViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeListViewNoScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the size in its low 30 bits and the mode in the top two, so
        // Integer.MAX_VALUE >> 2 is the largest size that fits; AT_MOST with it lets ListView add
        // up the height of every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
