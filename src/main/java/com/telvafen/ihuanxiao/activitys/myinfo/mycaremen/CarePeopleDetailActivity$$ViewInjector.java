/*
 * Binds CarePeopleDetailActivity's view fields and click handling to the inflated layout, and can
 * clear those fields again. inject looks up each view by id from source, casts it and stores it on
 * the target. For the clickable views it also attaches a debouncing listener that forwards to
 * target.onClick, which tells the views apart by id. reset only nulls the fields, so the listeners
 * stay attached to the views.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

/**
 * The bound type T is any CarePeopleDetailActivity or subclass, so the same binding serves
 * subclasses of the activity as well.
 */
public class CarePeopleDetailActivity$$ViewInjector<T extends CarePeopleDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so an id missing from the layout makes inject
   * throw at that view instead of leaving a null field. The quoted text names the field or method
   * for that error message. Views are bound in this fixed order, and the first missing one stops
   * all later bindings.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // This view is both stored and clickable, so the same View reference gets the listener set
    // just below, after the cast.
    view = finder.findRequiredView(source, R.id.iv_right_btn, "field 'iv_right_btn' and method 'onClick'");
    target.iv_right_btn = (ImageView) finder.castView(view, R.id.iv_right_btn, "field 'iv_right_btn'");
    // DebouncingOnClickListener ignores repeated clicks until it re-enables itself on the next
    // main-thread pass. A double tap therefore reaches onClick once, which avoids, for example,
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The avatar image is clickable too; in onClick its id opens the photo source sheet.
    view = finder.findRequiredView(source, R.id.iv_head_portrait, "field 'iv_head_portrait' and method 'onClick'");
    target.iv_head_portrait = (ImageView) finder.castView(view, R.id.iv_head_portrait, "field 'iv_head_portrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tv_phone_number'");
    target.tv_phone_number = (TextView) finder.castView(view, R.id.tv_phone_number, "field 'tv_phone_number'");
    view = finder.findRequiredView(source, R.id.tv_archives, "field 'tv_archives'");
    target.tv_archives = (TextView) finder.castView(view, R.id.tv_archives, "field 'tv_archives'");
    view = finder.findRequiredView(source, R.id.tv_perfect, "field 'tv_perfect'");
    target.tv_perfect = (TextView) finder.castView(view, R.id.tv_perfect, "field 'tv_perfect'");
    view = finder.findRequiredView(source, R.id.tv_equipment, "field 'tv_equipment'");
    target.tv_equipment = (TextView) finder.castView(view, R.id.tv_equipment, "field 'tv_equipment'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tv_data'");
    target.tv_data = (TextView) finder.castView(view, R.id.tv_data, "field 'tv_data'");
    view = finder.findRequiredView(source, R.id.tv_report, "field 'tv_report'");
    target.tv_report = (TextView) finder.castView(view, R.id.tv_report, "field 'tv_report'");
    view = finder.findRequiredView(source, R.id.tv_new_report, "field 'tv_new_report'");
    target.tv_new_report = (TextView) finder.castView(view, R.id.tv_new_report, "field 'tv_new_report'");
    view = finder.findRequiredView(source, R.id.tv_have_equipment, "field 'tv_have_equipment'");
    target.tv_have_equipment = (TextView) finder.castView(view, R.id.tv_have_equipment, "field 'tv_have_equipment'");
    view = finder.findRequiredView(source, R.id.iv_default, "field 'iv_default'");
    target.iv_default = (ImageView) finder.castView(view, R.id.iv_default, "field 'iv_default'");
    view = finder.findRequiredView(source, R.id.tv_have_data, "field 'tv_have_data'");
    target.tv_have_data = (TextView) finder.castView(view, R.id.tv_have_data, "field 'tv_have_data'");
    view = finder.findRequiredView(source, R.id.iv_archives_red_dot, "field 'iv_archives_red_dot'");
    target.iv_archives_red_dot = (ImageView) finder.castView(view, R.id.iv_archives_red_dot, "field 'iv_archives_red_dot'");
    view = finder.findRequiredView(source, R.id.iv_report_red_dot, "field 'iv_report_red_dot'");
    target.iv_report_red_dot = (ImageView) finder.castView(view, R.id.iv_report_red_dot, "field 'iv_report_red_dot'");
    view = finder.findRequiredView(source, R.id.iv_data_red_dot, "field 'iv_data_red_dot'");
    target.iv_data_red_dot = (ImageView) finder.castView(view, R.id.iv_data_red_dot, "field 'iv_data_red_dot'");
    // From here on the row containers are only clickable: each gets a listener but no field, so
    // reset has nothing to clear for them. All six of these listeners call the same onClick as the
    // two above.
    view = finder.findRequiredView(source, R.id.llyt_default, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_family_number, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_archives, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_equipment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_data, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_report, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls each of the seventeen fields set in inject so the target no longer holds view
   * references. The click listeners attached in inject remain on the views themselves.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.iv_right_btn = null;
    target.iv_head_portrait = null;
    target.tv_name = null;
    target.tv_phone_number = null;
    target.tv_archives = null;
    target.tv_perfect = null;
    target.tv_equipment = null;
    target.tv_data = null;
    target.tv_report = null;
    target.tv_new_report = null;
    target.tv_have_equipment = null;
    target.iv_default = null;
    target.tv_have_data = null;
    target.iv_archives_red_dot = null;
    target.iv_report_red_dot = null;
    target.iv_data_red_dot = null;
  }
}
