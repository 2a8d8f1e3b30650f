/*
 * Binds the views of the sex-choice activity. inject finds each required view by id and stores it
 * in the target's field. Clicks on the male icon, the female icon and the next button go to the
 * target's onClickView through debouncing listeners. reset nulls all six fields.
 */
package com.telvafen.ihuanxiao.activitys.caremen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class AddCareSexActivity$$ViewInjector<T extends AddCareSexActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The finder puts this description into its error if the id is absent or the view is not an
    // ImageView.
    view = finder.findRequiredView(source, R.id.iv_male, "field 'ivMale' and method 'onClickView'");
    target.ivMale = (ImageView) finder.castView(view, R.id.iv_male, "field 'ivMale'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_female, "field 'ivFemale' and method 'onClickView'");
    target.ivFemale = (ImageView) finder.castView(view, R.id.iv_female, "field 'ivFemale'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_xiayibu, "field 'tvNext' and method 'onClickView'");
    target.tvNext = (TextView) finder.castView(view, R.id.tv_xiayibu, "field 'tvNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    // The two label text views get no click listener here, only a field.
    view = finder.findRequiredView(source, R.id.tv_male, "field 'tvMale'");
    target.tvMale = (TextView) finder.castView(view, R.id.tv_male, "field 'tvMale'");
    view = finder.findRequiredView(source, R.id.tv_female, "field 'tvFemale'");
    target.tvFemale = (TextView) finder.castView(view, R.id.tv_female, "field 'tvFemale'");
  }

  /**
   * Listeners set in inject stay on the views; only the target's references are dropped.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.ivMale = null;
    target.ivFemale = null;
    target.tvNext = null;
    target.tvMale = null;
    target.tvFemale = null;
  }
}
