/*
 * Binds SmartSyncFragment's views and click handling. inject looks up each required view in source
 * by resource id, casts it to the field's declared type and stores it on the target, and reset
 * clears those fields again. Four views, tips2, tv_bangding, tv_liji_buy and tv_get_data, get a
 * DebouncingOnClickListener that forwards to the target's single onClickView, which tells them
 * apart by view id. inject has to run after the fragment's layout exists, because every lookup is
 * required.
 */
package com.telvafen.ihuanxiao.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class SmartSyncFragment$$ViewInjector<T extends com.telvafen.ihuanxiao.fragments.SmartSyncFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // has the wrong type; the quoted description only names the field or method in that error
    // message.
    view = finder.findRequiredView(source, R.id.tips1, "field 'tvTips1'");
    target.tvTips1 = (TextView) finder.castView(view, R.id.tips1, "field 'tvTips1'");
    // tips2 is both a field and a click target, so the same looked-up view is first cast into the
    // field and then given a listener.
    view = finder.findRequiredView(source, R.id.tips2, "field 'tvTips2' and method 'onClickView'");
    target.tvTips2 = (TextView) finder.castView(view, R.id.tips2, "field 'tvTips2'");
    // The debouncing listener lets one click through and ignores further clicks until a runnable
    // it posts to the view has run, so a quick double tap reaches onClickView once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClickView(view);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_tips_smart, "field 'layoutTipSmart'");
    target.layoutTipSmart = (RelativeLayout) finder.castView(view, R.id.layout_tips_smart, "field 'layoutTipSmart'");
    view = finder.findRequiredView(source, R.id.layout_no_device, "field 'layoutNoDevice'");
    target.layoutNoDevice = (ScrollView) finder.castView(view, R.id.layout_no_device, "field 'layoutNoDevice'");
    view = finder.findRequiredView(source, R.id.layout_has_device, "field 'layoutHasDevice'");
    target.layoutHasDevice = (LinearLayout) finder.castView(view, R.id.layout_has_device, "field 'layoutHasDevice'");
    view = finder.findRequiredView(source, R.id.layout_smart_all, "field 'layoutSmartAll'");
    target.layoutSmartAll = (RelativeLayout) finder.castView(view, R.id.layout_smart_all, "field 'layoutSmartAll'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvMeasureTime'");
    target.tvMeasureTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvMeasureTime'");
    view = finder.findRequiredView(source, R.id.tv_gaoya, "field 'tvHighBlood'");
    target.tvHighBlood = (TextView) finder.castView(view, R.id.tv_gaoya, "field 'tvHighBlood'");
    view = finder.findRequiredView(source, R.id.tv_diya, "field 'tvLowBlood'");
    target.tvLowBlood = (TextView) finder.castView(view, R.id.tv_diya, "field 'tvLowBlood'");
    view = finder.findRequiredView(source, R.id.tv_xinlv, "field 'tvHeartRate'");
    target.tvHeartRate = (TextView) finder.castView(view, R.id.tv_xinlv, "field 'tvHeartRate'");
    // These three views are not stored in any field; they are looked up only to attach the click
    // forwarding to onClickView.
    view = finder.findRequiredView(source, R.id.tv_bangding, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClickView(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_liji_buy, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClickView(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_get_data, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClickView(view);
        }
      });
  }

  /**
   * Only the ten view fields are cleared. The listeners stay on the views, and each listener still
   * holds the target it captured in inject.
   */
  @Override public void reset(T target) {
    target.tvTips1 = null;
    target.tvTips2 = null;
    target.layoutTipSmart = null;
    target.layoutNoDevice = null;
    target.layoutHasDevice = null;
    target.layoutSmartAll = null;
    target.tvMeasureTime = null;
    target.tvHighBlood = null;
    target.tvLowBlood = null;
    target.tvHeartRate = null;
  }
}
