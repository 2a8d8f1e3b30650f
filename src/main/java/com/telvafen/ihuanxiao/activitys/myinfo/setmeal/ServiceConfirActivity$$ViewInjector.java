/*
 * Binds the views of ServiceConfirActivity's layout to its fields and wires its click targets
 * through ButterKnife's Finder. inject looks up each id with findRequiredView, which fails with
 * the quoted field description if the view is absent, and castView converts the view to the
 * field's type. Five ids also get a DebouncingOnClickListener that forwards to the activity's
 * single onClick, which switches on the view id. reset nulls every injected field so the activity
 * drops its view references, but the click listeners stay attached to the views.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.setmeal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class ServiceConfirActivity$$ViewInjector<T extends ServiceConfirActivity> implements ButterKnife.Injector<T> {
  /**
   * Must run after the activity's layout is set, because every lookup is required. The local view
   * is reused, so each setOnClickListener applies to the view found just before it, and moving a
   * lookup would attach a listener to the wrong view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_user, "field 'mTvUser'");
    target.mTvUser = finder.castView(view, R.id.add_user, "field 'mTvUser'");
    view = finder.findRequiredView(source, R.id.add_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.add_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.add_lianxidizhi, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.add_lianxidizhi, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.select_address_ima01, "field 'mIvImg'");
    target.mIvImg = finder.castView(view, R.id.select_address_ima01, "field 'mIvImg'");
    view = finder.findRequiredView(source, R.id.address_moren, "field 'mTvAddrMore'");
    target.mTvAddrMore = finder.castView(view, R.id.address_moren, "field 'mTvAddrMore'");
    view = finder.findRequiredView(source, R.id.adress_beijing, "field 'mLlAddrBg'");
    target.mLlAddrBg = finder.castView(view, R.id.adress_beijing, "field 'mLlAddrBg'");
    view = finder.findRequiredView(source, R.id.btn_edit_address, "field 'mIvNext'");
    target.mIvNext = finder.castView(view, R.id.btn_edit_address, "field 'mIvNext'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.tv_addAddress, "field 'mTvAddAddress' and method 'onClick'");
    target.mTvAddAddress = finder.castView(view, R.id.tv_addAddress, "field 'mTvAddAddress'");
    // A debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap on the add-address prompt opens only one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_setMealName, "field 'mTvSetMealName'");
    target.mTvSetMealName = finder.castView(view, R.id.tv_setMealName, "field 'mTvSetMealName'");
    view = finder.findRequiredView(source, R.id.tv_serviceName, "field 'mTvServiceName'");
    target.mTvServiceName = finder.castView(view, R.id.tv_serviceName, "field 'mTvServiceName'");
    view = finder.findRequiredView(source, R.id.tv_serviceItem, "field 'mTvServiceItem'");
    target.mTvServiceItem = finder.castView(view, R.id.tv_serviceItem, "field 'mTvServiceItem'");
    view = finder.findRequiredView(source, R.id.rl_option, "field 'mRlOption'");
    target.mRlOption = finder.castView(view, R.id.rl_option, "field 'mRlOption'");
    // The field is declared as a plain View, so it is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.line, "field 'mOptionLine'");
    target.mOptionLine = view;
    view = finder.findRequiredView(source, R.id.tv_serviceTime, "field 'mTvServiceTime' and method 'onClick'");
    target.mTvServiceTime = finder.castView(view, R.id.tv_serviceTime, "field 'mTvServiceTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_setMealnumber, "field 'tv_setMealnumber'");
    target.tv_setMealnumber = finder.castView(view, R.id.tv_setMealnumber, "field 'tv_setMealnumber'");
    // include_addr, rl_remark and btn_submit are bound only for clicks, and the activity keeps no
    // field for them, so reset has nothing to clear for these ids.
    view = finder.findRequiredView(source, R.id.include_addr, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_remark, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    // Debouncing here keeps a fast double tap on submit from reaching postInfo twice within the
    // same main-thread pass.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
  }
  /**
   * Nulls all sixteen fields that inject assigned, the plain-View option line included.
   */
  @Override public void reset(T target) {
    target.mTvUser = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mIvImg = null;
    target.mTvAddrMore = null;
    target.mLlAddrBg = null;
    target.mIvNext = null;
    target.mTvRemark = null;
    target.mTvAddAddress = null;
    target.mTvSetMealName = null;
    target.mTvServiceName = null;
    target.mTvServiceItem = null;
    target.mRlOption = null;
    target.mOptionLine = null;
    target.mTvServiceTime = null;
    target.tv_setMealnumber = null;
  }
}
