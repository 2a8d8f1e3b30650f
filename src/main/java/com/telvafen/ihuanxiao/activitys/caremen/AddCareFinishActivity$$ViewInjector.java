/*
 * Binds the views of the screen that finishes adding a care person into an AddCareFinishActivity,
 * and sends three clicks to its onClickView. It uses ButterKnife's Finder to look up each required
 * view by id and cast it to the field's type. inject must run before the activity touches tvTitle,
 * etMobile, ivMoren or tvFinish. reset clears those four fields so the activity no longer holds
 * its views after teardown.
 */
package com.telvafen.ihuanxiao.activitys.caremen;

import android.view.View;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class AddCareFinishActivity$$ViewInjector<T extends AddCareFinishActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. findRequiredView fails with the quoted description
        // when the layout lacks an id, so a renamed id shows up as soon as inject runs.
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.et_lianxi_fangshi, "field 'etMobile'");
        target.etMobile = finder.castView(view, R.id.et_lianxi_fangshi, "field 'etMobile'");
        view = finder.findRequiredView(source, R.id.iv_moren_care, "field 'ivMoren' and method 'onClickView'");
        target.ivMoren = finder.castView(view, R.id.iv_moren_care, "field 'ivMoren'");
        // The debouncing listener ignores repeat clicks that arrive before the previous one is
        // dispatched, so a fast double tap reaches onClickView once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_xiayibu, "field 'tvFinish' and method 'onClickView'");
        target.tvFinish = finder.castView(view, R.id.tv_xiayibu, "field 'tvFinish'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickView(p0);
            }
        });
        // The add-from-contacts view gets only a listener and no field, which is why reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_addfrom_contact, "method 'onClickView'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.tvTitle = null;
        target.etMobile = null;
        target.ivMoren = null;
        target.tvFinish = null;
    }
}
