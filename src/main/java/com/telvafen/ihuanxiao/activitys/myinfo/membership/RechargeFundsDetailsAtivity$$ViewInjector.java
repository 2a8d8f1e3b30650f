/*
 * Binds the details list and the notice text view of RechargeFundsDetailsAtivity from a layout
 * source, and clears both again in reset; inject must run before the activity reads either field.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.view.View;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class RechargeFundsDetailsAtivity$$ViewInjector<T extends RechargeFundsDetailsAtivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lsv_details, "field 'lsv_details'");
    target.lsv_details = finder.castView(view, R.id.lsv_details, "field 'lsv_details'");
    view = finder.findRequiredView(source, R.id.txv_toast, "field 'txv_toast'");
    target.txv_toast = finder.castView(view, R.id.txv_toast, "field 'txv_toast'");
  }

  /**
   * Nulls both bound fields so the activity no longer holds the views.
   */
  @Override public void reset(T target) {
    target.lsv_details = null;
    target.txv_toast = null;
  }
}
