/*
 * Binds the permission screen's views into an AttentionPermissionActivity: inject looks up each
 * view by resource id in source, casts it and stores it in the matching activity field, and reset
 * later clears those same fields. The four permission checkboxes are both stored and wired to
 * click listeners that forward to the activity's single onClick handler. The other twelve views
 * (panel, avatar, name, title, four labels, four icons) are only looked up and assigned. inject
 * has to run before the activity touches any of these fields, and reset leaves them all null
 * again.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

/**
 * Sits in the activity's package, so it can assign the activity's package-private view fields
 * directly.
 */
public class AttentionPermissionActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen.AttentionPermissionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, so a
    // layout missing any of these ids stops at inject time. The quoted text names the field in
    // that failure message.
    view = finder.findRequiredView(source, R.id.lin_isVisible, "field 'lin_isVisible'");
    target.lin_isVisible = finder.castView(view, R.id.lin_isVisible, "field 'lin_isVisible'");
    view = finder.findRequiredView(source, R.id.iv_rolemsg_head, "field 'iv_rolemsg_head'");
    target.iv_rolemsg_head = finder.castView(view, R.id.iv_rolemsg_head, "field 'iv_rolemsg_head'");
    view = finder.findRequiredView(source, R.id.tv_role_name, "field 'tv_role_name'");
    target.tv_role_name = finder.castView(view, R.id.tv_role_name, "field 'tv_role_name'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Each checkbox's description names both the field and onClick, so a lookup failure here
    // points at both bindings.
    view = finder.findRequiredView(source, R.id.chb_choice1, "field 'chb_choice1' and method 'onClick'");
    target.chb_choice1 = finder.castView(view, R.id.chb_choice1, "field 'chb_choice1'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on a box
    // normally reaches onClick only once and sends one change request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // All four listeners call the same target.onClick with the clicked view, and the
          // activity tells them apart by the view's id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chb_choice2, "field 'chb_choice2' and method 'onClick'");
    target.chb_choice2 = finder.castView(view, R.id.chb_choice2, "field 'chb_choice2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chb_choice3, "field 'chb_choice3' and method 'onClick'");
    target.chb_choice3 = finder.castView(view, R.id.chb_choice3, "field 'chb_choice3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chb_choice4, "field 'chb_choice4' and method 'onClick'");
    target.chb_choice4 = finder.castView(view, R.id.chb_choice4, "field 'chb_choice4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The labels and icons below get no listeners; the activity only recolours them and swaps
    // their icons.
    view = finder.findRequiredView(source, R.id.txv_tel, "field 'txv_tel'");
    target.txv_tel = finder.castView(view, R.id.txv_tel, "field 'txv_tel'");
    view = finder.findRequiredView(source, R.id.txv_file, "field 'txv_file'");
    target.txv_file = finder.castView(view, R.id.txv_file, "field 'txv_file'");
    view = finder.findRequiredView(source, R.id.txv_data, "field 'txv_data'");
    target.txv_data = finder.castView(view, R.id.txv_data, "field 'txv_data'");
    view = finder.findRequiredView(source, R.id.txv_report, "field 'txv_report'");
    target.txv_report = finder.castView(view, R.id.txv_report, "field 'txv_report'");
    view = finder.findRequiredView(source, R.id.img_tel, "field 'img_tel'");
    target.img_tel = finder.castView(view, R.id.img_tel, "field 'img_tel'");
    view = finder.findRequiredView(source, R.id.img_file, "field 'img_file'");
    target.img_file = finder.castView(view, R.id.img_file, "field 'img_file'");
    view = finder.findRequiredView(source, R.id.img_data, "field 'img_data'");
    target.img_data = finder.castView(view, R.id.img_data, "field 'img_data'");
    view = finder.findRequiredView(source, R.id.img_report, "field 'img_report'");
    target.img_report = finder.castView(view, R.id.img_report, "field 'img_report'");
  }

  /**
   * Clears exactly the sixteen fields inject assigns, so the activity no longer holds references
   * to those views; any later use of them would see null.
   */
  @Override public void reset(T target) {
    target.lin_isVisible = null;
    target.iv_rolemsg_head = null;
    target.tv_role_name = null;
    target.tvTitle = null;
    target.chb_choice1 = null;
    target.chb_choice2 = null;
    target.chb_choice3 = null;
    target.chb_choice4 = null;
    target.txv_tel = null;
    target.txv_file = null;
    target.txv_data = null;
    target.txv_report = null;
    target.img_tel = null;
    target.img_file = null;
    target.img_data = null;
    target.img_report = null;
  }
}
