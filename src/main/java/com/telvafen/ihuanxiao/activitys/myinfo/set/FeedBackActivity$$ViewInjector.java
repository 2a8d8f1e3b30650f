/*
 * Binds FeedBackActivity's title, content field, remaining-count label and submit button. Every
 * text change in et_content goes to onTextChanged with all four TextWatcher arguments, and
 * debounced submit clicks go to onClick. reset sets the four fields back to null.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.set;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class FeedBackActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.set.FeedBackActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        // The watcher is attached here, so the counter and the submit state update from the first
        // edit after inject.
        view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'onTextChanged'");
        target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
        ((TextView) view).addTextChangedListener(
          new TextWatcher() {
            @Override public void afterTextChanged(Editable p1) {
            }
            @Override public void beforeTextChanged(
              java.lang.CharSequence p1, int p2, 
              int p3, int p4
            ) {
            }
            // beforeTextChanged and afterTextChanged do nothing; only onTextChanged forwards,
            // passing text, start, before and count unchanged.
            @Override public void onTextChanged(
              java.lang.CharSequence p1, int p2, 
              int p3, int p4
            ) {
              target.onTextChanged(p1, p2, p3, p4);
            }
          });
        view = finder.findRequiredView(source, R.id.tv_wordNum, "field 'mTvWordNum'");
        target.mTvWordNum = finder.castView(view, R.id.tv_wordNum, "field 'mTvWordNum'");
        // btn_submit is both a field and the click source handled in onClick's btn_submit case.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClick(p0);
            }
          });
      }

    /**
     * The listeners added in inject stay on the views after reset.
     */
    @Override public void reset(T target) {
      target.mTvTitle = null;
      target.mEtContent = null;
      target.mTvWordNum = null;
      target.mBtnSubmit = null;
      }
    }
