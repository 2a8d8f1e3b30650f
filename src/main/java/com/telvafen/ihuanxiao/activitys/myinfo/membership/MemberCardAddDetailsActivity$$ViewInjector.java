/*
 * Binds the views of the member card details screen to the fields of a
 * MemberCardAddDetailsActivity and sends its clickable views to that activity's single onClick
 * handler. inject must run after the layout is inflated, because each lookup is a required find in
 * source. reset later drops the stored field references. Five views get a debouncing click
 * listener. Three of them (recharge, modify password and loss report) are wired only for clicks
 * and have no field.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;

public class MemberCardAddDetailsActivity$$ViewInjector<T extends MemberCardAddDetailsActivity> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up in source through finder, then cast and stored in the matching target
   * field. The quoted string only names the binding in the failure message when a view is missing
   * or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The title bar's right text view is both stored and made clickable, so the same view
    // reference is reused for the listener below.
    view = finder.findRequiredView(source, R.id.app_title_tv2, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.app_title_tv2, "field 'mTvRight'");
    // A second click that arrives before the first has been handled is dropped, so a quick double
    // tap opens the target screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_notData, "field 'mLlNotData'");
    target.mLlNotData = finder.castView(view, R.id.ll_notData, "field 'mLlNotData'");
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'mRlBg'");
    target.mRlBg = finder.castView(view, R.id.rl_bg, "field 'mRlBg'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    ((View) finder.findRequiredView(source, R.id.tv_recharge, "method 'onClick'"))
        .setOnClickListener(
          new DebouncingOnClickListener() {
            // The click-only views are fetched and given a listener inline, with no cast and no
            // field, so reset has nothing to clear for them.
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
    ((View) finder.findRequiredView(source, R.id.tv_modifyPwd, "method 'onClick'"))
        .setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
    ((View) finder.findRequiredView(source, R.id.tv_loss, "method 'onClick'"))
        .setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
  }

  /**
   * Nulls the eleven injected fields so the activity no longer holds its views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvContent = null;
    target.mTvName = null;
    target.mTvNumber = null;
    target.mTvStatus = null;
    target.mListView = null;
    target.mTvMore = null;
    target.mLlNotData = null;
    target.mRlBg = null;
    target.mLlBottom = null;
  }
}
