/*
 * Binds the views of SafeTipsActivity's layout to its fields and sends clicks on three of those
 * views to its single onClick method. ButterKnife's Finder looks up each id in the given source.
 * inject must run before the activity touches these fields, and reset clears the fields again.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.setmeal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class SafeTipsActivity$$ViewInjector<T extends SafeTipsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops injection with an error if the id is not in the layout, and the
    // description string names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_select_problem, "field 'tvSelectProblem' and method 'onClick'");
    target.tvSelectProblem = finder.castView(view, R.id.tv_select_problem, "field 'tvSelectProblem'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_safe_tips_content, "field 'tvSafeContent'");
    target.tvSafeContent = finder.castView(view, R.id.tv_safe_tips_content, "field 'tvSafeContent'");
    // This view has no field, only a click binding, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_no_set_tips, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.tvSelectProblem = null;
    target.etInputAnswer = null;
    target.tvSave = null;
    target.tvSafeContent = null;
  }
}
