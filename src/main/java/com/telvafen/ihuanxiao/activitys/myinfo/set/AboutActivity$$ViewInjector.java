/*
 * Binds AboutActivity's title, version label, QR image and copy button to its fields. Debounced
 * clicks from the copy button and from three layout rows all go to the single onClickView, which
 * tells them apart by view id. The rows llyt_our_advantage, llyt_terms_conditions and
 * llyt_help_explain get click listeners but no fields.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class AboutActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.set.AboutActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_versionName, "field 'mVersionName'");
        target.mVersionName = finder.castView(view, R.id.tv_versionName, "field 'mVersionName'");
        view = finder.findRequiredView(source, R.id.iv_scan, "field 'mIvScan'");
        target.mIvScan = finder.castView(view, R.id.iv_scan, "field 'mIvScan'");
        view = finder.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'onClickView'");
        target.tv_copy = finder.castView(view, R.id.tv_copy, "field 'tv_copy'");
        // DebouncingOnClickListener ignores further clicks until the re-enable runnable it posts
        // to the view has run, then forwards the click to doClick.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickView(p0);
            }
          });
        // These ids are bound only for clicks, but each must still exist in the layout, because
        // findRequiredView throws when one is missing.
        view = finder.findRequiredView(source, R.id.llyt_our_advantage, "method 'onClickView'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickView(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.llyt_terms_conditions, "method 'onClickView'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickView(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.llyt_help_explain, "method 'onClickView'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickView(p0);
            }
          });
      }

    /**
     * reset clears the four fields only; the click listeners stay on the views.
     */
    @Override public void reset(T target) {
      target.mTvTitle = null;
      target.mVersionName = null;
      target.mIvScan = null;
      target.tv_copy = null;
      }
    }
