/*
 * Binds the payment result screen's two text views and back button into a PayResultActivity.
 * inject finds each view by id, casts it into its field, and gives the button a debouncing
 * listener that calls onClick; reset nulls the three fields.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class PayResultActivity$$ViewInjector<T extends PayResultActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.result_tv, "field 'result_tv'");
    target.result_tv = finder.castView(view, R.id.result_tv, "field 'result_tv'");
    view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    // One lookup serves both the back_btn field and its click listener, as the description says.
    view = (View) finder.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onClick'");
    target.back_btn = finder.castView(view, R.id.back_btn, "field 'back_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields so the activity stops referencing its views.
   */
  @Override public void reset(T target) {
    target.result_tv = null;
    target.tv_message = null;
    target.back_btn = null;
  }
}
