/*
 * Binds the result_tv and tv_message text views of RechargeResultActivity from a layout source,
 * and reset nulls both. findRequiredView fails with an error naming the field when the layout
 * lacks either id.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.view.View;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class RechargeResultActivity$$ViewInjector<T extends RechargeResultActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.result_tv, "field 'result_tv'");
    target.result_tv = finder.castView(view, R.id.result_tv, "field 'result_tv'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
  }

  @Override public void reset(T target) {
    target.result_tv = null;
    target.tv_message = null;
  }
}
