/*
 * Wires the views of FollowMyManageActivity's layout into its fields and routes clicks on the
 * edit-name and delete rows to its onClick. inject looks up each id in source, casts it to the
 * field's type and assigns it, and reset nulls the same nine fields. inject must run after the
 * layout is in place, because every lookup is required.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.followmy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.MyCircleImageView;

public class FollowMyManageActivity$$ViewInjector<T extends FollowMyManageActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so a layout
        // missing any of these ids stops injection at that view. The description names the field,
        // and also the method when a click is bound.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_follow_head, "field 'iv_follow_head'");
        target.iv_follow_head = finder.castView(view, R.id.iv_follow_head, "field 'iv_follow_head'");
        view = finder.findRequiredView(source, R.id.tv_followmy_remark, "field 'tv_followmy_remark'");
        target.tv_followmy_remark = finder.castView(view, R.id.tv_followmy_remark, "field 'tv_followmy_remark'");
        view = finder.findRequiredView(source, R.id.tv_accountname, "field 'tv_accountname'");
        target.tv_accountname = finder.castView(view, R.id.tv_accountname, "field 'tv_accountname'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
        target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
        view = finder.findRequiredView(source, R.id.lin_edit_name, "field 'lin_edit_name' and method 'onClick'");
        target.lin_edit_name = finder.castView(view, R.id.lin_edit_name, "field 'lin_edit_name'");
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been handled. It then passes the view to the same onClick used by the delete row, which
        // tells the two apart by view id.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.lv_carepeople_manage, "field 'lv_carepeople_manage'");
        target.lv_carepeople_manage = finder.castView(view, R.id.lv_carepeople_manage, "field 'lv_carepeople_manage'");
        view = finder.findRequiredView(source, R.id.layout_no_followman, "field 'layout_no_followman'");
        target.layout_no_followman = finder.castView(view, R.id.layout_no_followman, "field 'layout_no_followman'");
        view = finder.findRequiredView(source, R.id.lin_delectfollowman, "field 'lin_delectfollowman' and method 'onClick'");
        target.lin_delectfollowman = finder.castView(view, R.id.lin_delectfollowman, "field 'lin_delectfollowman'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
      }

  /**
   * Clears exactly the fields assigned in inject, so the activity no longer holds these views; the
   * click listeners set in inject are not removed here.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.iv_follow_head = null;
    target.tv_followmy_remark = null;
    target.tv_accountname = null;
    target.tv_nickname = null;
    target.lin_edit_name = null;
    target.lv_carepeople_manage = null;
    target.layout_no_followman = null;
    target.lin_delectfollowman = null;
  }
}
