/*
 * Binds WebActivity's title and web view fields. inject finds each required view by id in source
 * and casts it into the target's field, and reset sets both fields back to null.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.set;

import android.view.View;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

/**
 * Written in the form ButterKnife generates for WebActivity (the build compiles with proc none).
 */
public class WebActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.set.WebActivity> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field string names the field in the error raised when a required view is missing.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.wv_web, "field 'mWvWeb'");
    target.mWvWeb = finder.castView(view, R.id.wv_web, "field 'mWvWeb'");
  }

  public void reset(T target) {
    target.mTvTitle = null;
    target.mWvWeb = null;
  }
}
