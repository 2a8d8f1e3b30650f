/*
 * Binds three required views of a ServiceFragment by resource ID. inject finds each view in source
 * and casts it into the matching target field. reset sets the same three fields back to null.
 */
package com.telvafen.ihuanxiao.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.GridViewNoScroll;

public class ServiceFragment$$ViewInjector<T extends ServiceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each quoted field description is the text used in the error raised when that view is missing
    // or has the wrong type.
    view = finder.findRequiredView(source, R.id.serve_health, "field 'ivServerHealth'");
    target.ivServerHealth = finder.castView(view, R.id.serve_health, "field 'ivServerHealth'");
    view = finder.findRequiredView(source, R.id.gv_service, "field 'gv_service'");
    target.gv_service = finder.castView(view, R.id.gv_service, "field 'gv_service'");
    view = finder.findRequiredView(source, R.id.sv_sc, "field 'sv_sc'");
    target.sv_sc = finder.castView(view, R.id.sv_sc, "field 'sv_sc'");
  }

  @Override public void reset(T target) {
    target.ivServerHealth = null;
    target.gv_service = null;
    target.sv_sc = null;
  }
}
