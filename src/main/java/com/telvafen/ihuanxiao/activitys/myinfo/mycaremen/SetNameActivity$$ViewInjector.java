/*
 * Binds SetNameActivity's title, save button and text input by id and routes their events back
 * into the activity. inject looks up each required view, casts it and stores it on the target. The
 * save button gets a debounced click listener that calls onClickView, and the input gets a
 * TextWatcher that forwards only onTextChanged to onConentTextChanged. reset clears the three view
 * fields but leaves the listeners attached to the views.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class SetNameActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.SetNameActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The description names both the field and the method, so a missing view reports both bindings
    // that depend on it.
    view = finder.findRequiredView(source, R.id.app_title_tv2, "field 'mTvRight' and method 'onClickView'");
    target.mTvRight = finder.<TextView>castView(view, R.id.app_title_tv2, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'onConentTextChanged'");
    target.mEtContent = finder.<EditText>castView(view, R.id.et_content, "field 'mEtContent'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only this callback reaches the activity; it passes the full current text, which is what
      // the length check in onConentTextChanged measures.
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        target.onConentTextChanged(p0);
      }

      // Left empty because nothing is bound to the before or after text events.
      @Override
      public void beforeTextChanged(
        CharSequence s, int start,
        int count,
        int after
      ) {
      }

      @Override
      public void afterTextChanged(
        Editable s
      ) {
      }
    });
  }

  @Override
  public void reset(T target) {
    // Drops the target's references to the views; the click listener and TextWatcher set in inject
    // are not removed here.
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEtContent = null;
  }
}
