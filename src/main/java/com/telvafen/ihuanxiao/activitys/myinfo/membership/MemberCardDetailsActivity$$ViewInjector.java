/*
 * Binds the card detail screen's views to fields of the activity and routes taps to its single
 * onClick handler. inject looks up each view by resource id in the source, casts it to the field's
 * declared type and stores it on the target. Six views also get a debounced click listener that
 * forwards to target.onClick, which then branches on the view id. reset clears all fourteen stored
 * fields, so the fields are only usable between an inject and the next reset.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;

/**
 * Field and method binding for {@link MemberCardDetailsActivity}.
 */
public class MemberCardDetailsActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberCardDetailsActivity> implements ButterKnife.Injector<T> {
  /**
   * The finder searches the source for each id. findRequiredView fails with the quoted description
   * when an id is absent, so every id listed here must exist in the inflated layout or injection
   * throws at that view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message, naming the field so a missing or
    // wrongly typed view can be traced to its declaration; castView fails the same way when the
    // view is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.app_title_tv2, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = (TextView) finder.castView(view, R.id.app_title_tv2, "field 'mTvRight'");
    // The debounced listener drops repeated taps arriving in quick succession, so a double tap on
    // the help label opens one page, not two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Passing the tapped view through lets the shared handler tell the six click sources
          // apart by id.
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.btn_remarks, "field 'btnRemarks'");
    target.btnRemarks = (Button) finder.castView(view, R.id.btn_remarks, "field 'btnRemarks'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber' and method 'onClick'");
    target.mTvNumber = (TextView) finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_password, "field 'mTvPassword' and method 'onClick'");
    target.mTvPassword = (TextView) finder.castView(view, R.id.tv_password, "field 'mTvPassword'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (ListViewNoScroll) finder.castView(view, R.id.listView, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = (TextView) finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ll_notData, "field 'mLlNotData'");
    target.mLlNotData = (LinearLayout) finder.castView(view, R.id.ll_notData, "field 'mLlNotData'");
    view = (View) finder.findRequiredView(source, R.id.rl_bg, "field 'mRlBg'");
    target.mRlBg = (RelativeLayout) finder.castView(view, R.id.rl_bg, "field 'mRlBg'");
    view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom' and method 'onClick'");
    target.mLlBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This row is needed only for its click, so no field receives it and reset has nothing to
    // clear for it.
    view = (View) finder.findRequiredView(source, R.id.ll_remarks, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulling the fields lets the views be released with the layout; the listeners set in inject
   * stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mTvTitle = null;
    target.mTvRight = null;
    target.btnRemarks = null;
    target.mTvContent = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvNumber = null;
    target.mTvPassword = null;
    target.mTvStatus = null;
    target.mListView = null;
    target.mTvMore = null;
    target.mLlNotData = null;
    target.mRlBg = null;
    target.mLlBottom = null;
  }
}
