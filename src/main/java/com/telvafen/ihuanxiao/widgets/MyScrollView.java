/*
 * ScrollView with pull-down refresh: its single child is a vertical LinearLayout holding a
 * ScrollViewHeader above the content added through setupContainer. The header is hidden by a
 * negative top margin equal to its height; at the top of the scroll, downward drags grow that
 * margin, and releasing with the margin at or above zero starts a refresh and hands this view's
 * handler to the listener. The listener ends the refresh by sending COMPLETE or FAILED to the
 * handler, which shows the result and, half a second later, slides the header away through the
 * Scroller and computeScroll. Move events also start polling of scrollY so an OnScrollListener
 * keeps hearing the position after the finger lifts.
 */
package com.telvafen.ihuanxiao.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class MyScrollView extends ScrollView
{
	public final static int FAILED = -1;
	public final static int COMPLETE = 1;
    public final static int OTHER = 9;

	/**
	 * Finger travel is divided by this before moving the header, so the header follows at a tenth
	 * of the drag.
	 */
	private static final float OFFSET_RADIO = 10.0f;
	private static final int SCROLL_DURATION = 800;
	
	//--------down pull refresh-----------
	private int headerHeight = 0;
	private boolean enableRefresh = true;
	private boolean refreshing = false;
	private Scroller scroller = null;
	private LinearLayout scrollContainer = null;
	private OnRefreshScrollViewListener listener = null;
	private ScrollViewHeader headerView = null;
    private OnScrollListener onScrollListener;

	private int state;

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == COMPLETE)
			{
				headerView.setState(ScrollViewHeader.STATE_SUCCESS);
				stopRefresh();
			}
			else if(msg.what == FAILED)
			{
				headerView.setState(ScrollViewHeader.STATE_FAILED);
				stopRefresh();
			}else if(msg.what == OTHER){
                //这里判断是什么时候结束滑动，
                int scrollY = MyScrollView.this.getScrollY();
                // Reposts itself every 5 ms while scrollY keeps changing; once two reads match,
                // polling ends after one last onScroll call.
                if(lastScrollY != scrollY){
                    //说明还在滑动
                    lastScrollY = scrollY;
                    handler.sendMessageDelayed(handler.obtainMessage(OTHER),5);
                }

                if(onScrollListener != null){
                    onScrollListener.onScroll(scrollY);
                }
            }
		}
	};
	//--------end----------

    // 滚动位置的回调接口
	public interface OnScrollListener {
		/**
		 * @param scrollY 当前的纵向滚动位置
		 */
		public void onScroll(int scrollY);
	}
	/**
	 * Last scrollY seen by the polling in handler; onTouchEvent also reports it at the start of
	 * every touch event.
	 */
	private int lastScrollY;// 滚动后的初始位置
	
	public interface OnRefreshScrollViewListener 
	{
		/**
		 * load a scrolllistener to refresh view
		 * */
		public abstract void onRefresh(Handler handler);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		if(!isInEditMode())
		{
			initView(context);
		}
	}
	public MyScrollView(Context context)
	{
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	private void initView(Context context)
	{
		scroller = new Scroller(context);
		headerView = new ScrollViewHeader(context);
		LinearLayout.LayoutParams headerViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		//wrapper layout that contains headerView
		scrollContainer = new LinearLayout(context);
		scrollContainer.addView(headerView, headerViewParams);
		scrollContainer.setOrientation(LinearLayout.VERTICAL);
		
		// ScrollView takes only one direct child, so content goes into scrollContainer through
		// setupContainer.
		this.addView(scrollContainer);

		headerView.getViewTreeObserver().addOnGlobalLayoutListener
		(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// The height is known only after the first layout; the header is then pushed up by
				// its full height to hide it, and the listener removes itself so later layouts
				// keep the dragged margin.
				headerHeight = headerView.getHeight();
				headerView.updateMargin(-headerHeight);
				headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}
	
	/**
	 * set the content layout
	 * */
	public void setupContainer(View container)
	{
		scrollContainer.addView(container);
	}

	private float lastY;
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
        //此处的处理 提供给用户使用，
        if(onScrollListener != null){
            onScrollListener.onScroll(lastScrollY);
        }
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                //这种方式可以在手指离开的时候做处理
                Message message = handler.obtainMessage();
                message.what = OTHER;
                // Each move event starts its own polling chain, delayed 20 ms so the first check
                // sees the position after the scroll has moved.
                handler.sendMessageDelayed(message,20);
                break;
        }

		if(enableRefresh)
		{
			if(refreshing)
			{
				// While refreshing, drags scroll the content normally and the header stays where
				// resetHeaderView left it.
				return super.onTouchEvent(ev);
			}
			
			switch(ev.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
				
			case MotionEvent.ACTION_MOVE:
				if(lastY == 0.0f)
				{
					// lastY is still 0 when no DOWN was recorded; starting half a pixel above
					// gives a first delta that truncates to 0 instead of a jump.
					lastY = (float)(ev.getY() - 0.5);
				}
				
				int deltY = (int)(ev.getY() - lastY);
				lastY = (int)ev.getY();
				
				// Only at the very top: a pull of more than 1 px starts exposing the header, and
				// once it is partly shown, moves in either direction resize it.
				if(getScrollY() == 0 && (deltY > 1 || headerView.getTopMargin() > -headerHeight))
				{
					// The clamp stops an upward drag from pushing the header past hidden. Example
					// with headerHeight 100 and margin -96: a 50 px upward move gives -5, clamped
					// to -4, so the margin lands on -100.
					updateHeader(Math.max(deltY/OFFSET_RADIO, -headerHeight - headerView.getTopMargin()));
					// Consuming the event keeps ScrollView from scrolling the content while the
					// header is pulled.
					return true;
				}
				break;
				
			default:
				if(getScrollY() == 0)
				{
					if(headerView.getTopMargin() >= 0
							&& enableRefresh
							&& !refreshing)
					{
						refreshing = true;
						
						//start loading
						headerView.setState(ScrollViewHeader.STATE_REFRESHING);
						if(listener != null)
						{
							// The listener ends the refresh by sending COMPLETE or FAILED to this
							// handler or by calling stopRefresh; until then refreshing stays true.
							listener.onRefresh(handler);
						}
						
					}
					//load the scroller when released
					resetHeaderView();
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * update header when moved
	 * */
	public void updateHeader(float deltY)
	{
		int currentMargin = (int)(headerView.getTopMargin() + deltY);
		// Caps the pull at 20 px beyond the header's own height.
		if(currentMargin > headerHeight + 20)
			currentMargin = headerHeight + 20;
		headerView.updateMargin(currentMargin);
		
		//如果非刷新状态，刷新状态除外
		if(enableRefresh && !refreshing)
		{
			// Margin 0 means the header is fully exposed, the point at which a release starts a
			// refresh.
			if(currentMargin >= 0)
				headerView.setState(ScrollViewHeader.STATE_READY);
			else
				headerView.setState(ScrollViewHeader.STATE_NORMAL);
		}
	}
	
	/**
	 * reset the headerView when released
	 * */
	public void resetHeaderView()
	{
		int margin = headerView.getTopMargin();
		// Nothing moves when the header is already hidden, or when a refresh is running with the
		// header only partly shown.
		if(margin != -headerHeight && !(margin < 0 && refreshing))
		{
			// 刷新中停在完全显示处，否则隐藏头部
			int dy = 0;
			if(!refreshing)
			{
				state = ScrollViewHeader.STATE_NORMAL;
				dy = headerHeight;
			}
			// The Scroller runs in negated margin, from -margin to dy: 0 while refreshing (fully
			// shown) or headerHeight otherwise (hidden). Example: margin 40, headerHeight 100, not
			// refreshing: start -40, distance 140, end 100, so the margin goes from 40 to -100.
			scroller.startScroll(0, -margin, 0, dy+margin, SCROLL_DURATION);
			invalidate();
		}
	}
	
	/**
	 * pull refresh stop
	 * 结束刷新
	 * */
	public void stopRefresh()
	{
		if(refreshing)
		{
			refreshing = false;
			state = ScrollViewHeader.STATE_FAILED;
			
			//delay half second for user view success text
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					resetHeaderView();
				}
			}, 500);
		}
	}

	@Override
	public void computeScroll()
	{
		if(scroller != null && 
				scroller.computeScrollOffset())
		{
				// Each frame applies the Scroller's current value as the header margin and asks
				// for another frame until the animation ends.
				headerView.updateMargin(-scroller.getCurrY());
				postInvalidate();
		}
		super.computeScroll();
	}

	public void setOnRefreshScrollViewListener(OnRefreshScrollViewListener listener)
	{
		this.listener = listener;
	}
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
