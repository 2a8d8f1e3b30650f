/*
 * Binds the views of OrderDetailActivity's layout to the activity's fields and routes its
 * clickable views to the activity's single onClick method. inject looks up each id in the source
 * through the ButterKnife Finder, casts the view to the field's declared type and stores it on the
 * target. Wherever a method binding exists, it also attaches a debouncing click listener. reset
 * clears every field that inject assigns, so the two methods must list the same fields. Every
 * lookup is required, so inject can only succeed once a layout holding all these ids is in place.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.view.View;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

/**
 * Generic over T, so the same injector serves OrderDetailActivity and any subclass; every field
 * and the onClick target are reached through the T instance passed in.
 */
public class OrderDetailActivity$$ViewInjector<T extends OrderDetailActivity> implements ButterKnife.Injector<T>{
  /**
   * source is what views are searched in and target is the object whose fields are filled; the
   * Finder decides how source is searched. Fields are assigned in the order written here, so if
   * one lookup throws, the earlier fields are already set and the later ones stay null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and only holds its value until the next
    // findRequiredView overwrites it, so each listener must be attached right after its own
    // lookup.
    View view;
    // findRequiredView throws with the quoted description when the id is absent from source, so a
    // layout lacking any of these ids fails the whole inject rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.order_click_zhifufangshi_llay, "field 'order_click_zhifufangshi_llay'");
    // castView casts to the declared type of the field being assigned, inferred from the
    // assignment; if the layout uses an incompatible widget class, the cast fails with the same
    // description naming the field.
    target.order_click_zhifufangshi_llay = finder.castView(view, R.id.order_click_zhifufangshi_llay, "field 'order_click_zhifufangshi_llay'");
    view = finder.findRequiredView(source, R.id.ddqr_miaoshu_lay02, "field 'ddqr_miaoshu_lay02'");
    target.ddqr_miaoshu_lay02 = finder.castView(view, R.id.ddqr_miaoshu_lay02, "field 'ddqr_miaoshu_lay02'");
    view = finder.findRequiredView(source, R.id.ddqr_youhuijia_lay, "field 'ddqr_youhuijia_lay'");
    target.ddqr_youhuijia_lay = finder.castView(view, R.id.ddqr_youhuijia_lay, "field 'ddqr_youhuijia_lay'");
    // The description names the field, not the id, so an error for tv_title reports app_title_tv1;
    // keep both description strings in step with the field name when renaming.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'app_title_tv1'");
    target.app_title_tv1 = finder.castView(view, R.id.tv_title, "field 'app_title_tv1'");
    // A description naming both a field and a method means the view is stored and also gets a
    // click listener, so a lookup failure here reports both bindings.
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'app_tab_tv1' and method 'onClick'");
    target.app_tab_tv1 = finder.castView(view, R.id.tv_buy, "field 'app_tab_tv1'");
    // Each click listener is a separate DebouncingOnClickListener instance, but all of them
    // forward to the same target.onClick, so the activity tells buttons apart only by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        // The debouncing wrapper calls doClick instead of onClick. ButterKnife's wrapper uses one
        // enabled flag shared by all such listeners and re-enables it on a posted runnable. A
        // second tap arriving before that post runs is dropped, even on a different button.
        @Override public void doClick(
          android.view.View p0
        ) {
          // p0 is the clicked view; passing it on lets onClick switch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add, "field 'app_tab_tv2' and method 'onClick'");
    target.app_tab_tv2 = finder.castView(view, R.id.tv_add, "field 'app_tab_tv2'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_click_zhifufangshi, "field 'order_click_zhifufangshi'");
    target.order_click_zhifufangshi = finder.castView(view, R.id.order_click_zhifufangshi, "field 'order_click_zhifufangshi'");
    view = finder.findRequiredView(source, R.id.order_click_zhifufangshi_tv, "field 'order_click_zhifufangshi_tv'");
    target.order_click_zhifufangshi_tv = finder.castView(view, R.id.order_click_zhifufangshi_tv, "field 'order_click_zhifufangshi_tv'");
    // app_tab_img1 is declared as a plain View, so no cast is needed and the found view is stored
    // as is; the same holds for app_tab_img2 below.
    view = finder.findRequiredView(source, R.id.line_buy, "field 'app_tab_img1'");
    target.app_tab_img1 = view;
    view = finder.findRequiredView(source, R.id.line_add, "field 'app_tab_img2'");
    target.app_tab_img2 = view;
    view = finder.findRequiredView(source, R.id.ddqr_fuwuming_tv, "field 'ddqr_fuwuming_tv'");
    target.ddqr_fuwuming_tv = finder.castView(view, R.id.ddqr_fuwuming_tv, "field 'ddqr_fuwuming_tv'");
    view = finder.findRequiredView(source, R.id.ddqr_yuanjia_tv, "field 'ddqr_yuanjia_tv'");
    target.ddqr_yuanjia_tv = finder.castView(view, R.id.ddqr_yuanjia_tv, "field 'ddqr_yuanjia_tv'");
    view = finder.findRequiredView(source, R.id.ddqr_shouming_tv, "field 'ddqr_shouming_tv'");
    target.ddqr_shouming_tv = finder.castView(view, R.id.ddqr_shouming_tv, "field 'ddqr_shouming_tv'");
    view = finder.findRequiredView(source, R.id.ddqr_shuliang_tv, "field 'ddqr_shuliang_tv'");
    target.ddqr_shuliang_tv = finder.castView(view, R.id.ddqr_shuliang_tv, "field 'ddqr_shuliang_tv'");
    view = finder.findRequiredView(source, R.id.ddqr_youhuijia_tv, "field 'ddqr_youhuijia_tv'");
    target.ddqr_youhuijia_tv = finder.castView(view, R.id.ddqr_youhuijia_tv, "field 'ddqr_youhuijia_tv'");
    view = finder.findRequiredView(source, R.id.order_click_code01, "field 'order_click_code01'");
    target.order_click_code01 = finder.castView(view, R.id.order_click_code01, "field 'order_click_code01'");
    view = finder.findRequiredView(source, R.id.order_click_ordertime01, "field 'order_click_ordertime01'");
    target.order_click_ordertime01 = finder.castView(view, R.id.order_click_ordertime01, "field 'order_click_ordertime01'");
    view = finder.findRequiredView(source, R.id.ddqr_servertime_tv, "field 'ddqr_servertime_tv'");
    target.ddqr_servertime_tv = finder.castView(view, R.id.ddqr_servertime_tv, "field 'ddqr_servertime_tv'");
    view = finder.findRequiredView(source, R.id.order_click_lianxiren01, "field 'order_click_lianxiren01'");
    target.order_click_lianxiren01 = finder.castView(view, R.id.order_click_lianxiren01, "field 'order_click_lianxiren01'");
    view = finder.findRequiredView(source, R.id.order_click_lianxidianhua01, "field 'order_click_lianxidianhua01'");
    target.order_click_lianxidianhua01 = finder.castView(view, R.id.order_click_lianxidianhua01, "field 'order_click_lianxidianhua01'");
    view = finder.findRequiredView(source, R.id.order_click_lianxidizhi01, "field 'order_click_lianxidizhi01'");
    target.order_click_lianxidizhi01 = finder.castView(view, R.id.order_click_lianxidizhi01, "field 'order_click_lianxidizhi01'");
    view = finder.findRequiredView(source, R.id.rlyt_invoice, "field 'rlyt_invoice'");
    target.rlyt_invoice = finder.castView(view, R.id.rlyt_invoice, "field 'rlyt_invoice'");
    view = finder.findRequiredView(source, R.id.ddqr_bill_tv, "field 'ddqr_bill_tv'");
    target.ddqr_bill_tv = finder.castView(view, R.id.ddqr_bill_tv, "field 'ddqr_bill_tv'");
    view = finder.findRequiredView(source, R.id.rlyt_express, "field 'rlyt_express'");
    target.rlyt_express = finder.castView(view, R.id.rlyt_express, "field 'rlyt_express'");
    view = finder.findRequiredView(source, R.id.tv_express, "field 'tv_express'");
    target.tv_express = finder.castView(view, R.id.tv_express, "field 'tv_express'");
    view = finder.findRequiredView(source, R.id.ddqr_remark_tv, "field 'ddqr_remark_tv'");
    target.ddqr_remark_tv = finder.castView(view, R.id.ddqr_remark_tv, "field 'ddqr_remark_tv'");
    view = finder.findRequiredView(source, R.id.ddqr_shuliang_total, "field 'ddqr_shuliang_total'");
    target.ddqr_shuliang_total = finder.castView(view, R.id.ddqr_shuliang_total, "field 'ddqr_shuliang_total'");
    view = finder.findRequiredView(source, R.id.redpacket_tv02, "field 'redpacket_tv02'");
    target.redpacket_tv02 = finder.castView(view, R.id.redpacket_tv02, "field 'redpacket_tv02'");
    view = finder.findRequiredView(source, R.id.myevalute_tv03, "field 'myevalute_tv03'");
    target.myevalute_tv03 = finder.castView(view, R.id.myevalute_tv03, "field 'myevalute_tv03'");
    view = finder.findRequiredView(source, R.id.myevalute_ratingBar, "field 'myevalute_ratingBar'");
    target.myevalute_ratingBar = finder.castView(view, R.id.myevalute_ratingBar, "field 'myevalute_ratingBar'");
    view = finder.findRequiredView(source, R.id.ddxq_zt_tab, "field 'ddxq_zt_tab'");
    target.ddxq_zt_tab = finder.castView(view, R.id.ddxq_zt_tab, "field 'ddxq_zt_tab'");
    view = finder.findRequiredView(source, R.id.ddqr_myevalute_lay, "field 'ddqr_myevalute_lay'");
    target.ddqr_myevalute_lay = finder.castView(view, R.id.ddqr_myevalute_lay, "field 'ddqr_myevalute_lay'");
    view = finder.findRequiredView(source, R.id.ddqr_redpacketpay_lay, "field 'ddqr_redpacketpay_lay'");
    target.ddqr_redpacketpay_lay = finder.castView(view, R.id.ddqr_redpacketpay_lay, "field 'ddqr_redpacketpay_lay'");
    view = finder.findRequiredView(source, R.id.ddxq_xq_tab, "field 'ddxq_xq_tab'");
    target.ddxq_xq_tab = finder.castView(view, R.id.ddxq_xq_tab, "field 'ddxq_xq_tab'");
    // The seven action buttons from here on are both stored and clickable; the activity toggles
    // their visibility, and a GONE button receives no clicks.
    view = finder.findRequiredView(source, R.id.btn_confirm_order, "field 'btn_confirm_order' and method 'onClick'");
    target.btn_confirm_order = finder.castView(view, R.id.btn_confirm_order, "field 'btn_confirm_order'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_to_pay, "field 'btn_to_pay' and method 'onClick'");
    target.btn_to_pay = finder.castView(view, R.id.btn_to_pay, "field 'btn_to_pay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cancel_order, "field 'btn_cancel_order' and method 'onClick'");
    target.btn_cancel_order = finder.castView(view, R.id.btn_cancel_order, "field 'btn_cancel_order'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_to_evaluate, "field 'btn_to_evaluate' and method 'onClick'");
    target.btn_to_evaluate = finder.castView(view, R.id.btn_to_evaluate, "field 'btn_to_evaluate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_order_again, "field 'btn_order_again' and method 'onClick'");
    target.btn_order_again = finder.castView(view, R.id.btn_order_again, "field 'btn_order_again'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete_order, "field 'btn_delete_order' and method 'onClick'");
    target.btn_delete_order = finder.castView(view, R.id.btn_delete_order, "field 'btn_delete_order'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_evaluate_confirm, "field 'btn_evaluate_confirm' and method 'onClick'");
    target.btn_evaluate_confirm = finder.castView(view, R.id.btn_evaluate_confirm, "field 'btn_evaluate_confirm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_order, "field 'llyt_order'");
    target.llyt_order = finder.castView(view, R.id.llyt_order, "field 'llyt_order'");
    view = finder.findRequiredView(source, R.id.llyt_package, "field 'llyt_package'");
    target.llyt_package = finder.castView(view, R.id.llyt_package, "field 'llyt_package'");
    view = finder.findRequiredView(source, R.id.tv_package_name, "field 'tv_package_name'");
    target.tv_package_name = finder.castView(view, R.id.tv_package_name, "field 'tv_package_name'");
    // The field is named tvPackageNumber while the id is tv_package_number; the description
    // follows the field name.
    view = finder.findRequiredView(source, R.id.tv_package_number, "field 'tvPackageNumber'");
    target.tvPackageNumber = finder.castView(view, R.id.tv_package_number, "field 'tvPackageNumber'");
    view = finder.findRequiredView(source, R.id.tv_service_item, "field 'tv_service_item'");
    target.tv_service_item = finder.castView(view, R.id.tv_service_item, "field 'tv_service_item'");
    view = finder.findRequiredView(source, R.id.tv_service_subitem, "field 'tv_service_subitem'");
    target.tv_service_subitem = finder.castView(view, R.id.tv_service_subitem, "field 'tv_service_subitem'");
    view = finder.findRequiredView(source, R.id.ddzt_lv, "field 'ddzt_lv'");
    target.ddzt_lv = finder.castView(view, R.id.ddzt_lv, "field 'ddzt_lv'");
    // tv_call_phone and iv_back below get only a listener and no field, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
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
   * reset nulls each field set by inject. The click listeners attached in inject are not removed
   * and stay on their views, each still holding target.
   */
  @Override public void reset(T target) {
    target.order_click_zhifufangshi_llay = null;
    target.ddqr_miaoshu_lay02 = null;
    target.ddqr_youhuijia_lay = null;
    target.app_title_tv1 = null;
    target.app_tab_tv1 = null;
    target.app_tab_tv2 = null;
    target.order_click_zhifufangshi = null;
    target.order_click_zhifufangshi_tv = null;
    // After reset, activity code that touches these fields would dereference null, so reset
    // belongs after the activity has stopped using its views.
    target.app_tab_img1 = null;
    target.app_tab_img2 = null;
    target.ddqr_fuwuming_tv = null;
    target.ddqr_yuanjia_tv = null;
    target.ddqr_shouming_tv = null;
    target.ddqr_shuliang_tv = null;
    target.ddqr_youhuijia_tv = null;
    target.order_click_code01 = null;
    target.order_click_ordertime01 = null;
    target.ddqr_servertime_tv = null;
    target.order_click_lianxiren01 = null;
    target.order_click_lianxidianhua01 = null;
    target.order_click_lianxidizhi01 = null;
    target.rlyt_invoice = null;
    target.ddqr_bill_tv = null;
    target.rlyt_express = null;
    target.tv_express = null;
    target.ddqr_remark_tv = null;
    target.ddqr_shuliang_total = null;
    target.redpacket_tv02 = null;
    target.myevalute_tv03 = null;
    target.myevalute_ratingBar = null;
    target.ddxq_zt_tab = null;
    target.ddqr_myevalute_lay = null;
    target.ddqr_redpacketpay_lay = null;
    target.ddxq_xq_tab = null;
    target.btn_confirm_order = null;
    target.btn_to_pay = null;
    target.btn_cancel_order = null;
    target.btn_to_evaluate = null;
    target.btn_order_again = null;
    target.btn_delete_order = null;
    target.btn_evaluate_confirm = null;
    target.llyt_order = null;
    target.llyt_package = null;
    target.tv_package_name = null;
    target.tvPackageNumber = null;
    target.tv_service_item = null;
    target.tv_service_subitem = null;
    target.ddzt_lv = null;
  }
}
