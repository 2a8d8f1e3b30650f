/*
 * Binds the search screen's views to the activity's fields and wires its two handlers. inject
 * looks up each required view by id in the source and casts it into the matching field. It routes
 * list row taps to onItemClick and search button taps to onClickView through a debouncing
 * listener. reset nulls the same seven fields so the activity stops referring to those views.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.XCFlowLayout;
import com.telvafen.ihuanxiao.widgets.changepassward.EditTextWithDel;

public class ServeSearchActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.home.ServeSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.container, "field 'ssContainer'");
    target.ssContainer = finder.castView(view, R.id.container, "field 'ssContainer'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flowlayout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.search_edt, "field 'serverEdit'");
    target.serverEdit = finder.castView(view, R.id.search_edt, "field 'serverEdit'");
    view = finder.findRequiredView(source, R.id.search_null, "field 'searchNull'");
    target.searchNull = finder.castView(view, R.id.search_null, "field 'searchNull'");
    view = finder.findRequiredView(source, R.id.llyt_search, "field 'llyt_search'");
    target.llyt_search = finder.castView(view, R.id.llyt_search, "field 'llyt_search'");
    // The description names both the field and the handler because this one view serves both.
    view = finder.findRequiredView(source, R.id.search_lv, "field 'searchLv' and method 'onItemClick'");
    target.searchLv = finder.castView(view, R.id.search_lv, "field 'searchLv'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // All four arguments are forwarded as they are, so the row position p2 reaches the
          // activity unchanged and indexes its result list there.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClickView'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches onClickView once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in inject stay attached to the views.
   */
  @Override public void reset(T target) {
    target.ssContainer = null;
    target.mFlowLayout = null;
    target.serverEdit = null;
    target.searchNull = null;
    target.llyt_search = null;
    target.searchLv = null;
    target.tv_search = null;
  }
}
