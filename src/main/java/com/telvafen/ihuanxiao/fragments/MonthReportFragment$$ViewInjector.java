/*
 * Binds four views of the month report layout onto a MonthReportFragment. inject looks up each id
 * in the given source through the finder, which requires the view to be present, then casts it to
 * the field's type and stores it. reset clears the same four fields to null.
 */
package com.telvafen.ihuanxiao.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.AutoListView;

public class MonthReportFragment$$ViewInjector<T extends MonthReportFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.layout_no_data = (RelativeLayout) finder.castView(view, R.id.layout_no_data, "field 'layout_no_data'");
    view = finder.findRequiredView(source, R.id.lstv_monthreport, "field 'lstv_monthreport'");
    target.lstv_monthreport = (AutoListView) finder.castView(view, R.id.lstv_monthreport, "field 'lstv_monthreport'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The line field is declared as a plain View, so it takes the found view without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.layout_color, "field 'layout_color'");
    target.layout_color = (LinearLayout) finder.castView(view, R.id.layout_color, "field 'layout_color'");
  }

  /**
   * Nulls every field that inject assigned, so the target no longer holds those views.
   */
  @Override public void reset(T target) {
    target.layout_no_data = null;
    target.lstv_monthreport = null;
    target.line = null;
    target.layout_color = null;
  }
}
