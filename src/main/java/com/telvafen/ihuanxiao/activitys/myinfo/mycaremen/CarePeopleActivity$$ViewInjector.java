/*
 * Binds the six views of the care recipient list screen to the activity's fields and wires their
 * listeners; reset nulls all six. Both add buttons share one click handler, and the list view gets
 * an item listener, so taps reach onClick and onItemClick on the activity.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class CarePeopleActivity$$ViewInjector<T extends CarePeopleActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id in the layout stops inject rather than leaving a
    // field null.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rlyt_no_have_people, "field 'rlyt_no_have_people'");
    target.rlyt_no_have_people = finder.castView(view, R.id.rlyt_no_have_people, "field 'rlyt_no_have_people'");
    view = finder.findRequiredView(source, R.id.bt_add_care_people, "field 'bt_add_care_people' and method 'onClick'");
    target.bt_add_care_people = finder.castView(view, R.id.bt_add_care_people, "field 'bt_add_care_people'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_have_people, "field 'llyt_have_people'");
    target.llyt_have_people = finder.castView(view, R.id.llyt_have_people, "field 'llyt_have_people'");
    // The list view is cast to AdapterView to attach an item listener. Unlike the buttons'
    // listeners, this one is not debouncing, so every tap is forwarded with the parent, row view,
    // position and id unchanged.
    view = finder.findRequiredView(source, R.id.lv_care_people, "field 'lv_care_people' and method 'onItemClick'");
    target.lv_care_people = finder.castView(view, R.id.lv_care_people, "field 'lv_care_people'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    // The second add button gets its own debounced listener but calls the same onClick, which
    // treats both ids alike.
    view = finder.findRequiredView(source, R.id.bt_add_care_people1, "field 'bt_add_care_people1' and method 'onClick'");
    target.bt_add_care_people1 = finder.castView(view, R.id.bt_add_care_people1, "field 'bt_add_care_people1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.tv_title = null;
    target.rlyt_no_have_people = null;
    target.bt_add_care_people = null;
    target.llyt_have_people = null;
    target.lv_care_people = null;
    target.bt_add_care_people1 = null;
  }
}
