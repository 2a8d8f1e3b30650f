/*
 * Connects the guide activity to its layout: inject looks up the view with id yindao_img, stores
 * it in mGuideImg and routes its clicks to the activity's onClick, and reset clears the field
 * again.
 */
package com.telvafen.ihuanxiao.activitys.loadpage;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class GuideActivity$$ViewInjector<T extends GuideActivity> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = (View) finder.findRequiredView(source, R.id.yindao_img, "field 'mGuideImg' and method 'onClick'");
      target.mGuideImg = finder.castView(view, R.id.yindao_img, "field 'mGuideImg'");
      // The debouncing listener ignores a tap that follows another too closely, so one tap
      // advances the guide by one step.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    }

    @Override public void reset(T target) {
      target.mGuideImg = null;
    }
}
