/*
 * Binds the views of a MainActivity layout to that activity's fields and wires one click handler,
 * then releases the views again on reset. inject looks up each view by id in source, casts it to
 * the field's type and assigns it. reset nulls the same five fields so the target stops holding
 * the views.
 */
package com.telvafen.ihuanxiao.activitys;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class MainActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rg_bar, "field 'mRgBar'");
    target.mRgBar = finder.castView(view, R.id.rg_bar, "field 'mRgBar'");
    view = finder.findRequiredView(source, R.id.rb_order, "field 'mRbOrder'");
    target.mRbOrder = finder.castView(view, R.id.rb_order, "field 'mRbOrder'");
    view = finder.findRequiredView(source, R.id.rb_myself, "field 'mRbMySelf'");
    target.mRbMySelf = finder.castView(view, R.id.rb_myself, "field 'mRbMySelf'");
    view = finder.findRequiredView(source, R.id.rb_service, "field 'mRbService'");
    target.mRbService = finder.castView(view, R.id.rb_service, "field 'mRbService'");
    view = finder.findRequiredView(source, R.id.tv_care, "field 'tvCare' and method 'onClickView'");
    target.tvCare = finder.castView(view, R.id.tv_care, "field 'tvCare'");
    // ButterKnife's debouncing listener filters rapid repeat clicks before passing the clicked
    // view on to the activity's onClickView.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener set in inject stays attached to the view.
   */
  @Override public void reset(T target) {
    target.mRgBar = null;
    target.mRbOrder = null;
    target.mRbMySelf = null;
    target.mRbService = null;
    target.tvCare = null;
  }
}
