/*
 * Connects FamilyCallActivity's title and tips text views to their fields. It also routes taps on
 * tv_bangding through a debounced listener to onClick. reset clears only the two fields, because
 * tv_bangding has no field.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class FamilyCallActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.FamilyCallActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tips2, "field 'tips2'");
    target.tips2 = finder.castView(view, R.id.tips2, "field 'tips2'");
    // The view is looked up for its click handler only, so a second tap that arrives before the
    // first is handled is ignored.
    view = finder.findRequiredView(source, R.id.tv_bangding, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.tv_title = null;
    target.tips2 = null;
  }
}
