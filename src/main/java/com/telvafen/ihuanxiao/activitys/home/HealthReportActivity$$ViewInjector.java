/*
 * Generated ButterKnife injector for HealthReportActivity. inject looks up the two tab TextViews
 * and the back ImageView by id in the source and assigns them to the activity's fields, and reset
 * nulls the same three fields. findRequiredView fails when an id is missing, so the layout must
 * contain all three.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class HealthReportActivity$$ViewInjector<T extends HealthReportActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txv_tab1, "field 'txv_tab1'");
    target.txv_tab1 = finder.castView(view, R.id.txv_tab1, "field 'txv_tab1'");
    view = finder.findRequiredView(source, R.id.txv_tab2, "field 'txv_tab2'");
    target.txv_tab2 = finder.castView(view, R.id.txv_tab2, "field 'txv_tab2'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
  }

  @Override public void reset(T target) {
    target.txv_tab1 = null;
    target.txv_tab2 = null;
    target.btn_back = null;
  }
}
