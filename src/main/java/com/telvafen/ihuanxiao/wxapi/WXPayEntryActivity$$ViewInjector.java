/*
 * Binds the four views that WXPayEntryActivity marks with @InjectView. Each id is looked up in
 * source as a required view, cast, and stored in the matching field. The back button also gets a
 * debouncing click listener that forwards the click to target.onClick. reset clears the same four
 * fields.
 */
package com.telvafen.ihuanxiao.wxapi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class WXPayEntryActivity$$ViewInjector<T extends WXPayEntryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.result_tv, "field 'result_tv'");
    target.result_tv = finder.castView(view, R.id.result_tv, "field 'result_tv'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.weixin_result, "field 'weixin_result'");
    target.weixin_result = finder.castView(view, R.id.weixin_result, "field 'weixin_result'");
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this view.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onClick'");
    target.back_btn = finder.castView(view, R.id.back_btn, "field 'back_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.result_tv = null;
    target.tv = null;
    target.weixin_result = null;
    target.back_btn = null;
  }
}
