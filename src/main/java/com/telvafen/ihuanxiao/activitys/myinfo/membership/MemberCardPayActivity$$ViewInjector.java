/*
 * Binds the views of MemberCardPayActivity's layout to its fields and routes their events back to
 * it. inject looks up each required view in source, casts it into the matching target field, and
 * attaches listeners that forward list row taps to onItemClick and button taps to onClick. reset
 * clears the four stored view fields. The forget-password view only gets a listener and is never
 * kept in a field.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;
import com.telvafen.ihuanxiao.widgets.changepassward.EditTextWithDel;

public class MemberCardPayActivity$$ViewInjector<T extends MemberCardPayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The list view is stored as a field and also gets an item listener, so row taps reach the
    // activity's onItemClick with the row position.
    view = finder.findRequiredView(source, R.id.lv_member_card, "field 'lv_member_card' and method 'onItemClick'");
    target.lv_member_card = finder.castView(view, R.id.lv_member_card, "field 'lv_member_card'");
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
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    // The debouncing listener drops a tap that follows another too closely. btn_confirm and
    // tv_forget_password both call the same onClick, which tells them apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_card_password, "field 'et_card_password'");
    target.et_card_password = finder.castView(view, R.id.et_card_password, "field 'et_card_password'");
    view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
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
   * Only fields set in inject are cleared here; tv_forget_password has none.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.lv_member_card = null;
    target.btn_confirm = null;
    target.et_card_password = null;
  }
}
