/*
 * Wires InputBloodActivity's two tab labels, confirm button, pager and back button. Each view is
 * looked up by id, and the four fields are cast into the target. The two tabs, the confirm button
 * and the back button send their clicks to onClickView through a debouncing listener. reset nulls
 * the four fields but leaves the click listeners on the views.
 */
package com.telvafen.ihuanxiao.activitys.inputBlood;

import android.view.View;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class InputBloodActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.inputBlood.InputBloodActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The message names both the field and the click method because this view is used for
        // both. It labels the error raised when the id is missing.
        view = finder.findRequiredView(source, R.id.tv_manually, "field 'tvManually' and method 'onClickView'");
        target.tvManually = finder.castView(view, R.id.tv_manually, "field 'tvManually'");
        // The debouncing listener collapses rapid repeated taps, so a fast double tap on a view
        // leads to a single onClickView call.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickView(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_smart_sync, "field 'tvSmartSync' and method 'onClickView'");
        target.tvSmartSync = finder.castView(view, R.id.tv_smart_sync, "field 'tvSmartSync'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickView(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClickView'");
        target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickView(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        // btn_back is bound only for clicks and has no field, so reset has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onClickView'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickView(p0);
                    }
                });
    }

    @Override public void reset(T target) {
        target.tvManually = null;
        target.tvSmartSync = null;
        target.tvSure = null;
        target.viewPager = null;
    }
}
