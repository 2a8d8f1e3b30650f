/*
 * Binds the activity's title text view and list view from the layout into its fields and forwards
 * list item clicks to the activity's onItemClick; reset nulls both fields again.
 */
package com.telvafen.ihuanxiao.activitys.service;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class RemoteMonitorActivity$$ViewInjector<T extends RemoteMonitorActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The view looked up here serves both as the list field and as the click source, so the
    // listener is set on the list itself.
    view = finder.findRequiredView(source, R.id.lv_remote_monitor, "field 'lv_remote_monitor' and method 'onItemClick'");
    target.lv_remote_monitor = finder.castView(view, R.id.lv_remote_monitor, "field 'lv_remote_monitor'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // All four arguments pass through unchanged, so the position indexes whichever list the
          // activity built its adapter from.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
  }

  @Override public void reset(T target) {
    target.tv_title = null;
    target.lv_remote_monitor = null;
  }
}
