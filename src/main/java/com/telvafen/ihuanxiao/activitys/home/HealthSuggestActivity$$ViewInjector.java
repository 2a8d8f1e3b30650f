/*
 * Binds the views of HealthSuggestActivity's layout to its fields and wires its click handlers for
 * ButterKnife. inject looks up each id in source through the Finder, casts the view to the field's
 * type and assigns it on target. Four ids also get a DebouncingOnClickListener that forwards to
 * target.onClickView, which then tells them apart by the clicked view's id. reset later clears the
 * same fields. inject needs the layout in place first, since every lookup is a required one.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.ClickTextView;
import com.telvafen.ihuanxiao.widgets.MyCircleImageView;

/**
 * The bound T lets this injector serve HealthSuggestActivity or a subclass of it. Fields are
 * assigned directly, so they must stay non-private and in this package.
 */
public class HealthSuggestActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.home.HealthSuggestActivity>
  implements ButterKnife.Injector<T>
{
  /**
   * source is what the Finder searches. Each description string names the field or method, so a
   * view that is missing or of the wrong type fails with a message naming it.
   */
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // The first lookup is passed straight into castView. From here on, one local view variable is
    // reused for each id.
    target.mTvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'"));
    // tv_other is both a field and a click target, so the found view is kept in view and the
    // listener is attached after the cast.
    View view = (View)finder.findRequiredView(source, R.id.tv_other, "field 'mTvOther' and method 'onClickView'");
    target.mTvOther = ((TextView)finder.castView(view, R.id.tv_other, "field 'mTvOther'"));
    // The debouncing listener lets one click through and ignores the others until it resets, so a
    // fast double tap gives a single onClickView call.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        // target is final so the anonymous listener can capture it. Every listener calls the same
        // handler, which switches on the id.
        target.onClickView(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = ((MyCircleImageView)finder.castView(view, R.id.iv_head, "field 'mIvHead'"));
    view = (View)finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = ((TextView)finder.castView(view, R.id.tv_tips, "field 'mTvTips'"));
    view = (View)finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClickView'");
    target.mBtnLogin = ((ClickTextView)finder.castView(view, R.id.btn_login, "field 'mBtnLogin'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClickView(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_care, "field 'mLlCare'");
    target.mLlCare = ((LinearLayout)finder.castView(view, R.id.ll_care, "field 'mLlCare'"));
    // line is declared as a plain View in the activity, so it is assigned without a cast.
    view = (View)finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    view = (View)finder.findRequiredView(source, R.id.tv_history_report, "field 'mTvHistoryReport' and method 'onClickView'");
    target.mTvHistoryReport = ((TextView)finder.castView(view, R.id.tv_history_report, "field 'mTvHistoryReport'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClickView(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tv_carePeople, "field 'mTvCarePeople'");
    target.mTvCarePeople = ((TextView)finder.castView(view, R.id.tv_carePeople, "field 'mTvCarePeople'"));
    view = (View)finder.findRequiredView(source, R.id.tv_carePeople_tips, "field 'mTvCarePeopleTips'");
    target.mTvCarePeopleTips = ((TextView)finder.castView(view, R.id.tv_carePeople_tips, "field 'mTvCarePeopleTips'"));
    view = (View)finder.findRequiredView(source, R.id.ll_notData, "field 'mLlNotData'");
    target.mLlNotData = ((LinearLayout)finder.castView(view, R.id.ll_notData, "field 'mLlNotData'"));
    view = (View)finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = ((LinearLayout)finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sport, "field 'mTvSport'");
    target.mTvSport = ((TextView)finder.castView(view, R.id.tv_sport, "field 'mTvSport'"));
    view = (View)finder.findRequiredView(source, R.id.tv_diet, "field 'mTvDiet'");
    target.mTvDiet = ((TextView)finder.castView(view, R.id.tv_diet, "field 'mTvDiet'"));
    view = (View)finder.findRequiredView(source, R.id.tv_hypertension_value, "field 'mTvHypertensionValue'");
    target.mTvHypertensionValue = ((TextView)finder.castView(view, R.id.tv_hypertension_value, "field 'mTvHypertensionValue'"));
    view = (View)finder.findRequiredView(source, R.id.tv_hypertension_unit, "field 'mTvHypertensionUnit'");
    target.mTvHypertensionUnit = ((TextView)finder.castView(view, R.id.tv_hypertension_unit, "field 'mTvHypertensionUnit'"));
    view = (View)finder.findRequiredView(source, R.id.tv_hypotension_value, "field 'mTvHypotensionValue'");
    target.mTvHypotensionValue = ((TextView)finder.castView(view, R.id.tv_hypotension_value, "field 'mTvHypotensionValue'"));
    view = (View)finder.findRequiredView(source, R.id.tv_hypotension_unit, "field 'mTvHypotensionUnit'");
    target.mTvHypotensionUnit = ((TextView)finder.castView(view, R.id.tv_hypotension_unit, "field 'mTvHypotensionUnit'"));
    view = (View)finder.findRequiredView(source, R.id.tv_heartRate_value, "field 'mTvHeartRateValue'");
    target.mTvHeartRateValue = ((TextView)finder.castView(view, R.id.tv_heartRate_value, "field 'mTvHeartRateValue'"));
    view = (View)finder.findRequiredView(source, R.id.tv_heartRate_unit, "field 'mTvHeartRateUnit'");
    target.mTvHeartRateUnit = ((TextView)finder.castView(view, R.id.tv_heartRate_unit, "field 'mTvHeartRateUnit'"));
    // ll_callPhone has only a click binding and no field, so only the listener is attached and
    // reset has nothing to clear for it.
    view = (View)finder.findRequiredView(source, R.id.ll_callPhone, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClickView(clicked);
      }
    });
  }
  
  /**
   * Sets each injected field back to null so the activity drops its view references. The click
   * listeners are left on the views themselves.
   */
  @Override
  public void reset(T target)
  {
    target.mTvTitle = null;
    target.mTvOther = null;
    target.mIvHead = null;
    target.mTvTips = null;
    target.mBtnLogin = null;
    target.mLlCare = null;
    target.mLine = null;
    target.mTvHistoryReport = null;
    target.mTvCarePeople = null;
    target.mTvCarePeopleTips = null;
    target.mLlNotData = null;
    target.mLlBottom = null;
    target.mTvSport = null;
    target.mTvDiet = null;
    target.mTvHypertensionValue = null;
    target.mTvHypertensionUnit = null;
    target.mTvHypotensionValue = null;
    target.mTvHypotensionUnit = null;
    target.mTvHeartRateValue = null;
    target.mTvHeartRateUnit = null;
  }
}
