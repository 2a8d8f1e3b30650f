/*
 * Binds SetNickNameActivity's four view fields from its layout and wires two listeners. A
 * debounced click on app_title_tv2 calls onClickView, and every text change in et_nickname calls
 * onNicknameTextChanged. inject must run before the activity touches these fields, and reset sets
 * them back to null.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.personal_data;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class SetNickNameActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.personal_data.SetNickNameActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent, so each id here
        // must exist in the layout. iv_back is only stored in a field and gets no listener.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mBtnBack'");
        target.mBtnBack = finder.castView(view, R.id.iv_back, "field 'mBtnBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.app_title_tv2, "field 'mTvRight' and method 'onClickView'");
        target.mTvRight = finder.castView(view, R.id.app_title_tv2, "field 'mTvRight'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickView(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.et_nickname, "field 'mEtNickname' and method 'onNicknameTextChanged'");
        target.mEtNickname = finder.castView(view, R.id.et_nickname, "field 'mEtNickname'");
        ((TextView) view).addTextChangedListener(
          new TextWatcher() {
            @Override public void afterTextChanged(Editable p1) {
            }
            @Override public void beforeTextChanged(
              java.lang.CharSequence p1, int p2, 
              int p3, int p4
            ) {
            }
            // Only onTextChanged forwards anything, and it passes just the new text;
            // beforeTextChanged and afterTextChanged are left empty.
            @Override public void onTextChanged(
              java.lang.CharSequence p1, int p2, 
              int p3, int p4
            ) {
              target.onNicknameTextChanged(p1);
            }
          });
    }

    /**
     * Only the fields are cleared; the listeners attached in inject stay on the views.
     */
    @Override public void reset(T target) {
      target.mBtnBack = null;
      target.mTvTitle = null;
      target.mTvRight = null;
      target.mEtNickname = null;
    }
  }
