/*
 * Binds EvaluationConfirmActivity's views for ButterKnife. inject looks up each required view in
 * source by id, casts it into the matching target field, and for the three rating views also
 * installs a debouncing listener that forwards the click to target.onClick, which tells them apart
 * by view id. reset nulls the same six fields, so the activity stops holding its views.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class EvaluationConfirmActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.order.EvaluationConfirmActivity>  implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.et_evaluation, "field 'et_evaluation'");
    target.et_evaluation = finder.castView(view, R.id.et_evaluation, "field 'et_evaluation'");
    // Each description string is what ButterKnife reports if the id is missing from the layout, so
    // a layout without one of these ids fails inside inject rather than later through a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_dissatisfied, "field 'tv_dissatisfied' and method 'onClick'");
    target.tv_dissatisfied = finder.castView(view, R.id.tv_dissatisfied, "field 'tv_dissatisfied'");
    // All three rating views get the same kind of listener, and each forwards to the single
    // onClick, so a new rating view needs its id both here and in the activity's switch.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_commonly, "field 'tv_commonly' and method 'onClick'");
    target.tv_commonly = finder.castView(view, R.id.tv_commonly, "field 'tv_commonly'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_satisfied, "field 'tv_satisfied' and method 'onClick'");
    target.tv_satisfied = finder.castView(view, R.id.tv_satisfied, "field 'tv_satisfied'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_text_number, "field 'tv_text_number'");
    target.tv_text_number = finder.castView(view, R.id.tv_text_number, "field 'tv_text_number'");
  }

  /**
   * Clears exactly the fields inject set; a field added to inject must also be nulled here.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.et_evaluation = null;
    target.tv_dissatisfied = null;
    target.tv_commonly = null;
    target.tv_satisfied = null;
    target.tv_text_number = null;
  }

}
