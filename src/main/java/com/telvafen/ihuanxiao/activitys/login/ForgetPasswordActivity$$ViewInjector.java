/*
 * Binds ForgetPasswordActivity's title, phone and code inputs, send-code text and next button to
 * their layout ids. It routes clicks on the last two to the activity's onClickView, and clears all
 * five bindings again in reset.
 */
package com.telvafen.ihuanxiao.activitys.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class ForgetPasswordActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.login.ForgetPasswordActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup passes a description naming the target field. A layout that lacks the id
        // fails with a message saying which field could not be bound.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
        target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_verCode, "field 'mEtVerCode'");
        target.mEtVerCode = finder.castView(view, R.id.et_verCode, "field 'mEtVerCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_sendVerCode, "field 'mTvSendVerCode' and method 'onClickView'");
        target.mTvSendVerCode = finder.castView(view, R.id.tv_sendVerCode, "field 'mTvSendVerCode'");
        // The debouncing listener drops taps that follow too closely on one already dispatched, so
        // a burst of taps reaches onClickView once. Both views share that handler, which tells
        // them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClickView'");
        target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Nulling the fields drops the activity's references to the views once they are unbound.
        target.mTvTitle = null;
        target.mEtPhone = null;
        target.mEtVerCode = null;
        target.mTvSendVerCode = null;
        target.mBtnNext = null;
    }
}
