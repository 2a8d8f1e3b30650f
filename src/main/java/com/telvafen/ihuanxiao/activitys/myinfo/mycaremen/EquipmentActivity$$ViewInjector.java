/*
 * Connects the views in EquipmentActivity's layout to its fields and routes their events back to
 * the activity. inject looks up each id in source through the Finder, casts it, and stores it in
 * the matching field; findRequiredView fails with the given description if an id is absent. Three
 * views get debounced click listeners that all call the single onClick, and the list gets an item
 * listener that calls onItemClick. reset clears the same six fields so the activity stops holding
 * its views.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.telvafen.ihuanxiao.R;

public class EquipmentActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.EquipmentActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup reuses the one local view, so the listener set after each lookup attaches to the
   * view just found.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.llyt_no_have_equipment, "field 'llyt_no_have_equipment'");
    target.llyt_no_have_equipment = finder.castView(view, R.id.llyt_no_have_equipment, "field 'llyt_no_have_equipment'");
    view = finder.findRequiredView(source, R.id.bt_binding, "field 'bt_binding' and method 'onClick'");
    target.bt_binding = finder.castView(view, R.id.bt_binding, "field 'bt_binding'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so one tap cannot start the target screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_have_equipment, "field 'llyt_have_equipment'");
    target.llyt_have_equipment = finder.castView(view, R.id.llyt_have_equipment, "field 'llyt_have_equipment'");
    // The found view is cast to AdapterView so that an item listener can be set, and all four
    // callback arguments are passed to onItemClick unchanged.
    view = finder.findRequiredView(source, R.id.lv_equipment, "field 'lv_equipment' and method 'onItemClick'");
    target.lv_equipment = finder.castView(view, R.id.lv_equipment, "field 'lv_equipment'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_add_equipment, "field 'bt_add_equipment' and method 'onClick'");
    target.bt_add_equipment = finder.castView(view, R.id.bt_add_equipment, "field 'bt_add_equipment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // tv_buy has only a click handler and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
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
   * Only the fields are cleared; the listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.llyt_no_have_equipment = null;
    target.bt_binding = null;
    target.llyt_have_equipment = null;
    target.lv_equipment = null;
    target.bt_add_equipment = null;
  }
}
