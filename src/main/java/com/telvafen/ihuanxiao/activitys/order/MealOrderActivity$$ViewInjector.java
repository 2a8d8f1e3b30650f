/*
 * Binds the views of the MealOrderActivity layout to its fields and sends every wired click to the
 * activity's single onClick(View) handler. inject looks up each view by id through the finder
 * against the source, casts it into the matching field on the target, and for clickable views
 * attaches a listener that forwards to target.onClick. reset nulls the same fields so the activity
 * no longer holds the views. inject has to run before the activity touches any of these fields,
 * since initView reads btn_add and meal_web straight away.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class MealOrderActivity$$ViewInjector<T extends MealOrderActivity>  implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on an id that is absent from the layout, and the quoted text only
    // names the field or method in that failure's message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
    target.btn_add = finder.castView(view, R.id.btn_add, "field 'btn_add'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // dispatched, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imv_sure, "field 'imv_sure' and method 'onClick'");
    target.imv_sure = finder.castView(view, R.id.imv_sure, "field 'imv_sure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_read, "field 'lin_read' and method 'onClick'");
    target.lin_read = finder.castView(view, R.id.lin_read, "field 'lin_read'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.package_xiadan_btn, "field 'package_xiadan_btn' and method 'onClick'");
    target.package_xiadan_btn = finder.castView(view, R.id.package_xiadan_btn, "field 'package_xiadan_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.meal_web, "field 'meal_web'");
    target.meal_web = finder.castView(view, R.id.meal_web, "field 'meal_web'");
    // iv_back gets a click listener but no field, which is why reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared here; the listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.btn_add = null;
    target.imv_sure = null;
    target.lin_read = null;
    target.package_xiadan_btn = null;
    target.meal_web = null;
  }
}
