/*
 * Binds the four header views of HistoryDataActivity by id. inject looks up each required view in
 * source, casts it to its widget type and stores it on the target. reset nulls the same four
 * fields.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class HistoryDataActivity$$ViewInjector<T extends HistoryDataActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout, so a field is never silently left null.
    view = (View) finder.findRequiredView(source, R.id.txv_tab1, "field 'txv_tab1'");
    target.txv_tab1 = (TextView) finder.castView(view, R.id.txv_tab1, "field 'txv_tab1'");
    view = (View) finder.findRequiredView(source, R.id.txv_tab2, "field 'txv_tab2'");
    target.txv_tab2 = (TextView) finder.castView(view, R.id.txv_tab2, "field 'txv_tab2'");
    view = (View) finder.findRequiredView(source, R.id.txv_tab3, "field 'txv_tab3'");
    target.txv_tab3 = (TextView) finder.castView(view, R.id.txv_tab3, "field 'txv_tab3'");
    view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = (ImageView) finder.castView(view, R.id.btn_back, "field 'btn_back'");
  }

  @Override public void reset(T target) {
    target.txv_tab1 = null;
    target.txv_tab2 = null;
    target.txv_tab3 = null;
    target.btn_back = null;
  }
}
