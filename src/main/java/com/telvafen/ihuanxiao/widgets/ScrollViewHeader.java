/*
 * Pull-to-refresh header used by MyScrollView: setState swaps the message text and the progress
 * bar's visibility among five states, and updateMargin moves the header by setting its top margin
 * and caching it for getTopMargin. The parent must be a LinearLayout, since updateMargin casts the
 * layout params to LinearLayout.LayoutParams.
 */
package com.telvafen.ihuanxiao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;

public class ScrollViewHeader extends RelativeLayout
{
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;
	public static final int STATE_SUCCESS = 3;
	public static final int STATE_FAILED = -1;
	
	private int topMargin = 0;
	
	private int state = STATE_NORMAL;

	private TextView refreshTv = null;
	private ProgressBar refreshProgress = null;
	
	public ScrollViewHeader(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		if(!isInEditMode())
		{
			initView(context);
		}				
	}
	public ScrollViewHeader(Context context)
	{
		this(context, null);
	}
	
	public ScrollViewHeader(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public void initView(Context context)
	{
		View view = LayoutInflater.from(context).inflate(
				R.layout.scrollview_header, this, true);
		
		refreshTv = (TextView)view.findViewById(R.id.refresh_text);
		refreshProgress = (ProgressBar)view.findViewById(R.id.refresh_progress);
	}
	/**
	 * header update after moving
	 * */
	public void setState(int _state)
	{
		// Repeated calls with the same state, as on every drag move, change nothing; since state
		// starts at STATE_NORMAL, a first setState(STATE_NORMAL) leaves the inflated layout's text
		// as is.
		if(state == _state)
		{
			return;
		}
		
		switch(_state)
		{
		case STATE_NORMAL:
			refreshTv.setText(R.string.pull_refresh);
			refreshProgress.setVisibility(View.INVISIBLE);
			break;
		case STATE_READY:
			refreshTv.setText(R.string.release_refresh);
			refreshProgress.setVisibility(View.INVISIBLE);
			break;
		case STATE_REFRESHING:
			refreshTv.setText(R.string.on_loading);
			// Only refreshing shows the spinner; normal and ready keep its space with INVISIBLE,
			// while the result states drop it with GONE.
			refreshProgress.setVisibility(View.VISIBLE);
			break;
		case STATE_SUCCESS:
			refreshTv.setText(R.string.refresh_success);
			refreshProgress.setVisibility(View.GONE);
			break;
		case STATE_FAILED:
			refreshTv.setText(R.string.refresh_failue);
			refreshProgress.setVisibility(View.GONE);
			break;
		}
		
		state = _state;
	}
	/**
	 * set the margin of pull refresh layout
	 * */
	public void updateMargin(int margin)
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)getLayoutParams();
		
		params.topMargin = margin;
		// Cached so callers can read the margin without the layout params; MyScrollView uses
		// -height for hidden and 0 for fully shown.
		topMargin = margin;
		setLayoutParams(params);
	}
	
	public int getTopMargin()
	{
		return topMargin;
	}
}
