/*
 * Binds the views of MessageDetailActivity's layout to its fields and routes their events to its
 * methods. Item clicks on the list go to onItemClick, and clicks on four views go to onClickView,
 * which tells them apart by view id. inject must run before the activity uses these fields, and
 * reset nulls the six fields again.
 */
package com.telvafen.ihuanxiao.activitys.home.Message;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class MessageDetailActivity$$ViewInjector<T extends MessageDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, so every view bound here
    // must exist.
    view = finder.findRequiredView(source, R.id.lstv, "field 'listView' and method 'onItemClick'");
    // castView casts to the field's declared type, here AutoListView, so the layout view must be
    // that class.
    target.listView = finder.castView(view, R.id.lstv, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.app_title_tv2, "field 'rightTv' and method 'onClickView'");
    target.rightTv = finder.castView(view, R.id.app_title_tv2, "field 'rightTv'");
    // The debouncing listener drops rapid repeat clicks, so a double tap on the title button does
    // not run onClickView twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.msg_second_no_login_include, "field 'noLoginLayout'");
    target.noLoginLayout = finder.castView(view, R.id.msg_second_no_login_include, "field 'noLoginLayout'");
    view = finder.findRequiredView(source, R.id.msg_second_no_return_include, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.msg_second_no_return_include, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.msg_secnd_lay, "field 'hasDataLayout'");
    target.hasDataLayout = finder.castView(view, R.id.msg_secnd_lay, "field 'hasDataLayout'");
    // These three views are bound only for clicks and get no field.
    view = finder.findRequiredView(source, R.id.no_msg_btn_regist, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.no_msg_btn_login, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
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
   * Only the fields are cleared; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.titleTv = null;
    target.rightTv = null;
    target.noLoginLayout = null;
    target.noDataLayout = null;
    target.hasDataLayout = null;
  }
}
