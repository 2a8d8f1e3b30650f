/*
 * Binds the red-packet screen's views to its fields and sends clicks on four views to its
 * onClickView. inject looks up each view by id in the source, stores three of them in fields and
 * gives four of them a click listener. reset clears only the three view fields.
 */
package com.telvafen.ihuanxiao.activitys.my_red_packet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class MyRedPacketsActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.my_red_packet.MyRedPacketsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field or method in that failure.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The btn_add view is both stored as ivHelp and used as a click target, so one lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'ivHelp' and method 'onClickView'");
    target.ivHelp = finder.castView(view, R.id.btn_add, "field 'ivHelp'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onClickView once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shuzi, "field 'tvShuzi'");
    target.tvShuzi = finder.castView(view, R.id.tv_shuzi, "field 'tvShuzi'");
    // These three views have no field and are only given listeners, which is why reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.tv_hongbao_detail, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tixian, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_huoqu_hongbao, "method 'onClickView'");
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
   * Only field references are cleared here, and the click listeners set in inject stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.ivHelp = null;
    target.tvShuzi = null;
  }
}
