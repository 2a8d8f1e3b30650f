/*
 * Binds HistoryFragment's view fields to views from its inflated layout, acting as the Butter
 * Knife injector for that fragment. inject looks up each id with findRequiredView, which fails
 * with the quoted field description when the view is absent, then casts the view to the field's
 * type. reset sets the same eight fields back to null so the fragment no longer holds those views.
 */
package com.telvafen.ihuanxiao.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class HistoryFragment$$ViewInjector<T extends HistoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the field in the error raised if the id is missing or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.lstv_historydata, "field 'lstvHistorydata'");
    target.lstvHistorydata = finder.castView(view, R.id.lstv_historydata, "field 'lstvHistorydata'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.layout_no_data = finder.castView(view, R.id.layout_no_data, "field 'layout_no_data'");
    view = finder.findRequiredView(source, R.id.rel_nologin, "field 'rel_nologin'");
    target.rel_nologin = finder.castView(view, R.id.rel_nologin, "field 'rel_nologin'");
    view = finder.findRequiredView(source, R.id.lin_nodata, "field 'lin_nodata'");
    target.lin_nodata = finder.castView(view, R.id.lin_nodata, "field 'lin_nodata'");
    view = finder.findRequiredView(source, R.id.layout_color, "field 'layout_color'");
    target.layout_color = finder.castView(view, R.id.layout_color, "field 'layout_color'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
  }

  /**
   * Must clear exactly the fields inject sets; a field added to one method needs adding to the
   * other.
   */
  @Override public void reset(T target) {
    target.lstvHistorydata = null;
    target.layout_no_data = null;
    target.rel_nologin = null;
    target.lin_nodata = null;
    target.layout_color = null;
    target.tvRegister = null;
    target.tvLogin = null;
    target.tv_info = null;
  }
}
