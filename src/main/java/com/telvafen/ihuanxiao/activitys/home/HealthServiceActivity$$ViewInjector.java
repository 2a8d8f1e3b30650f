/*
 * Generated ButterKnife injector for HealthServiceActivity. inject finds the tvLine text, circular
 * avatar, prompt text, login/add button and WebView by id in the source and assigns them to the
 * activity's fields; reset nulls all five. The webView field is bound to the id lin_webview, so
 * that id must name a WebView in the layout or castView fails.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.MyCircleImageView;

public class HealthServiceActivity$$ViewInjector<T extends HealthServiceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = finder.castView(view, R.id.tv_line, "field 'tvLine'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
    target.head_img = finder.castView(view, R.id.head_img, "field 'head_img'");
    view = finder.findRequiredView(source, R.id.txv_prompt, "field 'txv_prompt'");
    target.txv_prompt = finder.castView(view, R.id.txv_prompt, "field 'txv_prompt'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view = finder.findRequiredView(source, R.id.lin_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.lin_webview, "field 'webView'");
  }

  @Override public void reset(T target) {
    target.tvLine = null;
    target.head_img = null;
    target.txv_prompt = null;
    target.tv_login = null;
    target.webView = null;
  }
}
