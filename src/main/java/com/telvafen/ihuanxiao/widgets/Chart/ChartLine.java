package com.telvafen.ihuanxiao.widgets.Chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 纵坐标轴及刻度
 *
 */
public class ChartLine extends View {
	/**
	 * 竖轴宽度
	 */
	private int originAxisX = dp2px(15);
	/**
	 * 坐标轴刻度值宽度
	 */
	private float ordinateTextWidth;
	/**
	 * 竖轴刻度高度
	 */
	private int originAxisY =dp2px(50);

	/**
	 * 纵坐标刻度文字
	 */
	private ArrayList<String> axisYText = new ArrayList<String>();
	private Paint axis;
	private Paint axisText;
	
	public ChartLine(Context context) {
		this(context, null);
	}
	public ChartLine(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public ChartLine(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		axis = new Paint();
		axis.setColor(Color.parseColor("#999999"));
		axis.setStyle(Paint.Style.FILL);
		axisText = new Paint();
		axisText.setColor(Color.parseColor("#999999"));
		axisText.setStyle(Paint.Style.FILL);
		axisText.setTextSize(dp2px(12));
		axisText.setTextAlign(Paint.Align.RIGHT);
	}
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		originAxisY  = getMeasuredHeight() - dp2px(50);
		drawVerticalAxisText(canvas); //绘制纵坐标轴文字
		drawVerticalAxis(canvas);  //绘制纵坐标轴
		drawHorizontalAxis(canvas); //绘制横坐标轴
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/**
	 * 绘制横坐标轴
	 * @param canvas
	 */
	protected void drawHorizontalAxis(Canvas canvas){
		canvas.drawLine(0,originAxisY,getWidth(),originAxisY,axis);
	}

	/**
	 * 绘制纵坐标轴
	 * @param canvas
	 */
	protected void drawVerticalAxis(Canvas canvas){
		canvas.drawLine(ordinateTextWidth+originAxisX, originAxisY,ordinateTextWidth+originAxisX, 0, axis);
	}
	/**
	 * 绘制纵坐标轴文字
	 * @param canvas
	 */
	protected void drawVerticalAxisText(Canvas canvas){
		float ordinateTextHeight = Math.abs(axisText.ascent()+ axisText.descent());
		// Labels are spaced so each step is spaceY plus one text height. With originAxisY 600,
		// text height 20 and 13 labels, spaceY is 28.3 and the step 48.3, so 30 sits at about
		// 551.7, where ChartColumn maps 30 to 552.
		float spaceY = (originAxisY - axisYText.size() * ordinateTextHeight) / (axisYText.size() - 1);
		// Index 0 is skipped because its label is never drawn.
		for(int i = 1; i < axisYText.size(); i++){
			float ordinateTextWidthTemp =  axisText.measureText(axisYText.get(i));
			if(ordinateTextWidth < ordinateTextWidthTemp){
				ordinateTextWidth = ordinateTextWidthTemp;
			}
		}
		// Neither the last label nor label 0, which would sit on the horizontal axis, is drawn;
		// with the default list only 30 through 230 appear.
		for (int i = 0; i < axisYText.size()-1; i++) {
			float axisY = originAxisY - i*spaceY - i*ordinateTextHeight;
			if(i >0){
				canvas.drawText(axisYText.get(i), ordinateTextWidth, axisY, axisText);
			}

			// Even ticks start 5dp right of the labels and odd ones 7dp, so they alternate 10dp
			// and 8dp long and end at the vertical axis.
			if(i%2==0){
				canvas.drawLine(ordinateTextWidth+dp2px(5),axisY,ordinateTextWidth+originAxisX,axisY,axis);
			} else {
				canvas.drawLine(ordinateTextWidth+dp2px(7),axisY,ordinateTextWidth+originAxisX,axisY,axis);
			}
		}
	}
	public void setAxisYText(ArrayList<String> axisYText){
		this.axisYText = axisYText;
		postInvalidate();
	}
	public ArrayList<String> getAxisYText(){
		return this.axisYText;
	}
	
	/**
	 * dp转化为pix
	 * @param dp dp大小
	 * @return
	 */
	private int dp2px(int dp) {
		float density = getContext().getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public int getViewWidth() {
		// The width of the text 230 serves as a minimum, so a usable width exists before the first
		// onDraw; the returned x is where the vertical axis is drawn.
		float ordinateTextWidthTemp =  axisText.measureText("230");
		if(ordinateTextWidth < ordinateTextWidthTemp){
			ordinateTextWidth = ordinateTextWidthTemp;
		}
		return (int) (ordinateTextWidth+originAxisX);
	}
}
