/*
 * Binds the eight view fields of a WeekFragment to views looked up by resource id in a given
 * source, and clears them again. inject finds each id as a required view and casts it to the
 * field's declared type. reset sets every field back to null so the fragment keeps no view
 * references. The fragment's code that uses these fields depends on inject having run first and
 * must not run after reset.
 */
package com.telvafen.ihuanxiao.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.AutoListView;

public class WeekFragment$$ViewInjector<T extends WeekFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is fetched with findRequiredView and then passed to castView. The quoted text names
   * the field in the error ButterKnife raises when a required id is absent or the view has the
   * wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lstv_weekdata, "field 'listView'");
    target.listView = (AutoListView) finder.castView(view, R.id.lstv_weekdata, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.layoutNoData = (RelativeLayout) finder.castView(view, R.id.layout_no_data, "field 'layoutNoData'");
    view = (View) finder.findRequiredView(source, R.id.rel_nologin, "field 'relNologin'");
    target.relNologin = (RelativeLayout) finder.castView(view, R.id.rel_nologin, "field 'relNologin'");
    view = (View) finder.findRequiredView(source, R.id.layout_noLogin, "field 'layoutNoLogin'");
    target.layoutNoLogin = (LinearLayout) finder.castView(view, R.id.layout_noLogin, "field 'layoutNoLogin'");
    view = (View) finder.findRequiredView(source, R.id.layout_color, "field 'layoutColor'");
    target.layoutColor = (LinearLayout) finder.castView(view, R.id.layout_color, "field 'layoutColor'");
    view = (View) finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    target.tvRegister = (TextView) finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view = (View) finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = (TextView) finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = (View) finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (TextView) finder.castView(view, R.id.tv_info, "field 'tvInfo'");
  }

  /**
   * Sets the same eight fields that inject filled back to null.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.layoutNoData = null;
    target.relNologin = null;
    target.layoutNoLogin = null;
    target.layoutColor = null;
    target.tvRegister = null;
    target.tvLogin = null;
    target.tvInfo = null;
  }
}
