/*
 * Binds the selection screen's back button, title text and area list from a root view into the
 * target activity's fields, and forwards taps on the list's rows to the activity's
 * onItemClickView. findRequiredView fails when an id is absent, and reset clears the three fields
 * again.
 */
package com.telvafen.ihuanxiao.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.ClickImageView;
import com.telvafen.ihuanxiao.widgets.PinnedHeaderListView;

public class SelectAreaActivity$$ViewInjector<T extends SelectAreaActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.app_title_tv2, "field 'appTitleTv2'");
    target.appTitleTv2 = finder.castView(view, R.id.app_title_tv2, "field 'appTitleTv2'");
    // The list view found here is used both as the field and as the AdapterView that gets the
    // row-click listener, so all four click arguments pass through unchanged.
    view = finder.findRequiredView(source, R.id.lv_bid_area, "field 'lvBidArea' and method 'onItemClickView'");
    target.lvBidArea = finder.castView(view, R.id.lv_bid_area, "field 'lvBidArea'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
                AdapterView<?> p0,
                View p1,
                int p2,
                long p3
        ) {
          target.onItemClickView(p0, p1, p2, p3);
        }
      });
  }

  @Override
  public void reset(T target) {
    target.ivBack = null;
    target.appTitleTv2 = null;
    target.lvBidArea = null;
  }
}
