/*
 * Extends ListView with a pull-to-refresh header and a load-more footer, driven by fields that the
 * touch and scroll callbacks share. onScroll and onScrollStateChanged record the first visible row
 * and the scroll state. onTouchEvent and whenMove use them to move the header through NONE, PULL,
 * RELEASE and REFRESHING, sizing it through its top padding. Releasing in RELEASE, or calling
 * firstOnRefresh, fires OnRefreshListener, and the caller ends that with onRefreshComplete or
 * onRefreshFailue. When scrolling stops with the footer in view, OnLoadListener fires once,
 * guarded by isLoading, until the caller calls onLoadComplete and setResultSize.
 */
package com.telvafen.ihuanxiao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;

/**
 * 下拉刷新、滚到底部自动加载更多的ListView。
 * The refresh header is the list's first header row, so item positions start at 1. Loading more
 * is on only when an OnLoadListener is set; after each page the caller passes the page's size to
 * setResultSize, and a page shorter than pageSize means everything is loaded.
 */
public class AutoListView extends ListView implements OnScrollListener {

    // 区分当前操作是刷新还是加载
    public static final int REFRESH = 0;
    public static final int LOAD = 1;

    // 区分PULL和RELEASE的距离的大小
    private static final int SPACE = 20;

    // 定义header的四种状态和当前状态
    private static final int NONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;
    /**
     * Holds one of NONE, PULL, RELEASE or REFRESHING, and starts at 0, which is NONE. Each change
     * in this class is followed by refreshHeaderViewByState so the header matches it.
     */
    private int state;

    private View header;
    private TextView tip;
    private ProgressBar refreshing;

    private View footer;
    private TextView loadFull;
    private TextView noData;
    private TextView more;
    private ProgressBar loading;

    /**
     * Touch Y where the current pull was first recorded while the header row was at the top;
     * whenMove measures the pull distance from it.
     */
    private int startY;

    /**
     * Set from onScroll; 0 means the header row is the first visible row, which is the only time a
     * pull can be recorded.
     */
    private int firstVisibleItem;
    /**
     * Last state from onScrollStateChanged; whenMove lets a pull reach RELEASE only while this is
     * SCROLL_STATE_TOUCH_SCROLL.
     */
    private int scrollState;
    /**
     * Measured once in initView; the header is hidden by a top padding of minus this height.
     */
    private int headerContentHeight;

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;

    /**
     * True once a start Y has been recorded for the current gesture; ACTION_UP and ACTION_CANCEL
     * clear it.
     */
    private boolean isRecorded;
    private boolean isLoading;// 判断是否正在加载
    private boolean loadEnable = false;// 开启或者关闭加载更多功能
    /**
     * Set by setResultSize; while it is true, ifNeedLoad fires no further load.
     */
    private boolean isLoadFull;
    /**
     * 每页条数，与接口的pageSize一致
     */
    private int pageSize = 10;

    public AutoListView(Context context) {
        super(context);
        initView(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    // 下拉刷新监听
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    // 加载更多监听：设置后才开启加载更多
    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.loadEnable = true;
        this.onLoadListener = onLoadListener;
    }

    // 初始化组件
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        footer = inflater.inflate(R.layout.autolistview_footer, null);
        loadFull = (TextView) footer.findViewById(R.id.loadFull);
        noData = (TextView) footer.findViewById(R.id.noData);
        more = (TextView) footer.findViewById(R.id.more);
        loading = (ProgressBar) footer.findViewById(R.id.loading);

        header = inflater.inflate(R.layout.autolistview_header, null);
        tip = (TextView) header.findViewById(R.id.tip);
        refreshing = (ProgressBar) header.findViewById(R.id.refreshing);

        // 为listview添加头部和尾部，并进行初始化
        headerContentHeight = measureHeight(header);
        // A negative top padding equal to the full height keeps the header in the list but draws
        // none of it. For example, a 60 px header gets a padding of -60.
        topPadding(-headerContentHeight);
        // Passing false makes the header row not selectable, so tapping it is not handled as an
        // item click; the footer is added the same way.
        this.addHeaderView(header, null, false);
        this.addFooterView(footer, null, false);
        // With all its parts hidden the footer takes no room; without an OnLoadListener it stays so.
        more.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        loadFull.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        this.setOnScrollListener(this);
        // state is still NONE here, so this shows the pull tip and hides the progress bar.
        refreshHeaderViewByState();
    }

    /**
     * 进入页面时直接显示刷新中并开始刷新
     */
    public void firstOnRefresh() {
        // REFRESHING sets the top padding to 0, so the header is fully shown before the listener
        // starts its work.
        state = REFRESHING;
        refreshHeaderViewByState();
        onRefresh();
    }

    public void onRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void onLoad() {
        if (onLoadListener != null) {
            onLoadListener.onLoad();
        }
    }

    /**
     * 用于下拉刷新结束后的回调
     */
    public void onRefreshComplete() {
        // Collapses the header to minus its height and re-enables pulling; it leaves isLoading as
        // it is.
        state = NONE;
        refreshHeaderViewByState();
    }

    /**
     * 刷新失败：收起头部，可再次下拉刷新
     */
    public void onRefreshFailue() {
        state = NONE;
        isLoading = false;
        refreshHeaderViewByState();
    }

    /**
     * 用于加载更多结束后的回调
     */
    public void onLoadComplete() {
        // Only the guard is cleared; the footer keeps showing its progress bar until setResultSize
        // changes the footer views.
        isLoading = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Saved for onTouchEvent and whenMove, which receive no scroll position of their own.
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // The footer check runs only when the scroll state changes, so a list that fits on screen
        // without scrolling does not trigger a load by itself.
        ifNeedLoad(view, scrollState);
    }

    /**
     * 根据listview滑动的状态判断是否需要加载更多：停在底部、未在加载、未加载完时才加载
     */
    private void ifNeedLoad(AbsListView view, int scrollState) {
        if (!loadEnable) {
            return;
        }
        try {
            // The last visible position equals the footer's position only when the footer row is
            // on screen. A refresh in progress blocks loading so the two requests never run at
            // once.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                    && !isLoading
                    && state != REFRESHING
                    && view.getLastVisiblePosition() == view.getPositionForView(footer)
                    && !isLoadFull) {
                // Set before the listener runs, so another idle event during the load does not
                // fire a second request.
                isLoading = true;
                more.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                onLoad();
            }
        } catch (Exception e) {
            // getPositionForView throws while the footer is detached.
        }
    }

    /**
     * 监听触摸事件，解读手势
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press counts as the start of a pull only when the header row is the first
                // visible row.
                if (firstVisibleItem == 0) {
                    isRecorded = true;
                    startY = (int) ev.getY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Letting go before the release threshold collapses the header; letting go in
                // RELEASE pins it open and starts the refresh.
                if (state == PULL) {
                    state = NONE;
                    refreshHeaderViewByState();
                } else if (state == RELEASE) {
                    state = REFRESHING;
                    refreshHeaderViewByState();
                    onRefresh();
                }
                isRecorded = false;
                break;
            case MotionEvent.ACTION_MOVE:
                whenMove(ev);
                break;
        }
        // Every event is still passed to ListView, so normal scrolling and clicks keep working
        // during a pull.
        return super.onTouchEvent(ev);
    }

    // 解读手势，刷新header状态
    private void whenMove(MotionEvent ev) {
        if (!isRecorded) {
            // A pull that started further down counts from the moment the top is reached.
            if (firstVisibleItem == 0) {
                isRecorded = true;
                startY = (int) ev.getY();
            }
            return;
        }
        int tmpY = (int) ev.getY();
        // With a 60 px header and a 100 px drag, space is 100 and topPadding is 40, so the header
        // is fully shown with 40 px above it.
        int space = tmpY - startY;
        int topPadding = space - headerContentHeight;
        switch (state) {
            case NONE:
                // Any downward move switches to PULL; the padding starts to follow the finger on
                // the next move event.
                if (space > 0) {
                    state = PULL;
                    refreshHeaderViewByState();
                }
                break;
            case PULL:
                topPadding(topPadding);
                // The release threshold is the header height plus SPACE. For a 60 px header, a
                // drag past 80 px switches to RELEASE.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                        && space > headerContentHeight + SPACE) {
                    state = RELEASE;
                    refreshHeaderViewByState();
                } else if (space <= 0) {
                    state = NONE;
                    refreshHeaderViewByState();
                }
                break;
            case RELEASE:
                topPadding(topPadding);
                // Dragging back up to between 0 and the threshold returns to PULL. At exactly the
                // threshold the state stays RELEASE, while PULL needs a drag above it to switch.
                if (space > 0 && space < headerContentHeight + SPACE) {
                    state = PULL;
                    refreshHeaderViewByState();
                } else if (space <= 0) {
                    state = NONE;
                    refreshHeaderViewByState();
                }
                break;
        }
    }

    // 调整header的大小。其实调整的只是距离顶部的高度。
    private void topPadding(int topPadding) {
        // Only the top padding changes; the other three paddings are kept as they are.
        header.setPadding(header.getPaddingLeft(), topPadding,
                header.getPaddingRight(), header.getPaddingBottom());
        header.invalidate();
    }

    /**
     * 这个方法是根据结果的大小来决定footer显示的。
     * <p>
     * 这里假定每次请求的条数为10。如果请求到了10条，则认为还有数据。如过结果不足10条，则认为数据已经全部加载，这时footer显示已经全部加载
     * </p>
     *
     * @param resultSize 本页的条数
     */
    public void setResultSize(int resultSize) {
        if (!loadEnable) {
            return;
        }
        // The adapter's count is read live, so it is right whether or not the list was redrawn.
        int itemCount = getAdapter() == null ? 0
                : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        // An empty page with no rows already shown displays noData; an empty page after earlier
        // rows falls to the next branch and shows loadFull.
        if (resultSize == 0 && itemCount == 0) {
            // An empty list says so.
            isLoadFull = true;
            loadFull.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else if (resultSize < pageSize) {
            isLoadFull = true;
            loadFull.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            noData.setVisibility(View.GONE);
        } else {
            isLoadFull = false;
            loadFull.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            more.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
    }

    // 根据当前状态，调整header
    private void refreshHeaderViewByState() {
        // PULL and RELEASE change only the tip, because whenMove sets the padding during the drag;
        // NONE and REFRESHING set the padding themselves.
        switch (state) {
            case NONE:
                topPadding(-headerContentHeight);
                tip.setText(R.string.pull_refresh);
                refreshing.setVisibility(View.GONE);
                break;
            case PULL:
                tip.setVisibility(View.VISIBLE);
                tip.setText(R.string.pull_refresh);
                refreshing.setVisibility(View.GONE);
                break;
            case RELEASE:
                tip.setVisibility(View.VISIBLE);
                tip.setText(R.string.release_refresh);
                refreshing.setVisibility(View.GONE);
                break;
            case REFRESHING:
                topPadding(0);
                refreshing.setVisibility(View.VISIBLE);
                tip.setVisibility(View.VISIBLE);
                tip.setText(R.string.on_loading);
                break;
        }
    }

    // 用来计算header大小的。
    private int measureHeight(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The parent spec size and mode are both 0, so the width is measured without a constraint,
        // as the list has not been laid out yet during construction.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; MATCH_PARENT or WRAP_CONTENT heights are
        // measured unconstrained, giving the content's natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
        return child.getMeasuredHeight();
    }

    /*
     * 定义下拉刷新接口
     */
    public interface OnRefreshListener {
        /**
         * Called after a release in RELEASE and from firstOnRefresh; the implementer ends it with
         * onRefreshComplete or onRefreshFailue.
         */
        void onRefresh();
    }

    /*
     * 定义加载更多接口
     */
    public interface OnLoadListener {
        /**
         * Called when scrolling stops with the footer visible; the implementer ends it with
         * onLoadComplete and setResultSize.
         */
        void onLoad();
    }
}
