/*
 * Binds the scan result screen's three views: the title, the plain-text result and the
 * ProgressWebView. Each is found by id in the source and cast into the target's field, and a
 * missing one makes findRequiredView fail with the quoted field name. reset sets all three back to
 * null.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.ProgressWebView;

public class ScanResultActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.home.ScanResultActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_scanResult, "field 'mTvScanResult'");
    target.mTvScanResult = finder.castView(view, R.id.tv_scanResult, "field 'mTvScanResult'");
    // The found view is cast to ProgressWebView, the declared type of mWvScanResult.
    view = finder.findRequiredView(source, R.id.wv_scanResult, "field 'mWvScanResult'");
    target.mWvScanResult = finder.castView(view, R.id.wv_scanResult, "field 'mWvScanResult'");
  }

  @Override public void reset(T target) {
    target.mTvTitle = null;
    target.mTvScanResult = null;
    target.mWvScanResult = null;
  }
}
