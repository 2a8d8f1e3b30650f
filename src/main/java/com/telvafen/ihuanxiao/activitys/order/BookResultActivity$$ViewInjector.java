/*
 * Binds BookResultActivity's back button for ButterKnife. inject looks up the required back_btn
 * view in source and sends its clicks, through a debouncing listener, to target.onClick. reset has
 * nothing to clear because no field is bound.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class BookResultActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.order.BookResultActivity>  implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
  }

}
