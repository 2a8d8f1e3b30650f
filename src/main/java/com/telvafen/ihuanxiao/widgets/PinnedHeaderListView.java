/*
 * Draws a separate header view over the top of the list. onMeasure and onLayout size and place it
 * as if it were a child, and configureHeaderView asks the adapter for the state at the first
 * visible position, then moves, fades and fills the header to match. dispatchDraw paints it after
 * the rows. The header is not added as a child here, so this class does its measuring, layout and
 * drawing itself. Both setPinnedHeader and an adapter implementing PinnedHeaderAdapter are needed;
 * with either missing, configureHeaderView returns at once.
 */
package com.telvafen.ihuanxiao.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题吸顶的ListView。
 * The adapter implements PinnedHeaderAdapter and tells for each position whether the floating
 * header is hidden, shown, or pushed up by the next group's title; its scroll listener calls
 * configureHeaderView(firstVisibleItem) so the header follows the list.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        /**
         * 不显示吸顶标题
         */
        int PINNED_HEADER_GONE = 0;
        /**
         * 显示吸顶标题
         */
        int PINNED_HEADER_VISIBLE = 1;
        /**
         * 吸顶标题被下一组的标题往上推
         */
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * 某位置（含列表头）对应的吸顶标题状态
         */
        int getPinnedHeaderState(int position);

        /**
         * 按位置填写吸顶标题的内容，alpha为0到255
         */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    /**
     * Set by configureHeaderView and read by dispatchDraw to decide whether the header is painted.
     */
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置吸顶标题的View（与分组标题同一布局，单独inflate）
     */
    public void setPinnedHeader(View view) {
        mHeaderView = view;
        // The header is not a child of the list, so it needs its own fading edge off.
        if (mHeaderView != null) {
            // measureChild in onMeasure reads the header's layout params, so a header without any
            // gets full width and wrap-content height.
            if (mHeaderView.getLayoutParams() == null) {
                mHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves mAdapter null, and configureHeaderView then does nothing.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // Placed at the top first; configureHeaderView then moves it if the first visible row
            // pushes it up.
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * 根据第一个可见位置更新吸顶标题
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        int state = mAdapter.getPinnedHeaderState(position);
        switch (state) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE: {
                mHeaderViewVisible = false;
                break;
            }
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE: {
                mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
                // The header is laid out again only if an earlier push left it off the top, which
                // avoids a layout on every scroll.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            }
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
                View firstView = getChildAt(0);
                if (firstView == null) {
                    mHeaderViewVisible = false;
                    break;
                }
                // The next group's title pushes the header up and fades it as it goes.
                int bottom = firstView.getBottom();
                int headerHeight = mHeaderView.getHeight();
                int y;
                int alpha;
                // Example: a header height of 60 and a first-row bottom of 45 give y = -15 and
                // alpha = 255*45/60 = 191, so the header's bottom lines up with the row's bottom.
                // At a bottom of 60 or more the header sits at 0 and is fully opaque.
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            }
        }
        // Redraws so dispatchDraw applies the new visibility, including hiding the header in the
        // GONE case.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // Painted after the rows so it covers them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
