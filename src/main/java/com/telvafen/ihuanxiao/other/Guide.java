/*
 * Shows a chain of full-screen highlight overlays on an activity, one step at a time. guide waits
 * one second, shows the caller's highlight, and moves to guide2 when the overlay's iv_ikwon image
 * is tapped. Taps then lead through guide3, guide4 and the immediate guide5 on tv_location, whose
 * tap sets the guided flag back to 0 and calls the listener. Every step stores its overlay in
 * mHightLight before wiring the tap, so each handler removes the overlay that is showing then. The
 * delayed guide5 overload is a separate one-step entry point with its own delay.
 */
package com.telvafen.ihuanxiao.other;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.hjd.library.utils.MaDensityUtils;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.shape.RectLightShape;

public class Guide {
	Activity activity;
	/**
	 * Each step overwrites this field; click handlers read it at tap time rather than capturing a
	 * local.
	 */
	HighLight mHightLight;
	public Guide(Activity activity) {
		this.activity = activity;
	}
	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called from a thread
	 * that has one, such as the main thread. The radius is used for both corner radii of the
	 * highlight shape.
	 */
	public void guide(final View view,final int layout, final HighLight.OnPosCallback pcb,final int radius,final GuideCompleteListener listener){
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mHightLight = new HighLight(activity)
				.addHighLight(view, layout, pcb, new RectLightShape(radius,radius))
				.autoRemove(false)
				.enableNext()
				.maskColor(activity.getResources().getColor(R.color.qishitransparent));
				mHightLight.show();
				// Every step's tip layout must contain an ImageView with id iv_ikwon, or the cast
				// or the listener call fails.
				ImageView knownView = (ImageView) mHightLight
						.getHightLightView().findViewById(R.id.iv_ikwon);
				knownView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//移除引导层
						mHightLight.remove();
						guide2(listener);
					}
				});
			}
		}, 1000);
	}
	/**
	 * Two tips are placed on the same layout_health view with square corners. guide_2 sits a fixed
	 * 81 dp from the top. guide_kwon sits 66 dp below the highlighted rect; with rect top 200 px,
	 * height 100 px and density 2, its margin is 200 + 100 + 132 = 432 px.
	 */
	private void guide2(final GuideCompleteListener listener) {
		mHightLight = new HighLight(activity)
		 .addHighLight(R.id.layout_health, R.layout.guide_2,  new HighLight.OnPosCallback() {

             @Override
             public void getPos(float rightMargin, float bottomMargin,
                                RectF rectF, HighLight.MarginInfo marginInfo) {
                     marginInfo.topMargin = MaDensityUtils.dp2px(activity, 81) ;
             }
         }, new RectLightShape(0,0))  
		.addHighLight(R.id.layout_health, R.layout.guide_kwon,  new HighLight.OnPosCallback() {

            @Override
            public void getPos(float rightMargin, float bottomMargin,
                               RectF rectF, HighLight.MarginInfo marginInfo) {
                
                    marginInfo.topMargin = rectF.top
                                            + rectF.height() +MaDensityUtils.dp2px(activity, 66) ;
            }
        }, new RectLightShape(0,0))  
		.autoRemove(false)
		.maskColor(activity.getResources().getColor(R.color.qishitransparent));
		mHightLight.show();
		// The lookup searches the whole highlight view holding both tips, so it returns the first
		// iv_ikwon found.
		ImageView knownView = (ImageView) mHightLight
				.getHightLightView().findViewById(R.id.iv_ikwon);
		knownView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//移除引导层
				mHightLight.remove();
				guide3(listener);
			}
		});
    }
	/**
	 * Highlights tv_bloodPressure with 16 dp rounded corners and places the tip a fixed 315 dp
	 * from the top, whatever the view's position.
	 */
	private void guide3(final GuideCompleteListener listener) {
		mHightLight = new HighLight(activity)
		 .addHighLight(R.id.tv_bloodPressure, R.layout.guide_3,  new HighLight.OnPosCallback() {

             @Override
             public void getPos(float rightMargin, float bottomMargin,
                                RectF rectF, HighLight.MarginInfo marginInfo) {
                     marginInfo.topMargin = MaDensityUtils.dp2px(activity, 315) ;
             }
         }, new RectLightShape(MaDensityUtils.dp2px(activity, 16),MaDensityUtils.dp2px(activity, 16)))   
		.autoRemove(false)
		.maskColor(activity.getResources().getColor(R.color.qishitransparent));
		mHightLight.show();
		ImageView knownView = (ImageView) mHightLight
				.getHightLightView().findViewById(R.id.iv_ikwon);
		knownView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//移除引导层
				mHightLight.remove();
				guide4(listener);
			}
		});
    }
	/**
	 * Uses the same geometry as guide3 but highlights tv_selectreport.
	 */
	private void guide4(final GuideCompleteListener listener) {
		mHightLight = new HighLight(activity)
		 .addHighLight(R.id.tv_selectreport, R.layout.guide_4,  new HighLight.OnPosCallback() {

             @Override
             public void getPos(float rightMargin, float bottomMargin,
                                RectF rectF, HighLight.MarginInfo marginInfo) {
                     marginInfo.topMargin = MaDensityUtils.dp2px(activity, 315) ;
             }
         }, new RectLightShape(MaDensityUtils.dp2px(activity, 16),MaDensityUtils.dp2px(activity, 16)))   
		.autoRemove(false)
		.maskColor(activity.getResources().getColor(R.color.qishitransparent));
		mHightLight.show();
		ImageView knownView = (ImageView) mHightLight
				.getHightLightView().findViewById(R.id.iv_ikwon);
		knownView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//移除引导层
				mHightLight.remove();
				// Ends the chain with the immediate guide5 overload on tv_location and passes the
				// listener through.
				guide5(R.id.tv_location,R.layout.guide_5,listener);
			}
		});
    }
	/**
	 * Shows at once with 14 dp corners and the tip 71 dp from the top. Dismissing it finishes the
	 * guide, so listener must be non-null.
	 */
	public void guide5(final int view,final int layout,final GuideCompleteListener listener) {
		mHightLight = new HighLight(activity)
		.addHighLight(view, layout,  new HighLight.OnPosCallback() {

             @Override
             public void getPos(float rightMargin, float bottomMargin,
                                RectF rectF, HighLight.MarginInfo marginInfo) {
                     marginInfo.topMargin =  MaDensityUtils.dp2px(activity, 71);
             }
         },new RectLightShape(MaDensityUtils.dp2px(activity, 14),MaDensityUtils.dp2px(activity, 14))) 
		.autoRemove(false)
		.enableNext()
		.maskColor(activity.getResources().getColor(R.color.qishitransparent));
		mHightLight.show();
		ImageView knownView = (ImageView) mHightLight
				.getHightLightView().findViewById(R.id.iv_ikwon);
		knownView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//移除引导层
				mHightLight.remove();
				
				SharePreferencesUtil.setGuidedApp(activity, 0); //还原为引导完成状态
				listener.guideComplete();
			}
		});
    }
	/**
	 * Waits time milliseconds and puts the tip 2 px below the highlighted rect, so a rect with top
	 * 300 and height 40 gives a margin of 342. The corner radius 18 is passed as raw pixels, with
	 * no dp conversion.
	 */
	public void guide5(final int view,final int layout,final int time,final GuideCompleteListener listener) {
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mHightLight = new HighLight(activity)
				.addHighLight(view, layout,  new HighLight.OnPosCallback() {

		             @Override
		             public void getPos(float rightMargin, float bottomMargin,
		                                RectF rectF, HighLight.MarginInfo marginInfo) {
		                    marginInfo.topMargin = rectF.top
		                                            + rectF.height() + 2;
		             }
		         },new RectLightShape(18,18)) 
				.autoRemove(false)
				.enableNext()
				.maskColor(activity.getResources().getColor(R.color.qishitransparent));
				mHightLight.show();
				ImageView knownView = (ImageView) mHightLight
						.getHightLightView().findViewById(R.id.iv_ikwon);
				knownView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//移除引导层
						mHightLight.remove();
						
						SharePreferencesUtil.setGuidedApp(activity, 0); //还原为引导完成状态
						listener.guideComplete();
					}
				});
			}
		}, time);
    }
	/**
	 * Called once the last guide5 overlay of either overload is tapped away, after the guided flag
	 * is written.
	 */
	public interface GuideCompleteListener{
		public void guideComplete();
	}
}
