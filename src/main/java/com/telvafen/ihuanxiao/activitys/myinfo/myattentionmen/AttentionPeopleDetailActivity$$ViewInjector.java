/*
 * Binds the detail screen's views and click handlers onto an AttentionPeopleDetailActivity from a
 * layout source. inject looks up each id through the Finder, casts it into the matching target
 * field, and attaches listeners that forward to the target's onItemClick and onClick. reset clears
 * the view fields again. The field names and ids here must match the activity's annotated fields
 * exactly.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class AttentionPeopleDetailActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen.AttentionPeopleDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so each of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_no_role_reason, "field 'tv_no_role_reason'");
    target.tv_no_role_reason = finder.castView(view, R.id.tv_no_role_reason, "field 'tv_no_role_reason'");
    view = finder.findRequiredView(source, R.id.iv_head_portrait, "field 'iv_head_portrait'");
    target.iv_head_portrait = finder.castView(view, R.id.iv_head_portrait, "field 'iv_head_portrait'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.llyt_no_role, "field 'llyt_no_role'");
    target.llyt_no_role = finder.castView(view, R.id.llyt_no_role, "field 'llyt_no_role'");
    // The list is both stored in a field and given an item listener, which passes the raw adapter
    // arguments straight to the target's onItemClick.
    view = finder.findRequiredView(source, R.id.lv_have_role, "field 'lv_have_role' and method 'onItemClick'");
    target.lv_have_role = finder.castView(view, R.id.lv_have_role, "field 'lv_have_role'");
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
    // The remark row has no field of its own and only its click is wired. It shares target.onClick
    // with the cancel button, so that method must tell the two apart by view id.
    view = finder.findRequiredView(source, R.id.llyt_remark, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel_attention, "method 'onClick'");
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
   * reset nulls the view fields but leaves the listeners set in inject on their views.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.tv_no_role_reason = null;
    target.iv_head_portrait = null;
    target.tv_remark = null;
    target.tv_user_name = null;
    target.tv_nickname = null;
    target.llyt_no_role = null;
    target.lv_have_role = null;
  }
}
