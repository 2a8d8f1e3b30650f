/*
 * Binds the rules screen's title, loading image, loading text and WebView container to its fields
 * by id, with no click listeners. reset sets all four fields back to null.
 */
package com.telvafen.ihuanxiao.activitys.my_red_packet;

import android.view.View;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class RedPacketRuleActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.my_red_packet.RedPacketRuleActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView converts the found view to the field's declared type, so the layout's view classes
    // must match TextView, ImageView, TextView and LinearLayout in that order.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.progressBar_news, "field 'myProgress'");
    target.myProgress = finder.castView(view, R.id.progressBar_news, "field 'myProgress'");
    view = finder.findRequiredView(source, R.id.news_progress_tv, "field 'news_progress_tv'");
    target.news_progress_tv = finder.castView(view, R.id.news_progress_tv, "field 'news_progress_tv'");
    view = finder.findRequiredView(source, R.id.news_activity_webview_container, "field 'news_activity_webview_container'");
    target.news_activity_webview_container = finder.castView(view, R.id.news_activity_webview_container, "field 'news_activity_webview_container'");
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.myProgress = null;
    target.news_progress_tv = null;
    target.news_activity_webview_container = null;
  }
}
