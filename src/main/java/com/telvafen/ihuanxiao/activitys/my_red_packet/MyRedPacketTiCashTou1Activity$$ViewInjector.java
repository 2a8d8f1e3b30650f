/*
 * Binds MyRedPacketTiCashTou1Activity's three display fields for account, name and amount. Clicks
 * on the withdraw and cancel buttons go to its single onClick, which branches on the view id. Each
 * lookup fails with its description if the layout lacks the view, and reset sets the three fields
 * back to null.
 */
package com.telvafen.ihuanxiao.activitys.my_red_packet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class MyRedPacketTiCashTou1Activity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.my_red_packet.MyRedPacketTiCashTou1Activity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_real_alipay_account, "field 'account'");
    target.account = (TextView) finder.castView(view, R.id.tv_real_alipay_account, "field 'account'");
    view = (View) finder.findRequiredView(source, R.id.tv_real_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.tv_real_name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.tv_real_jine, "field 'money'");
    target.money = (TextView) finder.castView(view, R.id.tv_real_jine, "field 'money'");
    // The two buttons have no fields. Each gets its own debouncing listener, which drops quick
    // repeat clicks, and both call the same method.
    view = (View) finder.findRequiredView(source, R.id.tv_tixian, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_cacel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.account = null;
    target.name = null;
    target.money = null;
  }
}
