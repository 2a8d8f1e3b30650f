/*
 * Binds the single button of CashSuccessActivity by id and forwards its clicks to onClickView
 * through ButterKnife's debouncing listener, which drops repeat clicks that arrive in quick
 * succession.
 */
package com.telvafen.ihuanxiao.activitys.my_red_packet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class CashSuccessActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.my_red_packet.CashSuccessActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout lacks this view.
    view = (View) finder.findRequiredView(source, R.id.tv_go2_my_hongbao, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
  }

  @Override public void reset(T target) {
  }
}
