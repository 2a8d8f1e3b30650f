/*
 * Binds SetPasswordActivity's title, both password inputs and the confirm button to their layout
 * ids. It sends confirm-button clicks to onClickView and nulls those fields in reset.
 */
package com.telvafen.ihuanxiao.activitys.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class SetPasswordActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.login.SetPasswordActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id fails the lookup with a message naming the field it was meant for.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.et_newPwd, "field 'mEtNewPwd'");
        target.mEtNewPwd = finder.castView(view, R.id.et_newPwd, "field 'mEtNewPwd'");
        view = (View) finder.findRequiredView(source, R.id.et_surePwd, "field 'mEtSurePwd'");
        target.mEtSurePwd = finder.castView(view, R.id.et_surePwd, "field 'mEtSurePwd'");
        view = (View) finder.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClickView'");
        target.mBtnSure = finder.castView(view, R.id.btn_sure, "field 'mBtnSure'");
        // Clicks reach onClickView through a debouncing listener, so a rapid burst of taps
        // triggers it once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Clearing the fields drops the activity's references to the views once they are unbound.
        target.mTvTitle = null;
        target.mEtNewPwd = null;
        target.mEtSurePwd = null;
        target.mBtnSure = null;
    }
}
