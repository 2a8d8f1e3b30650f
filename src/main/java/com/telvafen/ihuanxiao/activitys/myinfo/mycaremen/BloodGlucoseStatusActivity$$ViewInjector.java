/*
 * Binds the blood glucose screen's views to the activity's fields and routes their clicks to it.
 * reset clears the bound fields again. Each lookup is required, so a layout missing any of these
 * ids stops inject rather than leaving a field null.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class BloodGlucoseStatusActivity$$ViewInjector<T extends BloodGlucoseStatusActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The save text view is both stored and made clickable. Its clicks and those of rl_choice both
    // reach onClickView, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.app_title_tv2, "field 'mTvRight' and method 'onClickView'");
    target.mTvRight = finder.castView(view, R.id.app_title_tv2, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_blood_glucose, "field 'mTvBloodGlucose'");
    target.mTvBloodGlucose = finder.castView(view, R.id.tv_blood_glucose, "field 'mTvBloodGlucose'");
    view = finder.findRequiredView(source, R.id.rl_choice, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvBloodGlucose = null;
  }
}
