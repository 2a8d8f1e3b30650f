/*
 * Countdown TextView that ticks once a second on the view's own message queue. beginRun starts the
 * ticks; each run reports the remaining total seconds to the listener, decrements the day, hour,
 * minute and second fields with borrowing, and shows total minutes with two-digit seconds. At zero
 * it stops, and it broadcasts an Intent only if an earlier run has already counted down.
 */
package com.telvafen.ihuanxiao.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telvafen.ihuanxiao.Utils.LogUtil;

public class TimerTextView extends TextView implements Runnable{

	private long mday, mhour, mmin, msecond;// 天，小时，分钟，秒
	public boolean runState = false; // 默认是暂停状态
	private boolean isAddZero = false;

	private OnTimerTextListener onTimerTextListener;

	int count = 0;

	private Context context;

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * times must hold at least four values: days, hours, minutes, seconds.
	 */
	public void setTimes(long[] times) {
		this.mday = times[0];
		this.mhour = times[1];
		this.mmin = times[2];
		this.msecond = times[3];
	}

	// 倒计时计算
	private void ComputeTime() {
		if (mmin == 0 && msecond == 0 && mhour == 0 && mday == 0) {
			stopRun();// 倒计时完成后将线程停止
			if (count != 0) {
				LogUtil.e("倒计时发广播啦+++++", "倒计时发广播啦---------");
				Intent it = new Intent();
				it.setAction("com.lqj.ordertimer");
				context.sendBroadcast(it);
			}

		} else {
			msecond--;
			if (msecond < 0) {
				mmin = mmin - 1;
				msecond = 59;
				if (mmin < 0) {
					mmin = 59;
					mhour = mhour - 1;
					if (mhour < 0) {
						mhour = 23;
						mday = mday - 1;
					}
				}
			}
		}
		// Set after the first compute, so a timer started at zero stops without broadcasting.
		count = 1;// 第一执行完run方法将置为1
	}

	public boolean isRun() {
		return runState;
	}

	public void beginRun() {
		runState = true;
		run();
	}

	public void stopRun() {
		runState = false;
	}

	@Override
	public void run() {
		// Clears any pending tick so repeated beginRun calls don't stack extra ticks.
		removeCallbacks(this);

		if (runState) {

			if (onTimerTextListener != null) {
				// Reports before decrementing. Example: 0 d 1 h 0 m 5 s reports 3605, then shows
				// 60:04.
				onTimerTextListener.onTimer((((mday * 24 + mhour) * 60 + mmin) * 60 + msecond) + "");
			}
			// 定时的操作
			ComputeTime();// 计算时间差
			// 对分钟和秒的判断，若是小于10，前端加0
			if (msecond / 10 > 0) {
				isAddZero = false;
			} else {
				isAddZero = true;
			}
			if (isAddZero) {
				String strTime = ((mday * 24 + mhour) * 60 + mmin) + ":0" + msecond;
				setText(strTime);
			} else {
				String strTime = ((mday * 24 + mhour) * 60 + mmin) + ":" + msecond;
				setText(strTime);
			}
			/*每一秒执行一次run方法*/
			postDelayed(this, 1000);
		} else {
			removeCallbacks(this);
		}
	}

	public interface OnTimerTextListener {
		void onTimer(String time);
	}

	public void setOnTimerTextListener(
			OnTimerTextListener onTimerTextListener) {
		this.onTimerTextListener = onTimerTextListener;
	}
}
