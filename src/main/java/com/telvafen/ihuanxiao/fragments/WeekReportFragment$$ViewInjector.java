/*
 * Binds the four view fields of a WeekReportFragment to views found by resource id and clears them
 * again. inject looks up each id as a required view and casts it to the field's type; line is
 * stored as a plain View with no cast. reset sets all four back to null.
 */
package com.telvafen.ihuanxiao.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.AutoListView;

public class WeekReportFragment$$ViewInjector<T extends WeekReportFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.layout_no_data = (RelativeLayout) finder.castView(view, R.id.layout_no_data, "field 'layout_no_data'");
    view = (View) finder.findRequiredView(source, R.id.lstv_weekreport, "field 'lstv_weekreport'");
    target.lstv_weekreport = (AutoListView) finder.castView(view, R.id.lstv_weekreport, "field 'lstv_weekreport'");
    view = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is declared as View, so the found view is assigned without castView.
    target.line = view;
    view = (View) finder.findRequiredView(source, R.id.layout_color, "field 'layout_color'");
    target.layout_color = (LinearLayout) finder.castView(view, R.id.layout_color, "field 'layout_color'");
  }

  /**
   * Nulls the same four fields that inject filled.
   */
  @Override public void reset(T target) {
    target.layout_no_data = null;
    target.lstv_weekreport = null;
    target.line = null;
    target.layout_color = null;
  }
}
