/*
 * Binds the views of PastMedicalHistoryActivity and routes their events back to it for
 * ButterKnife. inject finds each required view by id in source, stores it in the matching field
 * and attaches listeners. Clicks on the title-right button and the delete button both go to
 * onClickView. Text changes in the two edit fields go to their own handlers, and grid taps go to
 * onGridViewItemClick. reset clears the seven view fields, and the activity's code only works on
 * those fields after inject has run.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class PastMedicalHistoryActivity$$ViewInjector<T extends PastMedicalHistoryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error that findRequiredView raises when the
    // layout has no view with this id.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.app_title_tv2, "field 'mTvRight' and method 'onClickView'");
    target.mTvRight = finder.castView(view, R.id.app_title_tv2, "field 'mTvRight'");
    // DebouncingOnClickListener ignores a click that arrives straight after another, so a quick
    // double tap reaches onClickView once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle' and method 'onTitleTextChanged'");
    target.mEtTitle = finder.castView(view, R.id.et_title, "field 'mEtTitle'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
          target.onTitleTextChanged(p0);
        }
        @Override public void beforeTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
        }
        @Override public void afterTextChanged(
          android.text.Editable p0
        ) {
        }
      });
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'onContentTextChanged'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
          target.onContentTextChanged(p0);
        }
        @Override public void beforeTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
        }
        @Override public void afterTextChanged(
          android.text.Editable p0
        ) {
        }
      });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView' and method 'onGridViewItemClick'");
    target.mGridView = finder.castView(view, R.id.gridView, "field 'mGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0, View p1, int p2, long p3
        ) {
          target.onGridViewItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClickView'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    // Shares onClickView with the save button, and that method tells the two apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
  }

  /**
   * Drops the activity's view references. The listeners added in inject stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEtTitle = null;
    target.mEtContent = null;
    target.mTvCount = null;
    target.mGridView = null;
    target.mTvDelete = null;
  }
}
