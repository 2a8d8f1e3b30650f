/*
 * Binds the views of CareFilesNewActivity's layout to the activity. inject looks up each id in the
 * given source, casts it and stores it in the matching field. It also attaches click and
 * item-click listeners that forward to the activity's onClick, onItemHistoryClick and
 * onItemMedicationClick. reset clears the fields inject assigned but leaves the listeners on the
 * views. Every lookup is required, so inject only works once the source holds the full layout.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.SwipeListViewNoScroll;

/**
 * Implements ButterKnife.Injector with a type bound, so one injector serves CareFilesNewActivity
 * and any subclass of it.
 */
public class CareFilesNewActivity$$ViewInjector<T extends CareFilesNewActivity> implements ButterKnife.Injector<T> {
    /**
     * The finder abstracts where views are looked up, and source is the object searched. The
     * single local view is reused for each lookup in turn: field bindings come first, then the
     * views bound only for clicks.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports an error naming the described field when the id is missing from
        // the layout. castView reports a wrong view type with the same description. A layout that
        // drops or retypes one of these ids therefore fails at binding time instead of leaving a
        // null field.
        view = (View) finder.findRequiredView(source, R.id.tv_role, "field 'mTvRole'");
        target.mTvRole = (TextView) finder.castView(view, R.id.tv_role, "field 'mTvRole'");
        view = (View) finder.findRequiredView(source, R.id.tv_gender, "field 'mTvGender'");
        target.mTvGender = (TextView) finder.castView(view, R.id.tv_gender, "field 'mTvGender'");
        view = (View) finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
        target.mTvAge = (TextView) finder.castView(view, R.id.tv_age, "field 'mTvAge'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_height, "field 'mTvHeight'");
        target.mTvHeight = (TextView) finder.castView(view, R.id.tv_height, "field 'mTvHeight'");
        view = (View) finder.findRequiredView(source, R.id.tv_weight, "field 'mTvWeight'");
        target.mTvWeight = (TextView) finder.castView(view, R.id.tv_weight, "field 'mTvWeight'");
        // The description names both the field and onClick because this view is bound twice: once
        // stored in the field, then used as a click source.
        view = (View) finder.findRequiredView(source, R.id.tv_physical_conditions, "field 'mTvPhysicalConditions' and method 'onClick'");
        target.mTvPhysicalConditions = (TextView) finder.castView(view, R.id.tv_physical_conditions, "field 'mTvPhysicalConditions'");
        // DebouncingOnClickListener ignores further debounced clicks until the current one is
        // handled and the main thread has run again, so a fast double tap reaches onClick once.
        // All click views here share the activity's single onClick, which tells them apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_hyperglycemic_condition, "field 'mTvHyperglycemicCondition' and method 'onClick'");
        target.mTvHyperglycemicCondition = (TextView) finder.castView(view, R.id.tv_hyperglycemic_condition, "field 'mTvHyperglycemicCondition'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_care_diet, "field 'mTvCareDiet' and method 'onClick'");
        target.mTvCareDiet = (TextView) finder.castView(view, R.id.tv_care_diet, "field 'mTvCareDiet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_mental_health, "field 'mTvMentalHealth' and method 'onClick'");
        target.mTvMentalHealth = (TextView) finder.castView(view, R.id.tv_mental_health, "field 'mTvMentalHealth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_daily_smoke, "field 'mTvDailySmoke'");
        target.mTvDailySmoke = (TextView) finder.castView(view, R.id.tv_daily_smoke, "field 'mTvDailySmoke'");
        view = (View) finder.findRequiredView(source, R.id.tv_daily_drike, "field 'mTvDailyDrike'");
        target.mTvDailyDrike = (TextView) finder.castView(view, R.id.tv_daily_drike, "field 'mTvDailyDrike'");
        view = (View) finder.findRequiredView(source, R.id.tv_week_exercise, "field 'mTvWeekExercise'");
        target.mTvWeekExercise = (TextView) finder.castView(view, R.id.tv_week_exercise, "field 'mTvWeekExercise'");
        view = (View) finder.findRequiredView(source, R.id.tv_week_time, "field 'mTvWeekTime'");
        target.mTvWeekTime = (TextView) finder.castView(view, R.id.tv_week_time, "field 'mTvWeekTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_pastmedical_history, "field 'mTvPastmedicalHistory' and method 'onClick'");
        target.mTvPastmedicalHistory = (TextView) finder.castView(view, R.id.tv_pastmedical_history, "field 'mTvPastmedicalHistory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The history list gets an item-click listener instead of a click listener. The view is
        // cast to AdapterView because setOnItemClickListener is not defined on View. The four
        // arguments pass straight through to onItemHistoryClick.
        view = (View) finder.findRequiredView(source, R.id.lv_pastmedical_history, "field 'mLvPastmedicalHistory' and method 'onItemHistoryClick'");
        target.mLvPastmedicalHistory = (SwipeListViewNoScroll) finder.castView(view, R.id.lv_pastmedical_history, "field 'mLvPastmedicalHistory'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                        target.onItemHistoryClick(p0, p1, p2, p3);
                    }
                });
        // Item taps on the medication list go to onItemMedicationClick. The position it receives
        // indexes this list's own adapter.
        view = (View) finder.findRequiredView(source, R.id.lv_medication, "field 'mLvMedication' and method 'onItemMedicationClick'");
        target.mLvMedication = (SwipeListViewNoScroll) finder.castView(view, R.id.lv_medication, "field 'mLvMedication'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                        target.onItemMedicationClick(p0, p1, p2, p3);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.tv_medication, "field 'mTvMedication' and method 'onClick'");
        target.mTvMedication = (TextView) finder.castView(view, R.id.tv_medication, "field 'mTvMedication'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        // The scroll view is bound without a listener. In the activity shown, it is only used to
        // jump back to the top after each refresh.
        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'mScrollView'");
        // From here on, the row containers are bound for clicks only. No field keeps them, so
        // reset has nothing to clear for these views.
        view = (View) finder.findRequiredView(source, R.id.rl_age, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_name, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_height, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_weight, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_daily_smoke, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_daily_drike, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_week_exercise, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_week_time, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    /**
     * reset nulls exactly the twenty fields inject assigned, which drops the activity's references
     * to the view tree. Listeners stay on the views and still point at the target.
     */
    @Override
    public void reset(T target) {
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
