/*
 * Looks up the add-card screen's views by resource ID in the given source and stores each one in
 * the matching field of the activity. It also hooks the confirm button and the no-card text to the
 * activity's onClick. inject must run before the activity touches those fields. reset nulls the
 * same five fields so that the activity no longer refers to the views.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.view.View;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class AddMemberCardActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.membership.AddMemberCardActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is the text ButterKnife reports if a required view cannot be found,
    // so a layout lacking any of these IDs fails here rather than later.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.et_cardnumber, "field 'et_cardnumber'");
    target.et_cardnumber = finder.castView(view, R.id.et_cardnumber, "field 'et_cardnumber'");
    view = finder.findRequiredView(source, R.id.et_cardpassword, "field 'et_cardpassword'");
    target.et_cardpassword = finder.castView(view, R.id.et_cardpassword, "field 'et_cardpassword'");
    view = finder.findRequiredView(source, R.id.btn_addcard_sure, "field 'btn_addcard_sure' and method 'onClick'");
    target.btn_addcard_sure = finder.castView(view, R.id.btn_addcard_sure, "field 'btn_addcard_sure'");
    ((android.widget.TextView) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        // The debouncing listener filters rapid repeat clicks before they reach onClick, which
        // tells the two clickable views apart by their IDs.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_NoCard, "field 'tv_NoCard' and method 'onClick'");
    target.tv_NoCard = finder.castView(view, R.id.tv_NoCard, "field 'tv_NoCard'");
    ((android.widget.TextView) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.tv_title = null;
    target.et_cardnumber = null;
    target.et_cardpassword = null;
    target.btn_addcard_sure = null;
    target.tv_NoCard = null;
  }
}
