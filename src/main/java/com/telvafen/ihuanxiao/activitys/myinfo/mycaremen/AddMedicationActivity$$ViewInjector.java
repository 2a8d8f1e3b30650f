/*
 * Binds the views of AddMedicationActivity to its fields and connects their clicks. ButterKnife
 * runs this when the activity is injected. inject looks up each id in source and casts the view
 * into the matching target field. It gives the save title button and the delete text a debouncing
 * listener that forwards to onClickView. reset clears the same six fields.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class AddMedicationActivity$$ViewInjector<T extends AddMedicationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that depend on this id, and
    // findRequiredView reports it when no view has that id.
    view = finder.findRequiredView(source, R.id.app_title_tv2, "field 'mTvRight' and method 'onClickView'");
    target.mTvRight = finder.castView(view, R.id.app_title_tv2, "field 'mTvRight'");
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_medication, "field 'mEtMedication'");
    target.mEtMedication = finder.castView(view, R.id.et_medication, "field 'mEtMedication'");
    view = finder.findRequiredView(source, R.id.et_timesOfDay, "field 'mEtTimesOfDay'");
    target.mEtTimesOfDay = finder.castView(view, R.id.et_timesOfDay, "field 'mEtTimesOfDay'");
    view = finder.findRequiredView(source, R.id.et_mgOfTimes, "field 'mEtMgOfTimes'");
    target.mEtMgOfTimes = finder.castView(view, R.id.et_mgOfTimes, "field 'mEtMgOfTimes'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClickView'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Nulls every injected field so the activity holds no view references after reset.
   */
  @Override public void reset(T target) {
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mEtMedication = null;
    target.mEtTimesOfDay = null;
    target.mEtMgOfTimes = null;
    target.mTvDelete = null;
  }
}
