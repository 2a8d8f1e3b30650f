/*
 * Draws a horizontally scrollable chart of blood readings. Each BloodBean gets a heart-rate bar
 * over a gray slot, with a date label beneath it, and two curved lines of dots show the high and
 * low blood values, all on one vertical scale where 10 sits on the axis and 260 at the top. onDraw
 * recomputes the axis height and slot width from the view size, then paints in a fixed order;
 * drawCircle fills circleListMap, which drawCircleLine reads in the same pass. Touch events go to
 * a GestureDetector whose listener turns drags and flings into Scroller animations through
 * smoothScrollBy, and computeScroll applies them with scrollTo. The setters replace the data or
 * highlight state and request a redraw.
 */
package com.telvafen.ihuanxiao.widgets.Chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.BloodBean;

import java.util.ArrayList;
import java.util.HashMap;

public class ChartColumn extends View {
    /**
     * 底部文字区域的高度
     */
    private int textContentHeigh = dp2px(50);
    /**
     * 数据点和文字坐标
     */
    private ArrayList<BloodBean> columnData = new ArrayList<BloodBean>();
    /**
     * Labels drawn under the slots, matched to columnData by position; each list is drawn over its
     * own length, so they may differ in size.
     */
    private ArrayList<String> columnText = new ArrayList<String>();
    private Paint columnBg;
    private Paint columnTxt;
    private Paint column;
    private Paint circle;
    private Scroller mScroller;
    private GestureDetector mGestureDetector;

    /**
     * When true, the slot at position index - 1 gets the highlight color for both bar and label,
     * so index is 1-based and 0 highlights nothing.
     */
    private boolean isToday = false;
    private int index;

    /**
     * 横轴所在的纵坐标
     */
    private int originAxisY;
    /**
     * 柱子真实宽度
     */
    private float columnWidth = dp2px(27);
    /**
     * 折现图圆点的集合
     */
    private HashMap<Integer, ArrayList<Circle>> circleListMap = new HashMap<Integer, ArrayList<Circle>>();

    public ChartColumn(Context context) {
        this(context, null);
    }

    public ChartColumn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartColumn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new CustomGestureListener());
        setWillNotDraw(false);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Fling thresholds in pixels per second from the system configuration; endGesture caps the
        // measured velocity with the maximum.
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

        columnBg = new Paint();
        columnBg.setColor(getContext().getResources().getColor(R.color.whitesmoke));
        column = new Paint();
        column.setColor(getContext().getResources().getColor(R.color.chart_heart_rate));
        columnTxt = new Paint();
        columnTxt.setColor(getContext().getResources().getColor(R.color.lqj_999));
        columnTxt.setTextSize(dp2px(12));
        circle = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bottom textContentHeigh pixels are kept for the date labels, and the horizontal axis
        // sits just above them.
        originAxisY = getMeasuredHeight() - textContentHeigh;
        // Integer division, so seven bar-plus-gap pairs span the view: a width of 700 gives 50 px
        // for each bar and each gap.
        columnWidth = getWidth() / 14;
        drawColumnGrayBg(canvas); //绘制柱形图背景
        drawColumnText(canvas); //绘制柱形图标题
        drawColumn(canvas); //绘制柱形图
        drawCircle(canvas); //绘制图标数据圆点
        drawCircleLine(canvas);  //绘制图表数据线
        drawStrokeCircle(canvas); //绘制圆点空白处颜色
    }

    /**
     * 绘制柱形背景
     *
     * @param canvas
     */
    private void drawColumnGrayBg(Canvas canvas) {
        // Always 30 background slots whatever the data count. Slot i spans (2i+1)w to (2i+2)w, so
        // with w = 50 slot 0 is 50..100 and slot 1 is 150..200, leaving one column of gap on the
        // left and between slots.
        for (int i = 0; i < 30; i++) {
            float left = columnWidth * i + columnWidth * (i + 1);
            float top = 0;
            float right = left + columnWidth;
            float bottom = originAxisY;
            canvas.drawRect(left, top, right, bottom, columnBg);
        }
    }

    /**
     * 绘制柱状图表
     *
     * @param canvas
     */
    private void drawColumn(Canvas canvas) {
        for (int i = 0; i < columnData.size(); i++) {
            float left = columnWidth * i + columnWidth * (i + 1);
            // Linear mapping: with originAxisY 600, a heart rate of 135 gives 600 - (125/250)*600
            // = 300, halfway up. Values under 10 reach below the axis, and parseFloat throws on
            // non-numeric text.
            float top = originAxisY - ((Float.parseFloat(columnData.get(i).getHeartRate()) - 10) / 250) * originAxisY;
            float right = left + columnWidth;
            float bottom = originAxisY;

            if (isToday && i == index - 1) {
                column.setColor(getContext().getResources().getColor(R.color.chart_heart_rate_isday));
            } else {
                column.setColor(getContext().getResources().getColor(R.color.chart_heart_rate));
            }

            canvas.drawRect(left, top, right, bottom, column);

        }

    }

    /**
     * 绘制时间
     *
     * @param canvas
     */
    private void drawColumnText(Canvas canvas) {
        columnTxt.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < columnText.size(); i++) {
            if (isToday && i == index - 1) {
                columnTxt.setColor(getContext().getResources().getColor(R.color.chart_heart_rate_isday));
            } else {
                columnTxt.setColor(getContext().getResources().getColor(R.color.lqj_999));
            }
            // Centered on the slot's midpoint, 20dp below the axis.
            float left = columnWidth * i + columnWidth * (i + 1) + columnWidth / 2;
            canvas.drawText(columnText.get(i), left, originAxisY + dp2px(20), columnTxt);
        }
    }

    /**
     * 绘制血压数据圆点
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        // Cleared on each pass so that points from an earlier data set are not joined by
        // drawCircleLine.
        circleListMap.clear();
        circle.setStrokeWidth(dp2px(3));
        circle.setStyle(Paint.Style.FILL);
        // j = 0 is the high-blood series and j = 1 the low-blood series; drawCircleLine picks
        // colors by the same keys.
        for (int j = 0; j < 2; j++) { //2 条线
            ArrayList<Circle> circleList = new ArrayList<Circle>();
            for (int i = 0; i < columnData.size(); i++) {
                float brokenLineYAxis = 0;
                if (j == 0) {
                    circle.setColor(getContext().getResources().getColor(R.color.chart_hypertension));
                    brokenLineYAxis = originAxisY - ((Float.parseFloat(columnData.get(i).getHighBlood()) - 10) / 250) * originAxisY;
                } else {
                    circle.setColor(getContext().getResources().getColor(R.color.chart_hypotension));
                    brokenLineYAxis = originAxisY - ((Float.parseFloat(columnData.get(i).getLowBlood()) - 10) / 250) * originAxisY;
                }
                float point = columnWidth * i + columnWidth * (i + 1) + columnWidth / 2;

                canvas.drawCircle(point, brokenLineYAxis, dp2px(5), circle);
                Circle mCircle = new Circle(point, brokenLineYAxis, dp2px(5));

                circleList.add(mCircle);
                // Stored under key j inside the inner loop, so with no data the map stays empty
                // and drawCircleLine draws nothing.
                circleListMap.put(j, circleList);
            }
        }
    }

    /**
     * 设置圆点空心颜色
     *
     * @param canvas
     */
    private void drawStrokeCircle(Canvas canvas) {
        // Runs after the lines. It paints a 2dp dot in the background color over every 5dp dot, so
        // each point looks hollow and the line ends at its center are covered.
        circle.setColor(getContext().getResources().getColor(R.color.whitesmoke));
        circle.setStrokeWidth(dp2px(2));
        circle.setStyle(Paint.Style.FILL);
        for (int j = 0; j < 2; j++) { //2 条线
            for (int i = 0; i < columnData.size(); i++) {
                float brokenLineYAxis = 0;
                if (j == 0) {
                    brokenLineYAxis = originAxisY - ((Float.parseFloat(columnData.get(i).getHighBlood()) - 10) / 250) * originAxisY;
                } else {
                    brokenLineYAxis = originAxisY - ((Float.parseFloat(columnData.get(i).getLowBlood()) - 10) / 250) * originAxisY;
                }
                float point = columnWidth * i + columnWidth * (i + 1) + columnWidth / 2;
                canvas.drawCircle(point, brokenLineYAxis, dp2px(2), circle);
            }
        }
    }

    /**
     * 绘制折线
     *
     * @param canvas
     */
    private void drawCircleLine(Canvas canvas) {
        circle.setStrokeWidth(dp2px(3));
        circle.setStyle(Paint.Style.STROKE);
        // This color is replaced per segment below.
        circle.setColor(Color.parseColor("#8ccdbe"));

        Point startp = new Point();
        Point endp = new Point();
        // Depends on drawCircle having run earlier in the same onDraw; the map keys are 0 and 1,
        // matching j.
        for (int j = 0; j < circleListMap.size(); j++) {
            for (int i = 0; i < circleListMap.get(j).size() - 1; i++) {
                startp.x = (int) circleListMap.get(j).get(i).getX();
                startp.y = (int) circleListMap.get(j).get(i).getY();
                endp.x = (int) circleListMap.get(j).get(i + 1).getX();
                endp.y = (int) circleListMap.get(j).get(i + 1).getY();
                // Both control points share the midpoint x, one at the start height and one at the
                // end height, so each segment leaves and enters its dots horizontally. From (75,
                // 300) to (175, 200) the controls are (125, 300) and (125, 200).
                int wt = (startp.x + endp.x) / 2;
                Point p3 = new Point();
                Point p4 = new Point();
                p3.y = startp.y;
                p3.x = wt;
                p4.y = endp.y;
                p4.x = wt;
                Path path = new Path();
                path.moveTo((float) startp.x, (float) startp.y);
                path.cubicTo((float) p3.x, (float) p3.y, (float) p4.x, (float) p4.y,
                        (float) endp.x, (float) endp.y);
                if (j == 0) {
                    circle.setColor(getContext().getResources().getColor(R.color.chart_hypertension));
                } else {
                    circle.setColor(getContext().getResources().getColor(R.color.chart_hypotension));
                }
                canvas.drawPath(path, circle);
            }
        }

    }

    public ArrayList<BloodBean> getColumnData() {
        return columnData;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show on the next redraw.
     */
    public void setColumnData(ArrayList<BloodBean> columnData) {
        this.columnData = columnData;
        postInvalidate();
    }

    public ArrayList<String> getColumnText() {
        return columnText;
    }

    public void setColumnText(ArrayList<String> columnText) {
        this.columnText = columnText;
        postInvalidate();
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean isToday) {
        this.isToday = isToday;
        postInvalidate();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        postInvalidate();
    }

    /**
     * Rounds to the nearest pixel: 12dp at density 2.0 gives 24. Field initializers call this
     * after super(...), so the context is already set.
     */
    private int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private VelocityTracker mVelocityTracker;
    private int mMinimumVelocity;
    private int mMaximumVelocity;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handler = false;
        // Every event is fed to the velocity tracker first. onSingleTapUp and onFling both return
        // false, so the detector usually reports an up event as unhandled and it reaches
        // endGesture, which recycles the tracker.
        obtainVelocityTracker(event);
        if (mGestureDetector.onTouchEvent(event)) {
            handler = true;
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    endGesture();
                    break;
            }
        }
        return handler;
    }

    private void obtainVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 自定义手势监听器，自定义左右滑动
     */
    class CustomGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            if (mScroller != null) {
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Largest allowed scroll offset: two column widths per record plus 57dp, minus the
            // visible width. With 30 records, w = 50, density 2 and width 700 it is 3000 + 114 -
            // 700 = 2414.
            float TotalWidth = columnData.size() * columnWidth * 2 + dp2px(57) - getMeasuredWidth();

            // A positive distanceX means the finger moved left, so the content scrolls toward
            // larger x. The step is clipped so the animation's final position stops at TotalWidth.
            if (distanceX > 0 && getScrollX() < TotalWidth) {
                if (getScrollX() + distanceX < TotalWidth) {
                    int dx;
                    if (mScroller.getFinalX() + distanceX > TotalWidth) {
                        dx = (int) TotalWidth - mScroller.getFinalX();
                    } else {
                        dx = (int) distanceX;
                    }
                    int dy = (int) ((distanceX - 0.5) / 2);
                    smoothScrollBy(dx, 0);
                }
            } else if (distanceX < 0 && getScrollX() > 0) {
                if (mScroller.getFinalX() > 0) {
                    int dx;
                    if (mScroller.getFinalX() + distanceX < 0) {
                        dx = -mScroller.getFinalX();
                    } else {
                        dx = (int) distanceX;
                    }
                    int dy = (int) ((distanceX - 0.5) / 2);
                    smoothScrollBy(dx, 0);
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int dx = 0;
            float currentX = e1.getX();
            float newX = e2.getX();
            float TotalWidth = columnData.size() * columnWidth * 2 + dp2px(57) - getMeasuredWidth();

            // Needs only more than 50 px of horizontal travel. The distance scrolled is the
            // finger's travel between the down event and the last event, not the velocity, and it
            // is clipped to the same bounds as in onScroll.
            if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {
                dx = (int) (currentX - newX);
                if (mScroller.getFinalX() + dx > TotalWidth) {
                    dx = (int) TotalWidth - mScroller.getFinalX();
                } else {
                    dx = (int) (currentX - newX);
                }
                smoothScrollBy(dx, 0);
            } else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0) {
                if (mScroller.getFinalX() + (int) (currentX - newX) < 0) {
                    dx = -mScroller.getFinalX();
                } else {
                    dx = (int) (currentX - newX);
                }
                smoothScrollBy(dx, 0);
            }
            return false;
        }
    }

    private void fling(int velocityX) {
        float TotalWidth = columnData.size() * columnWidth * 2 + dp2px(57);
        Log.e(getClass().getName(), getScrollX() + "");
        mScroller.fling(getScrollX(), getScrollY(), velocityX, 0, 0, (int) TotalWidth - getMeasuredWidth(), 0, 0);
        postInvalidate();
    }

    /**
     * Each step starts from the Scroller's final x rather than the current scroll position, so
     * quick successive calls add up. A step whose target falls outside 0 to the maximum offset is
     * dropped whole, not clipped, which is why the callers clip first.
     */
    public void smoothScrollBy(int dx, int dy) {
        if (mScroller.getFinalX() + dx < 0)
            return;
        if (mScroller.getFinalX() + dx > columnData.size() * columnWidth * 2 + dp2px(57) - getMeasuredWidth())
            return;
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs during drawing. While the Scroller is active it moves the view to the interpolated
        // offset and requests another frame, which keeps the animation going.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }


    private void endGesture() {
        final VelocityTracker velocityTracker = mVelocityTracker;
        // Velocity in pixels per second, capped at the system maximum. The tracker is then
        // recycled, so the next gesture obtains a fresh one.
        velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);

        int initialVelocity = (int) velocityTracker.getXVelocity();
        if ((Math.abs(initialVelocity) > mMinimumVelocity)) {
        }
        releaseVelocityTracker();
    }


    /**
	 * 指定位置
	 */
    public void scrollToView(int arg0) {
        // Recomputed here so the target uses the current view width even if onDraw has not yet
        // run.
        columnWidth = getWidth() / 14;
        // Resets the Scroller's final position to 0, so the target below is measured from the left
        // edge and the animation starts there.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), -mScroller.getFinalX(), 0);
        int dx;
        if (arg0 > 0) {
            // next = (arg0 + 1) * 2w. When it reaches the view width, the chart scrolls so that x
            // lands on the right edge: arg0 30, w 50 and width 700 give 3100 - 700 = 2400.
            // Otherwise dx is 0, because the final position was just reset.
            float next = arg0 * (columnWidth * 2) + columnWidth * 2;
            if (next < getMeasuredWidth()) {
                dx = -mScroller.getFinalX();
            } else {
                dx = (int) next - getMeasuredWidth();
            }
        } else {
            dx = 0;
        }
        // Not routed through smoothScrollBy, so this target skips the clipping that onScroll uses.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, 0);
        invalidate();
    }
}
