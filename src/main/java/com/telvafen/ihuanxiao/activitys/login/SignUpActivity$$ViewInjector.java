/*
 * Binds the sign-up screen's views onto the activity's fields and sends its clicks to one handler.
 * inject finds each required view by resource id in the given source, casts it to the field's type
 * and stores it. Four of the views also get a debouncing click listener that passes the clicked
 * view to onClickView. reset clears the stored field references, so inject has to run before the
 * activity uses these fields.
 */
package com.telvafen.ihuanxiao.activitys.login;

import android.view.View;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class SignUpActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.login.SignUpActivity> implements ButterKnife.Injector<T>{
  /**
   * findRequiredView throws when an id is missing from the source, so every id here must exist in
   * the inflated layout; the description string names the field or method in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.et_verCode, "field 'mEtVerCode'");
    target.mEtVerCode = finder.castView(view, R.id.et_verCode, "field 'mEtVerCode'");
    view = finder.findRequiredView(source, R.id.tv_sendVerCode, "field 'mTvSendVerCode' and method 'onClickView'");
    target.mTvSendVerCode = finder.castView(view, R.id.tv_sendVerCode, "field 'mTvSendVerCode'");
    // The send-code text and the submit button both go to the same onClickView, which tells them
    // apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClickView'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_check, "field 'mIvCheck'");
    target.mIvCheck = finder.castView(view, R.id.iv_check, "field 'mIvCheck'");
    // The agreement checkbox row and the agreement link only get a listener; neither is stored in
    // a field.
    view = finder.findRequiredView(source, R.id.ll_isAgress, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_userAgreement, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay attached to the
   * views.
   */
  @Override public void reset(T target) {
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mEtVerCode = null;
    target.mTvSendVerCode = null;
    target.mSubmit = null;
    target.mIvCheck = null;
  }
}
