/*
 * Wires MyRedPacketTiCashActivity's layout to its fields and its click handler. inject finds each
 * required view in the source by id and casts it to the field's type. For the clickable views it
 * attaches a debouncing listener that sends every click to the same onClickView, which then
 * branches on the view id. reset sets the eight view fields back to null, while the click
 * listeners stay on the views.
 */
package com.telvafen.ihuanxiao.activitys.my_red_packet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class MyRedPacketTiCashActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.my_red_packet.MyRedPacketTiCashActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // app_title_tv2 is both stored as tvHistoty and made clickable, so one lookup serves the field
    // and the listener. The description names both for the error raised if the view is missing.
    view = (View) finder.findRequiredView(source, R.id.app_title_tv2, "field 'tvHistoty' and method 'onClickView'");
    target.tvHistoty = (TextView) finder.castView(view, R.id.app_title_tv2, "field 'tvHistoty'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    // The account field gets a click listener too, so tapping it runs onClickView's reminder to
    // pick an amount.
    view = (View) finder.findRequiredView(source, R.id.et_account, "field 'etAccount' and method 'onClickView'");
    target.etAccount = (EditText) finder.castView(view, R.id.et_account, "field 'etAccount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = (EditText) finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = (View) finder.findRequiredView(source, R.id.iv_save_account, "field 'ivSaveAccount' and method 'onClickView'");
    target.ivSaveAccount = (ImageView) finder.castView(view, R.id.iv_save_account, "field 'ivSaveAccount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_50yuan, "field 'tv50yuan' and method 'onClickView'");
    target.tv50yuan = (TextView) finder.castView(view, R.id.tv_50yuan, "field 'tv50yuan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_100yuan, "field 'tv100yuan' and method 'onClickView'");
    target.tv100yuan = (TextView) finder.castView(view, R.id.tv_100yuan, "field 'tv100yuan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    // The submit button has no field; only its listener is attached, so reset has nothing to clear
    // for it.
    view = (View) finder.findRequiredView(source, R.id.tv_sure_ti_cash, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
  }

  /**
   * Only the view fields are released here; state fields of the activity such as money, mooooney
   * and flag keep their values.
   */
  @Override public void reset(T target) {
    target.tvMoney = null;
    target.tvTitle = null;
    target.tvHistoty = null;
    target.etAccount = null;
    target.etRealName = null;
    target.ivSaveAccount = null;
    target.tv50yuan = null;
    target.tv100yuan = null;
  }
}
