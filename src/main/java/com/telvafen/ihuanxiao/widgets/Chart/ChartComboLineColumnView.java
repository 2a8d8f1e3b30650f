/*
 * Stacks three chart views in one group: a title band on top, the axis view spanning the width
 * below it, and the bar-and-line chart shifted right by the axis width so its slots start past the
 * tick labels. The constructor fills in default axis labels. setData filters the readings and
 * their dates, passes them to the chart, marks today's record and scrolls toward the end. The axis
 * view is added after the chart, so it draws over it.
 */
package com.telvafen.ihuanxiao.widgets.Chart;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hjd.library.utils.StringUtils;
import com.telvafen.ihuanxiao.Utils.MaDateUtil;
import com.telvafen.ihuanxiao.bean.BloodBean;

import java.util.ArrayList;

/**
 * 组合图形
 */
public class ChartComboLineColumnView extends ViewGroup{

	private ChartColumn mChartColumn;
	private ChartLine mChartLine;
	private ChartTitle mChartTitle;

	public ChartComboLineColumnView(Context context) {
		this(context, null);
	}

	public ChartComboLineColumnView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChartComboLineColumnView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		mChartLine = new ChartLine(context);
		mChartColumn = new ChartColumn(context);
		mChartTitle=new ChartTitle(context);

		setDefaultAxisY();
		setDefaultAxisX();

		mChartTitle.setmTitle("血压\n心率");
		mChartTitle.setmTips("时间(月-日)");
		addView(mChartTitle);
		
		addView(mChartColumn);
		addView(mChartLine);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			// Child order follows the addView calls: 0 is the title, 1 the chart, 2 the axis.
			// Children are placed only when this group's size or position changed.
			getChildAt(0).layout(0, 0, getWidth(), getHeight()/4);
			getChildAt(1).layout(mChartLine.getViewWidth(), getViewHeigh(), getWidth(), getHeight());
			getChildAt(2).layout(0, getViewHeigh(), getWidth(), getHeight());
		}
	}

	public int getViewHeigh() {
		Paint axisText= new Paint();
		axisText.setStyle(Paint.Style.FILL);
		axisText.setTextSize(dp2px(12));
		// Height of one 12dp text line, since ascent is negative. Two lines plus 5dp give the top
		// of both the chart and the axis view.
		float ordinateTextHeight = Math.abs(axisText.ascent()+ axisText.descent());
		return (int) (ordinateTextHeight*2)+dp2px(5);
	}
	
	private int dp2px(int dp) {
		float density = getContext().getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int cCount = getChildCount();
		int tWidth = 0;
		int bWidth = 0;
		int lHeight = 0;
		int rHeight = 0;
		for (int i = 0; i < cCount; i++) {
			View childView = getChildAt(i);
			// The widest and tallest measured child sets the size when the specs are not EXACTLY.
			tWidth = Math.max(tWidth, childView.getMeasuredWidth());
			rHeight = Math.max(rHeight, childView.getMeasuredHeight());
		}
		int width = Math.max(tWidth, bWidth); // 获取宽度
		int height = Math.max(lHeight, rHeight); // 获取高度
		width = widthMode == MeasureSpec.EXACTLY ? sizeWidth : width;
		height = heightMode == MeasureSpec.EXACTLY ? sizeHeight : height;
		setMeasuredDimension(width, height);
	}

	private void setDefaultAxisY(){
		ArrayList<String> list =new ArrayList<String>();
		// Labels 10, 30, ..., 250: thirteen entries in steps of 20.
		for (int i = 10; i <= 250; i=i+20) {
			list.add(i+"");
		}
		mChartLine.setAxisYText(list);
	}

	private void setDefaultAxisX(){
		ArrayList<String> list =new ArrayList<String>();
		String[] arg = StringUtils.getCurrentDateArg();
		// Copies the array in reverse order.
		for (int i = arg.length - 1; i >= 0; i--) {
			list.add(arg[i]);
		}

		mChartColumn.setColumnText(list);

	}
	public void setData(ArrayList<String> text, ArrayList<BloodBean> data,
			boolean isScroll) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 10; i <= 250; i = i + 20) {
			list.add(i + "");
		}
		mChartLine.setAxisYText(list);
		
		
		//过滤数据为0的记录
		  ArrayList<String> textCache = new ArrayList<String>(); 
		  ArrayList<BloodBean> dataCache = new ArrayList<BloodBean>();
		 for (int i = 0; i < data.size(); i++) {
			 // A record is kept only when heart rate and both blood values are nonzero, and
			 // parseInt throws on text that is not a whole number. text is read at the same
			 // position, so it needs at least as many entries as data.
			 if(Integer.parseInt(data.get(i).getHeartRate())!=0&& Integer.parseInt(data.get(i).getHighBlood())!=0&& Integer.parseInt(data.get(i).getLowBlood())!=0){
				 
				 dataCache.add(data.get(i));
				 String dt = StringUtils.getDateString(text.get(i));
				 textCache.add(dt);
			 }
		}
		 
		 //标记当天日期
		 for (int i=0;i<dataCache.size();i++) {
            String sendtime = dataCache.get(i).getSendTime();
            boolean isDay = MaDateUtil.isToday(sendtime);
            if (isDay) {
                this.mChartColumn.setToday(true);
                mChartColumn.setIndex(i + 1);
            }
		}
		 
		 // With nothing to show, the default dates are used with slot 30 highlighted and scrolled
		 // into view.
		 if(textCache.isEmpty()){
			//设置默认空白日期
	        setDefaultAxisX();
	        mChartColumn.setToday(true);
			mChartColumn.setIndex(30);
			mChartColumn.scrollToView(30);
		 }else {
			 mChartColumn.setColumnText(textCache);
			 if (isScroll){
					//滑动到最后一条数据
					mChartColumn.scrollToView(dataCache.size());
			 }
		}
		 
		 
		// Set after scrolling; scrollToView depends only on the width, not on the data.
		mChartColumn.setColumnData(dataCache);
		
		
		
		postInvalidate();
	}
}
