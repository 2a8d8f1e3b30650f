/*
 * Binds the share button of HistoryDetailActivity to mIvRight and routes its clicks to onClickView
 * through a debouncing listener; reset clears the field again.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class HistoryDetailActivity$$ViewInjector<T extends HistoryDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_right_btn, "field 'mIvRight' and method 'onClickView'");
    target.mIvRight = (ImageView) finder.castView(view, R.id.iv_right_btn, "field 'mIvRight'");
    // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession, so rapid
    // taps do not each reach onClickView.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mIvRight = null;
  }
}
