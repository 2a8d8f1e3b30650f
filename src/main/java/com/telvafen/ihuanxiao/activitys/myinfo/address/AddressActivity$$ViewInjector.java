/*
 * Binds five views of AddressActivity's layout to its fields and wires the two clickable ones to
 * the activity's onClick. inject looks up each view by id and casts it to the field's type. reset
 * clears the same fields so the activity keeps no view references afterwards.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class AddressActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.address.AddressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.address_list, "field 'address_list'");
    target.address_list = finder.castView(view, R.id.address_list, "field 'address_list'");
    view = finder.findRequiredView(source, R.id.btn_address, "field 'btn_address' and method 'onClick'");
    target.btn_address = finder.castView(view, R.id.btn_address, "field 'btn_address'");
    // The debouncing listener drops clicks that come too soon after the previous one and passes
    // the rest to onClick, which tells the two buttons apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.warm_no_data, "field 'warm_no_data'");
    target.warm_no_data = finder.castView(view, R.id.warm_no_data, "field 'warm_no_data'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.address_list = null;
    target.btn_address = null;
    target.warm_no_data = null;
    target.tv_title = null;
    target.iv_back = null;
  }
}
