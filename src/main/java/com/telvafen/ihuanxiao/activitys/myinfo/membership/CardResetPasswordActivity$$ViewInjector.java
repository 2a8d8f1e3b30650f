/*
 * Binds the reset-password screen's title, confirm button and two new-password inputs onto the
 * activity's fields, and routes confirm clicks through a debouncing listener to the activity's
 * onClick; reset clears all four fields.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.view.View;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class CardResetPasswordActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.membership.CardResetPasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // Only the confirm button gets a click listener; the activity itself watches the two password
    // fields for text changes.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    ((android.widget.TextView) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'et_new_password'");
    target.et_new_password = finder.castView(view, R.id.et_new_password, "field 'et_new_password'");
    view = finder.findRequiredView(source, R.id.et_new_password_confirm, "field 'et_new_password_confirm'");
    target.et_new_password_confirm = finder.castView(view, R.id.et_new_password_confirm, "field 'et_new_password_confirm'");
  }

  /**
   * Nulling the fields lets the activity drop its view references once unbound, and calling inject
   * again rebinds them.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.btn_confirm = null;
    target.et_new_password = null;
    target.et_new_password_confirm = null;
  }
}
