/*
 * Binds the evaluation screen's views into the fields of an OrderEvaluation and routes its two
 * clickable views to onClickView. inject looks up each required view by id, casts it into the
 * matching field and, for the submit button and back arrow, attaches a debouncing listener that
 * forwards the click. reset clears the fields again so the activity no longer holds those views.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class OrderEvaluation$$ViewInjector<T extends OrderEvaluation> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.ratingBar1, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar1, "field 'ratingBar'");
    // The description names both the field and the method, so a failed lookup for this id reports
    // both of its uses.
    view = (View) finder.findRequiredView(source, R.id.Evaluation_button, "field 'evaluateButton' and method 'onClickView'");
    target.evaluateButton = finder.castView(view, R.id.Evaluation_button, "field 'evaluateButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.evaluation_textNum, "field 'evaluateTextNum'");
    target.evaluateTextNum = finder.castView(view, R.id.evaluation_textNum, "field 'evaluateTextNum'");
    view = (View) finder.findRequiredView(source, R.id.Evaluation_edit, "field 'evaluateEdit'");
    target.evaluateEdit = finder.castView(view, R.id.Evaluation_edit, "field 'evaluateEdit'");
    // The back arrow is only a click target, with no field, so it gets a listener here and nothing
    // in reset.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Only the five injected fields are nulled; the click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.ratingBar = null;
    target.evaluateButton = null;
    target.evaluateTextNum = null;
    target.evaluateEdit = null;
  }
}
