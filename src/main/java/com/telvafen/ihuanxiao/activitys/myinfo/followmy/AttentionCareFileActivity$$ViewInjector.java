/*
 * Binds the care-file screen's views onto an AttentionCareFileActivity and wires their click
 * handlers back into it. inject looks up each required view by its resource id, casts it to the
 * field's declared type and stores it on the target. Four text views forward debounced clicks to
 * the target's onClick. Two list views forward item clicks to onItemHistoryClick and
 * onItemMedicationClick. reset clears every bound field, so a screen that is being torn down keeps
 * no view references.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.followmy;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;

/**
 * The target's fields are package-private, which is why this class sits in the same package;
 * making them private or renaming them breaks the assignments here.
 */
public class AttentionCareFileActivity$$ViewInjector<T extends AttentionCareFileActivity> implements ButterKnife.Injector<T> {
    /**
     * Lookups run in a fixed sequence and each one is required, so one missing id aborts injection
     * at that point, and the fields after it are never assigned.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted string only names the binding in the error that is raised when the id is
        // absent from the layout; it has no effect on the lookup itself.
        view = finder.findRequiredView(source, R.id.tv_role, "field 'mTvRole'");
        // castView converts the found view to the field's type, so changing the layout widget for
        // this id must keep it a TextView.
        target.mTvRole = finder.castView(view, R.id.tv_role, "field 'mTvRole'");
        view = finder.findRequiredView(source, R.id.tv_gender, "field 'mTvGender'");
        target.mTvGender = finder.castView(view, R.id.tv_gender, "field 'mTvGender'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
        target.mTvAge = finder.castView(view, R.id.tv_age, "field 'mTvAge'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_height, "field 'mTvHeight'");
        target.mTvHeight = finder.castView(view, R.id.tv_height, "field 'mTvHeight'");
        view = finder.findRequiredView(source, R.id.tv_weight, "field 'mTvWeight'");
        target.mTvWeight = finder.castView(view, R.id.tv_weight, "field 'mTvWeight'");
        // The description names both the field and the handler because this single lookup serves a
        // field binding and a click binding.
        view = finder.findRequiredView(source, R.id.tv_physical_conditions, "field 'mTvPhysicalConditions' and method 'onClick'");
        target.mTvPhysicalConditions = finder.castView(view, R.id.tv_physical_conditions, "field 'mTvPhysicalConditions'");
        // DebouncingOnClickListener drops clicks that arrive again before it has re-enabled
        // itself, so a rapid double tap opens one dialog, not two.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                  android.view.View p0
              ) {
                // The clicked view is passed through unchanged, because onClick chooses its branch
                // by the view's id.
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.tv_hyperglycemic_condition, "field 'mTvHyperglycemicCondition' and method 'onClick'");
        target.mTvHyperglycemicCondition = finder.castView(view, R.id.tv_hyperglycemic_condition, "field 'mTvHyperglycemicCondition'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                  android.view.View p0
              ) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.tv_care_diet, "field 'mTvCareDiet' and method 'onClick'");
        target.mTvCareDiet = finder.castView(view, R.id.tv_care_diet, "field 'mTvCareDiet'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                  android.view.View p0
              ) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.tv_mental_health, "field 'mTvMentalHealth' and method 'onClick'");
        target.mTvMentalHealth = finder.castView(view, R.id.tv_mental_health, "field 'mTvMentalHealth'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                  android.view.View p0
              ) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.tv_daily_smoke, "field 'mTvDailySmoke'");
        target.mTvDailySmoke = finder.castView(view, R.id.tv_daily_smoke, "field 'mTvDailySmoke'");
        view = finder.findRequiredView(source, R.id.tv_daily_drike, "field 'mTvDailyDrike'");
        target.mTvDailyDrike = finder.castView(view, R.id.tv_daily_drike, "field 'mTvDailyDrike'");
        view = finder.findRequiredView(source, R.id.tv_week_exercise, "field 'mTvWeekExercise'");
        target.mTvWeekExercise = finder.castView(view, R.id.tv_week_exercise, "field 'mTvWeekExercise'");
        view = finder.findRequiredView(source, R.id.tv_week_time, "field 'mTvWeekTime'");
        target.mTvWeekTime = finder.castView(view, R.id.tv_week_time, "field 'mTvWeekTime'");
        view = finder.findRequiredView(source, R.id.tv_pastmedical_history, "field 'mTvPastmedicalHistory'");
        target.mTvPastmedicalHistory = finder.castView(view, R.id.tv_pastmedical_history, "field 'mTvPastmedicalHistory'");
        // The view is cast to AdapterView for the item-click hookup, so the layout widget for this
        // id must remain an AdapterView subclass.
        view = finder.findRequiredView(source, R.id.lv_pastmedical_history, "field 'mLvPastmedicalHistory' and method 'onItemHistoryClick'");
        target.mLvPastmedicalHistory = finder.castView(view, R.id.lv_pastmedical_history, "field 'mLvPastmedicalHistory'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
              @Override public void onItemClick(
                  android.widget.AdapterView<?> p0,
                  android.view.View p1,
                  int p2,
                  long p3
              ) {
                // The adapter position is forwarded as given; the handler uses it to index its own
                // adapter.
                target.onItemHistoryClick(p0, p1, p2, p3);
              }
            });
        view = finder.findRequiredView(source, R.id.lv_medication, "field 'mLvMedication' and method 'onItemMedicationClick'");
        target.mLvMedication = finder.castView(view, R.id.lv_medication, "field 'mLvMedication'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
              @Override public void onItemClick(
                  android.widget.AdapterView<?> p0,
                  android.view.View p1,
                  int p2,
                  long p3
              ) {
                // Same forwarding as the history list, but the position indexes the medication
                // adapter instead.
                target.onItemMedicationClick(p0, p1, p2, p3);
              }
            });
        view = finder.findRequiredView(source, R.id.tv_medication, "field 'mTvMedication'");
        target.mTvMedication = finder.castView(view, R.id.tv_medication, "field 'mTvMedication'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        // The scroll view is bound so the activity can reset the scroll offset after filling in
        // data.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
      }

  /**
   * Nulls each field bound by inject; it touches no listeners, which stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mTvRole = null;
    target.mTvGender = null;
    target.mTvAge = null;
    target.mTvName = null;
    target.mTvHeight = null;
    target.mTvWeight = null;
    target.mTvPhysicalConditions = null;
    target.mTvHyperglycemicCondition = null;
    target.mTvCareDiet = null;
    target.mTvMentalHealth = null;
    target.mTvDailySmoke = null;
    target.mTvDailyDrike = null;
    target.mTvWeekExercise = null;
    target.mTvWeekTime = null;
    target.mTvPastmedicalHistory = null;
    target.mLvPastmedicalHistory = null;
    target.mLvMedication = null;
    target.mTvMedication = null;
    target.mTvTime = null;
    target.mScrollView = null;
  }
}
