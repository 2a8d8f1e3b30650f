/*
 * Binds the views of the add-equipment layout to the matching fields of AddEquipmentActivity and
 * routes their events back to it. inject looks up each required view by id in source through the
 * finder, casts it into the target's field, adds text watchers to both edit texts and click
 * listeners to the save button and the scan icon. Every listener forwards to the activity's single
 * onTextChanged or onClick handler. reset nulls the fields that inject filled but leaves the
 * listeners on the views.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class AddEquipmentActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.AddEquipmentActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; the last argument to each finder call describes
        // the binding, for the finder's error report when the id is missing from source.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.tv_no_image, "field 'tv_no_image'");
        target.tv_no_image = finder.castView(view, R.id.tv_no_image, "field 'tv_no_image'");
        view = (View) finder.findRequiredView(source, R.id.iv_equipment_image, "field 'iv_equipment_image'");
        target.iv_equipment_image = finder.castView(view, R.id.iv_equipment_image, "field 'iv_equipment_image'");
        view = (View) finder.findRequiredView(source, R.id.tv_equipment_name, "field 'tv_equipment_name'");
        target.tv_equipment_name = finder.castView(view, R.id.tv_equipment_name, "field 'tv_equipment_name'");
        view = (View) finder.findRequiredView(source, R.id.llyt_equipment_id, "field 'llyt_equipment_id'");
        target.llyt_equipment_id = finder.castView(view, R.id.llyt_equipment_id, "field 'llyt_equipment_id'");
        // The description names both a field and a method because this view gets the field and the
        // text listener.
        view = (View) finder.findRequiredView(source, R.id.et_equipment_id, "field 'et_equipment_id' and method 'onTextChanged'");
        target.et_equipment_id = finder.castView(view, R.id.et_equipment_id, "field 'et_equipment_id'");
        ((TextView)view).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(
                    CharSequence p0, int p1, int p2, int p3)
            {
                target.onTextChanged(p0, p1, p2, p3);
            }

            public void beforeTextChanged(
                    CharSequence p0, int p1, int p2, int p3) {
            }

            public void afterTextChanged(
                    Editable p0) {
            }
        });
        view = (View) finder.findRequiredView(source, R.id.llyt_production_sn, "field 'llyt_production_sn'");
        target.llyt_production_sn = finder.castView(view, R.id.llyt_production_sn, "field 'llyt_production_sn'");
        // The id and field keep the spelling et_produciton_sn; it must match the activity's field
        // name exactly.
        view = (View) finder.findRequiredView(source, R.id.et_produciton_sn, "field 'et_produciton_sn' and method 'onTextChanged'");
        target.et_produciton_sn = finder.castView(view, R.id.et_produciton_sn, "field 'et_produciton_sn'");
        ((TextView)view).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(
                    CharSequence p0, int p1, int p2, int p3)
            {
                target.onTextChanged(p0, p1, p2, p3);
            }

            public void beforeTextChanged(
                    CharSequence p0, int p1, int p2, int p3) {
            }

            public void afterTextChanged(
                    Editable p0) {
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_save, "field 'bt_save' and method 'onClick'");
        target.bt_save = finder.castView(view, R.id.bt_save, "field 'bt_save'");
        // Clicks reach the activity through doClick of ButterKnife's debouncing listener rather
        // than a plain onClick.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        // The scan icon is bound only for its click, with no field, so reset has nothing to clear
        // for it.
        view = (View) finder.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Clears all nine view fields; the scan icon never had one.
        target.tv_title = null;
        target.tv_no_image = null;
        target.iv_equipment_image = null;
        target.tv_equipment_name = null;
        target.llyt_equipment_id = null;
        target.et_equipment_id = null;
        target.llyt_production_sn = null;
        target.et_produciton_sn = null;
        target.bt_save = null;
    }

}
