/*
 * Binds SettingActivity's views to its fields and sends clicks on four of them to its onClickView.
 * inject looks up each id with findRequiredView, casts it to the field's type with castView and
 * stores it. The string passed with each lookup names the field or method, for the Finder's error
 * text when a view is missing. reset later sets the five fields back to null.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class SettingActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.set.SettingActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'onClickView'");
        target.mTvExit = finder.castView(view, R.id.tv_exit, "field 'mTvExit'");
        // The listener goes on the view just stored in mTvExit, so the field and the click binding
        // share one lookup. DebouncingOnClickListener filters repeated clicks before it calls
        // doClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imv_updata, "field 'imvUpdate'");
        target.imvUpdate = finder.castView(view, R.id.imv_updata, "field 'imvUpdate'");
        view = finder.findRequiredView(source, R.id.tv_feedback, "field 'mTvFeedBack' and method 'onClickView'");
        target.mTvFeedBack = finder.castView(view, R.id.tv_feedback, "field 'mTvFeedBack'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        // line is declared as a plain View, so it is stored without a castView step.
        target.line = view;
        // tv_clearCache and tv_versionUpdate are only click targets: no field holds them, so reset
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_clearCache, "method 'onClickView'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_versionUpdate, "method 'onClickView'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClickView(p0);
            }
        });
    }

    /**
     * Only the fields are cleared here; the click listeners stay attached to the views.
     */
    @Override public void reset(T target) {
        target.mTvTitle = null;
        target.mTvExit = null;
        target.imvUpdate = null;
        target.mTvFeedBack = null;
        target.line = null;
    }
}
