/*
 * Binds the activity's layout views to its fields and sends taps on five views to its single
 * onClick handler, using ButterKnife's Finder to look up each view by resource id in the given
 * source. inject has to run after the layout is in place, because every lookup is required and
 * fails if its view is absent. reset later clears the same fields. The description string passed
 * with each lookup only feeds the error message, naming which field or method lacked its view.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

/**
 * Typed to the activity or a subclass, so it can assign the package-private view fields directly
 * from the same package.
 */
public class AttentionRoleActivity$$ViewInjector<T extends AttentionRoleActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_icon2, "field 'img_icon2'");
        target.img_icon2 = (ImageView) finder.castView(view, R.id.img_icon2, "field 'img_icon2'");
        view = (View) finder.findRequiredView(source, R.id.tv_new_archives, "field 'tv_new_archives'");
        target.tv_new_archives = (TextView) finder.castView(view, R.id.tv_new_archives, "field 'tv_new_archives'");
        view = (View) finder.findRequiredView(source, R.id.img_icon3, "field 'img_icon3'");
        target.img_icon3 = (ImageView) finder.castView(view, R.id.img_icon3, "field 'img_icon3'");
        view = (View) finder.findRequiredView(source, R.id.tv_new_data, "field 'tv_new_data'");
        target.tv_new_data = (TextView) finder.castView(view, R.id.tv_new_data, "field 'tv_new_data'");
        view = (View) finder.findRequiredView(source, R.id.img_icon4, "field 'img_icon4'");
        target.img_icon4 = (ImageView) finder.castView(view, R.id.img_icon4, "field 'img_icon4'");
        view = (View) finder.findRequiredView(source, R.id.tv_new_report, "field 'tv_new_report'");
        target.tv_new_report = (TextView) finder.castView(view, R.id.tv_new_report, "field 'tv_new_report'");

        // The four rows from here on get both a field and a click listener. The message names
        // both, so a missing view reports that the field and the onClick binding depend on it.
        view = (View) finder.findRequiredView(source, R.id.rlyt_phone_number, "field 'rlyt_phone_number' and method 'onClick'");
        target.rlyt_phone_number = (RelativeLayout) finder.castView(view, R.id.rlyt_phone_number, "field 'rlyt_phone_number'");
        // Every listener forwards to the same target.onClick, which tells the views apart by id.
        // The debouncing base class ignores taps that arrive in quick succession before the
        // previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    final View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rlyt_archives, "field 'rlyt_archives' and method 'onClick'");
        target.rlyt_archives = (RelativeLayout) finder.castView(view, R.id.rlyt_archives, "field 'rlyt_archives'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    final View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rlyt_data, "field 'rlyt_data' and method 'onClick'");
        target.rlyt_data = (RelativeLayout) finder.castView(view, R.id.rlyt_data, "field 'rlyt_data'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    final View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rlyt_report, "field 'rlyt_report' and method 'onClick'");
        target.rlyt_report = (RelativeLayout) finder.castView(view, R.id.rlyt_report, "field 'rlyt_report'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    final View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.tv_no_data_reason, "field 'tv_no_data_reason'");
        target.tv_no_data_reason = (TextView) finder.castView(view, R.id.tv_no_data_reason, "field 'tv_no_data_reason'");
        view = (View) finder.findRequiredView(source, R.id.iv_head_portrait, "field 'iv_head_portrait'");
        target.iv_head_portrait = (ImageView) finder.castView(view, R.id.iv_head_portrait, "field 'iv_head_portrait'");
        view = (View) finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
        target.tv_remark = (TextView) finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
        view = (View) finder.findRequiredView(source, R.id.tv_role_name, "field 'tv_role_name'");
        target.tv_role_name = (TextView) finder.castView(view, R.id.tv_role_name, "field 'tv_role_name'");

        // The activity toggles these two containers as a pair, to show either the empty state or
        // the detail content.
        view = (View) finder.findRequiredView(source, R.id.llyt_no_data, "field 'llyt_no_data'");
        target.llyt_no_data = (LinearLayout) finder.castView(view, R.id.llyt_no_data, "field 'llyt_no_data'");
        view = (View) finder.findRequiredView(source, R.id.llyt_hava_data, "field 'llyt_hava_data'");
        target.llyt_hava_data = (LinearLayout) finder.castView(view, R.id.llyt_hava_data, "field 'llyt_hava_data'");

        view = (View) finder.findRequiredView(source, R.id.tv_archives, "field 'tv_archives'");
        target.tv_archives = (TextView) finder.castView(view, R.id.tv_archives, "field 'tv_archives'");
        view = (View) finder.findRequiredView(source, R.id.tv_data, "field 'tv_data'");
        target.tv_data = (TextView) finder.castView(view, R.id.tv_data, "field 'tv_data'");
        view = (View) finder.findRequiredView(source, R.id.tv_report, "field 'tv_report'");
        target.tv_report = (TextView) finder.castView(view, R.id.tv_report, "field 'tv_report'");

        // llyt_remark is only a click target with no field, so reset below has nothing to clear
        // for it.
        view = (View) finder.findRequiredView(source, R.id.llyt_remark, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    final View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(final T target) {
        target.img_icon2 = null;
        target.tv_new_archives = null;
        target.img_icon3 = null;
        target.tv_new_data = null;
        target.img_icon4 = null;
        target.tv_new_report = null;

        target.rlyt_phone_number = null;
        target.rlyt_archives = null;
        target.rlyt_data = null;
        target.rlyt_report = null;
        target.tv_title = null;
        target.tv_no_data_reason = null;
        target.iv_head_portrait = null;
        target.tv_remark = null;
        target.tv_role_name = null;

        target.llyt_no_data = null;
        target.llyt_hava_data = null;

        target.tv_archives = null;
        target.tv_data = null;
        target.tv_report = null;
    }
}
