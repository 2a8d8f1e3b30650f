/*
 * Binds the membership screen's views and click handlers to a MemberShipActivity instance. inject
 * looks up each required view by id in source, casts it to the field's type and stores it on the
 * target. It then attaches listeners that send button clicks to target.onClick and list row clicks
 * to buyOnItem or addOnItem. reset clears every view field that inject set, but the listeners stay
 * on the views. Each lookup's description string names the field or method the view is for, and
 * ButterKnife puts it in the error it raises when the view is missing.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class MemberShipActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivity> implements ButterKnife.Injector<T> {

  /**
   * The single view variable is reused, so each listener must be attached right after its own
   * lookup and before view is reassigned to the next id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.app_title_tv2, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = finder.castView(view, R.id.app_title_tv2, "field 'mTvEdit'");
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap on the title button calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy'");
    target.mTvBuy = finder.castView(view, R.id.tv_buy, "field 'mTvBuy'");
    // line_buy and line_add are stored as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.line_buy, "field 'lineBuy'");
    target.lineBuy = view;
    view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd'");
    target.mTvAdd = finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
    view = finder.findRequiredView(source, R.id.line_add, "field 'lineAdd'");
    target.lineAdd = view;
    view = finder.findRequiredView(source, R.id.iv_notData, "field 'mIvNotData'");
    target.mIvNotData = finder.castView(view, R.id.iv_notData, "field 'mIvNotData'");
    view = finder.findRequiredView(source, R.id.tv_notData, "field 'mTvNotData'");
    target.mTvNotData = finder.castView(view, R.id.tv_notData, "field 'mTvNotData'");
    view = finder.findRequiredView(source, R.id.btn_member, "field 'mBtnMember' and method 'onClick'");
    target.mBtnMember = finder.castView(view, R.id.btn_member, "field 'mBtnMember'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The cast to AdapterView below requires the view with this id to be a list type, otherwise
    // the cast throws at inject time.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView' and method 'buyOnItem'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        // Only the position p2 reaches buyOnItem; the row view and the adapter's row id are
        // dropped.
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.buyOnItem(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.listViewAdd, "field 'listViewAdd' and method 'addOnItem'");
    target.listViewAdd = finder.castView(view, R.id.listViewAdd, "field 'listViewAdd'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        // Same forwarding as the bought list, but to addOnItem for the added-card list.
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.addOnItem(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'mLlBg'");
    target.mLlBg = finder.castView(view, R.id.ll_bg, "field 'mLlBg'");
    view = finder.findRequiredView(source, R.id.rl_submit, "field 'mRlSubmit'");
    target.mRlSubmit = finder.castView(view, R.id.rl_submit, "field 'mRlSubmit'");
    // ll_buy and ll_add are looked up only to get a click listener; no field holds them, so reset
    // has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.ll_buy, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_add, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields inject assigned, in the same order; ll_buy and ll_add have no fields
   * to clear.
   */
  @Override public void reset(T target) {
    target.mTvTitle = null;
    target.mTvEdit = null;
    target.mTvBuy = null;
    target.lineBuy = null;
    target.mTvAdd = null;
    target.lineAdd = null;
    target.mIvNotData = null;
    target.mTvNotData = null;
    target.mBtnMember = null;
    target.mBtnSubmit = null;
    target.listView = null;
    target.listViewAdd = null;
    target.mLlBg = null;
    target.mRlSubmit = null;
  }
}
