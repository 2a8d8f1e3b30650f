/*
 * Binds the forget-password screen's title, confirm button and question list from the source onto
 * the activity's fields, and sends debounced confirm clicks to its onClick; reset clears the three
 * fields.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.view.View;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class CardForgetPasswordActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.membership.CardForgetPasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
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
    // The question list gets no listener here; its rows and answer watchers are set up by the
    // activity's updateView once the questions arrive.
    view = finder.findRequiredView(source, R.id.lv_safety_problem, "field 'lv_safety_problem'");
    target.lv_safety_problem = finder.castView(view, R.id.lv_safety_problem, "field 'lv_safety_problem'");
  }

  @Override public void reset(T target) {
    target.tv_title = null;
    target.btn_confirm = null;
    target.lv_safety_problem = null;
  }
}
