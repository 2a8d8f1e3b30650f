/*
 * Binds the views of HealthDocumentActivity for ButterKnife. inject looks up each required view by
 * resource id in the source, casts it to the type of the matching field on the target, and stores
 * it there. For five of the ids it also attaches a debounced click listener, and every one of
 * those listeners forwards to target.onClickView. reset undoes only the field assignments, so
 * inject has to run again before the fields can be used.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.Chart.ChartComboLineColumnView;

/**
 * The bound on T lets the injector write the activity's fields directly, so those fields must not
 * be private.
 */
public class HealthDocumentActivity$$ViewInjector<T extends HealthDocumentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only describes the binding; ButterKnife puts it in the error message when
    // the id is not found in the inflated layout.
    view = finder.findRequiredView(source, R.id.personcenter_img, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.personcenter_img, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_care_man, "field 'tvCareMan'");
    target.tvCareMan = finder.castView(view, R.id.tv_care_man, "field 'tvCareMan'");
    // tv_login is both a field and a click target, so a single lookup serves both the cast below
    // and the listener.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClickView'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          // DebouncingOnClickListener ignores a click that arrives before the re-enable posted by
          // the previous click has run, which guards against double taps launching two screens.
          @Override public void doClick(
            View p0
          ) {
            target.onClickView(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_test_time, "field 'tvTesttime'");
    target.tvTesttime = finder.castView(view, R.id.tv_test_time, "field 'tvTesttime'");
    view = finder.findRequiredView(source, R.id.tv_gaoya, "field 'tvHightBlood'");
    target.tvHightBlood = finder.castView(view, R.id.tv_gaoya, "field 'tvHightBlood'");
    view = finder.findRequiredView(source, R.id.tv_diya, "field 'tvLowBlood'");
    target.tvLowBlood = finder.castView(view, R.id.tv_diya, "field 'tvLowBlood'");
    view = finder.findRequiredView(source, R.id.tv_xinlv, "field 'tvHeartRate'");
    target.tvHeartRate = finder.castView(view, R.id.tv_xinlv, "field 'tvHeartRate'");
    view = finder.findRequiredView(source, R.id.iv_dxy, "field 'ivDxy'");
    target.ivDxy = finder.castView(view, R.id.iv_dxy, "field 'ivDxy'");
    view = finder.findRequiredView(source, R.id.iv_zc, "field 'ivZc'");
    target.ivZc = finder.castView(view, R.id.iv_zc, "field 'ivZc'");
    view = finder.findRequiredView(source, R.id.iv_pg, "field 'ivPg'");
    target.ivPg = finder.castView(view, R.id.iv_pg, "field 'ivPg'");
    view = finder.findRequiredView(source, R.id.iv_qdgy, "field 'ivQdgy'");
    target.ivQdgy = finder.castView(view, R.id.iv_qdgy, "field 'ivQdgy'");
    view = finder.findRequiredView(source, R.id.zdgy, "field 'ivZdgy'");
    target.ivZdgy = finder.castView(view, R.id.zdgy, "field 'ivZdgy'");
    view = finder.findRequiredView(source, R.id.zddgy, "field 'ivZddgy'");
    target.ivZddgy = finder.castView(view, R.id.zddgy, "field 'ivZddgy'");
    view = finder.findRequiredView(source, R.id.iv_guale, "field 'ivGuale'");
    target.ivGuale = finder.castView(view, R.id.iv_guale, "field 'ivGuale'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tv_nodata, "field 'tvNodata'");
    view = finder.findRequiredView(source, R.id.chart1, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart1, "field 'mChart'");
    // From here on, the views get only a click listener and no field, and all of them share
    // onClickView, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.layout_qinqing_hujiao, "method 'onClickView'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickView(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ll_history, "method 'onClickView'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickView(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_jiankang_jianyi, "method 'onClickView'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickView(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.iv_buy, "method 'onClickView'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickView(p0);
          }
        });
  }

  /**
   * Clears the same sixteen fields that inject sets; the click listeners stay attached to the
   * views.
   */
  @Override public void reset(T target) {
    target.ivHead = null;
    target.tvCareMan = null;
    target.tvLogin = null;
    target.tvTesttime = null;
    target.tvHightBlood = null;
    target.tvLowBlood = null;
    target.tvHeartRate = null;
    target.ivDxy = null;
    target.ivZc = null;
    target.ivPg = null;
    target.ivQdgy = null;
    target.ivZdgy = null;
    target.ivZddgy = null;
    target.ivGuale = null;
    target.tvNodata = null;
    target.mChart = null;
  }
}
