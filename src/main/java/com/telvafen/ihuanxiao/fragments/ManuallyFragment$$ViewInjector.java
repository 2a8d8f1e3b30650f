/*
 * Binds the views of a ManuallyFragment layout to its fields and click handlers, and clears those
 * fields again. inject finds each required view by id in source through the Finder, casts it to
 * the field's type and stores it on target. The measurement-time text and the buy image both send
 * their clicks to target.onClickView. reset undoes the field assignments so the fragment stops
 * holding these views.
 */
package com.telvafen.ihuanxiao.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class ManuallyFragment$$ViewInjector<T extends ManuallyFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source; the description string names
        // the field and method that depend on the view, for that failure's message.
        view = finder.findRequiredView(source, R.id.tv_test_time, "field 'tvMeasure' and method 'onClickView'");
        target.tvMeasure = finder.castView(view, R.id.tv_test_time, "field 'tvMeasure'");
        // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks, so a quick double
        // tap does not call onClickView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_gaoya, "field 'etHightBlood'");
        target.etHightBlood = finder.castView(view, R.id.et_gaoya, "field 'etHightBlood'");
        view = finder.findRequiredView(source, R.id.tv_diya, "field 'etLowBlood'");
        target.etLowBlood = finder.castView(view, R.id.tv_diya, "field 'etLowBlood'");
        view = finder.findRequiredView(source, R.id.tv_xinlv, "field 'etHeartRate'");
        target.etHeartRate = finder.castView(view, R.id.tv_xinlv, "field 'etHeartRate'");
        view = finder.findRequiredView(source, R.id.tv_gaoyadanwei, "field 'tvGaoyadanwei'");
        target.tvGaoyadanwei = finder.castView(view, R.id.tv_gaoyadanwei, "field 'tvGaoyadanwei'");
        view = finder.findRequiredView(source, R.id.tv_diyadanwei, "field 'tvDiyadanwei'");
        target.tvDiyadanwei = finder.castView(view, R.id.tv_diyadanwei, "field 'tvDiyadanwei'");
        view = finder.findRequiredView(source, R.id.tv_xinlvdanwei, "field 'tvXinlvdanwei'");
        target.tvXinlvdanwei = finder.castView(view, R.id.tv_xinlvdanwei, "field 'tvXinlvdanwei'");
        view = finder.findRequiredView(source, R.id.layout_tips_manually, "field 'layoutTipsManual'");
        target.layoutTipsManual = finder.castView(view, R.id.layout_tips_manually, "field 'layoutTipsManual'");
        view = finder.findRequiredView(source, R.id.view_gray_line, "field 'grayLine'");
        // grayLine is declared as a plain View, so the found view is stored without a castView
        // call.
        target.grayLine = view;
        // iv_buy has no field and only gets a click listener; reset therefore has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.iv_buy, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fields are nulled; the click listeners stay on the views themselves.
        target.tvMeasure = null;
        target.etHightBlood = null;
        target.etLowBlood = null;
        target.etHeartRate = null;
        target.tvGaoyadanwei = null;
        target.tvDiyadanwei = null;
        target.tvXinlvdanwei = null;
        target.layoutTipsManual = null;
        target.grayLine = null;
    }
}
