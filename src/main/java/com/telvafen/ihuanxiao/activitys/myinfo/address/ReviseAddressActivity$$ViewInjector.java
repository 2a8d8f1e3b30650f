/*
 * Binds the views of a ReviseAddressActivity screen to its fields by resource id. It uses
 * ButterKnife's Finder to look up each view in the given source and cast it to the field's type.
 * inject must run before the activity touches any of these ten fields. reset sets the same fields
 * back to null so the views are no longer referenced.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.address;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.changepassward.EditTextWithDel;

/**
 * Typed on T extends ReviseAddressActivity so it can assign that activity's package-private view
 * fields directly, which works because it sits in the same package.
 */
public class ReviseAddressActivity$$ViewInjector<T extends ReviseAddressActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // source, so each of these views must exist in the layout. castView likewise reports a
        // view of the wrong type.
        view = finder.findRequiredView(source, R.id.change_head_cancel, "field 'change_head_cancel'");
        target.change_head_cancel = (TextView) finder.castView(view, R.id.change_head_cancel, "field 'change_head_cancel'");
        view = finder.findRequiredView(source, R.id.change_head_comfirm, "field 'change_head_comfirm'");
        target.change_head_comfirm = (TextView) finder.castView(view, R.id.change_head_comfirm, "field 'change_head_comfirm'");
        view = finder.findRequiredView(source, R.id.address_change_et_delete, "field 'address_change_et_delete'");
        target.address_change_et_delete = (TextView) finder.castView(view, R.id.address_change_et_delete, "field 'address_change_et_delete'");
        view = finder.findRequiredView(source, R.id.address_change_et_name, "field 'address_change_et_name'");
        target.address_change_et_name = (EditText) finder.castView(view, R.id.address_change_et_name, "field 'address_change_et_name'");
        view = finder.findRequiredView(source, R.id.address_change_et_phone, "field 'address_change_et_phone'");
        target.address_change_et_phone = (EditText) finder.castView(view, R.id.address_change_et_phone, "field 'address_change_et_phone'");
        view = finder.findRequiredView(source, R.id.address_change_et_detailaddr, "field 'address_change_et_detailaddr'");
        // The detail address view must be the custom EditTextWithDel widget, not a plain EditText,
        // or this cast fails.
        target.address_change_et_detailaddr = (EditTextWithDel) finder.castView(view, R.id.address_change_et_detailaddr, "field 'address_change_et_detailaddr'");
        view = finder.findRequiredView(source, R.id.radiobtn_gp, "field 'radiobtn_gp'");
        target.radiobtn_gp = (RadioGroup) finder.castView(view, R.id.radiobtn_gp, "field 'radiobtn_gp'");
        view = finder.findRequiredView(source, R.id.radiobtn_shi, "field 'radiobtn_shi'");
        target.radiobtn_shi = (RadioButton) finder.castView(view, R.id.radiobtn_shi, "field 'radiobtn_shi'");
        view = finder.findRequiredView(source, R.id.radiobtn_fou, "field 'radiobtn_fou'");
        target.radiobtn_fou = (RadioButton) finder.castView(view, R.id.radiobtn_fou, "field 'radiobtn_fou'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
    }

    @Override
    public void reset(T target) {
        // Clears the same ten fields that inject sets, in the same order.
        target.change_head_cancel = null;
        target.change_head_comfirm = null;
        target.address_change_et_delete = null;
        target.address_change_et_name = null;
        target.address_change_et_phone = null;
        target.address_change_et_detailaddr = null;
        target.radiobtn_gp = null;
        target.radiobtn_shi = null;
        target.radiobtn_fou = null;
        target.tv_address = null;
    }
}
