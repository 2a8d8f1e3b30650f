/*
 * Binds the views of the weight-entry activity and routes its taps. inject looks up each required
 * view in the source by resource id and casts it into the matching target field. Clicks on the
 * next button and on the age, height and weight rows go to the target's onClickView through
 * debouncing listeners. reset clears the same five view fields, while the listeners stay attached
 * to the views themselves.
 */
package com.telvafen.ihuanxiao.activitys.caremen;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class AddCareOldWeightActivity$$ViewInjector<T extends AddCareOldWeightActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Each description string passed with an id goes into the error the finder raises when that view
   * is missing or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // One lookup serves both the field and the click handler, so tvNext and its listener refer to
    // the same view.
    view = finder.findRequiredView(source, R.id.tv_xiayibu, "field 'tvNext' and method 'onClickView'");
    target.tvNext = (TextView) finder.castView(view, R.id.tv_xiayibu, "field 'tvNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = (TextView) finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_long, "field 'tvHeight'");
    target.tvHeight = (TextView) finder.castView(view, R.id.tv_long, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = (TextView) finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    // The three row layouts are bound only for clicks, and no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.layout_age, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_shengao, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_weight, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
  }

  /**
   * Only the fields are nulled here; the listeners attached in inject are not removed.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvNext = null;
    target.tvAge = null;
    target.tvHeight = null;
    target.tvWeight = null;
  }
}
