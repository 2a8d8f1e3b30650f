/*
 * Button that drops to half opacity while pressed and returns to full opacity on release or
 * cancel, then passes every event on to Button so clicks still fire.
 */
package com.telvafen.ihuanxiao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class ClickButton extends Button {
 
	public ClickButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	 
	public ClickButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	 
	public ClickButton(Context context) {
		super(context);
		init();
	}
 
	public void init() {
 
	}
 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
					setAlpha(0.5f); 
				break;
			case MotionEvent.ACTION_UP:
					setAlpha(1.0f);
				break;
			// Cancel also restores alpha, otherwise the button would stay dimmed when the gesture
			// is taken away.
			case MotionEvent.ACTION_CANCEL:
				setAlpha(1.0f);
				break;
		}
		return super.onTouchEvent(event);
	}
}
