/*
 * Binds the views of MemberCardSafeTipsActivity's layout to its four fields. inject looks up and
 * casts each required view, and gives both the question selector and the save view listeners that
 * call the activity's onClick. reset nulls the same four fields.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class MemberCardSafeTipsActivity$$ViewInjector<T extends MemberCardSafeTipsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The question selector is kept as a field and is also clickable, sharing onClick with tvSave.
    view = finder.findRequiredView(source, R.id.tv_select_problem, "field 'tvSelectProblem' and method 'onClick'");
    target.tvSelectProblem = finder.castView(view, R.id.tv_select_problem, "field 'tvSelectProblem'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_input_answer, "field 'etInputAnswer'");
    target.etInputAnswer = finder.castView(view, R.id.et_input_answer, "field 'etInputAnswer'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields assigned in inject.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.tvSelectProblem = null;
    target.etInputAnswer = null;
    target.tvSave = null;
  }
}
