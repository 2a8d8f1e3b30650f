/*
 * Binds RechargeActivity's layout views to its fields and attaches its list and button listeners,
 * in the form ButterKnife's generated injectors take. inject finds each view by id under source,
 * casts it to the field's type and stores it on target, while reset clears the same sixteen fields
 * again. The three listeners only forward events to activity methods, so the behaviour lives in
 * RechargeActivity.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;

public class RechargeActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.membership.RechargeActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs once per bind, with source being the root the finder searches. Every lookup uses
   * findRequiredView, so a layout that lacks any of these ids fails the whole bind instead of
   * leaving a null field. The quoted strings only name the field or method in that failure
   * message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_cardNumber, "field 'mTvCardNumber'");
    target.mTvCardNumber = (TextView) finder.castView(view, R.id.tv_cardNumber, "field 'mTvCardNumber'");
    view = finder.findRequiredView(source, R.id.et_recharge, "field 'mEtRecharge'");
    target.mEtRecharge = (EditText) finder.castView(view, R.id.et_recharge, "field 'mEtRecharge'");
    view = finder.findRequiredView(source, R.id.tv_symbol, "field 'mTvSymbol'");
    target.mTvSymbol = (TextView) finder.castView(view, R.id.tv_symbol, "field 'mTvSymbol'");
    view = finder.findRequiredView(source, R.id.tv_discountTips, "field 'mTvDiscountTips'");
    target.mTvDiscountTips = (TextView) finder.castView(view, R.id.tv_discountTips, "field 'mTvDiscountTips'");
    view = finder.findRequiredView(source, R.id.tv_totalTitle, "field 'mTvTotalTitle'");
    target.mTvTotalTitle = (TextView) finder.castView(view, R.id.tv_totalTitle, "field 'mTvTotalTitle'");
    view = finder.findRequiredView(source, R.id.tv_rechargeCount, "field 'mTvRechargeCount'");
    target.mTvRechargeCount = (TextView) finder.castView(view, R.id.tv_rechargeCount, "field 'mTvRechargeCount'");
    view = finder.findRequiredView(source, R.id.tv_rechargeTips, "field 'mTvRechargeTips'");
    target.mTvRechargeTips = (TextView) finder.castView(view, R.id.tv_rechargeTips, "field 'mTvRechargeTips'");
    view = finder.findRequiredView(source, R.id.tv_payAmount, "field 'mTvPayAmount'");
    target.mTvPayAmount = (TextView) finder.castView(view, R.id.tv_payAmount, "field 'mTvPayAmount'");
    view = finder.findRequiredView(source, R.id.tv_discountIcon, "field 'mTvDiscountIcon'");
    target.mTvDiscountIcon = (TextView) finder.castView(view, R.id.tv_discountIcon, "field 'mTvDiscountIcon'");
    // The payment list is both stored in a field and given an item listener. The cast to
    // AdapterView on the next lines needs ListViewNoScroll to be an AdapterView, which the field
    // cast above already requires.
    view = finder.findRequiredView(source, R.id.lv_payment, "field 'mLvPayment' and method 'onPaymentItemClick'");
    target.mLvPayment = (ListViewNoScroll) finder.castView(view, R.id.lv_payment, "field 'mLvPayment'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position (p2) is forwarded; the parent, row view and row id are
          // dropped, so onPaymentItemClick must look the row up in its own adapter.
          target.onPaymentItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_discount, "field 'mLvDiscount' and method 'onDiscountItemClick'");
    target.mLvDiscount = (ListViewNoScroll) finder.castView(view, R.id.lv_discount, "field 'mLvDiscount'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // As with the payment list, only the position reaches onDiscountItemClick.
          target.onDiscountItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_discounted, "field 'mLlDiscounted'");
    target.mLlDiscounted = (LinearLayout) finder.castView(view, R.id.ll_discounted, "field 'mLlDiscounted'");
    view = finder.findRequiredView(source, R.id.ll_rechargeInfo, "field 'mLlRechargeInfo'");
    target.mLlRechargeInfo = (LinearLayout) finder.castView(view, R.id.ll_rechargeInfo, "field 'mLlRechargeInfo'");
    view = finder.findRequiredView(source, R.id.ll_discount, "field 'mLlDiscount'");
    target.mLlDiscount = (LinearLayout) finder.castView(view, R.id.ll_discount, "field 'mLlDiscount'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    // DebouncingOnClickListener drops further clicks until the main thread has run its re-enable
    // step, so a fast double tap reaches onClick once; the activity's isFirst flag covers the
    // longer network round trip.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields inject assigned, so the activity stops holding its views after
   * unbinding; the listeners attached to those views are not removed here.
   */
  @Override public void reset(T target) {
    target.mTvTitle = null;
    target.mTvCardNumber = null;
    target.mEtRecharge = null;
    target.mTvSymbol = null;
    target.mTvDiscountTips = null;
    target.mTvTotalTitle = null;
    target.mTvRechargeCount = null;
    target.mTvRechargeTips = null;
    target.mTvPayAmount = null;
    target.mTvDiscountIcon = null;
    target.mLvPayment = null;
    target.mLvDiscount = null;
    target.mLlDiscounted = null;
    target.mLlRechargeInfo = null;
    target.mLlDiscount = null;
    target.mBtnSubmit = null;
  }
}
