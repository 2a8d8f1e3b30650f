/*
 * Binds nine views from an inflated layout onto the fields of a NewAddrActivity, and clears them
 * again. ButterKnife calls inject with a Finder and a source object so that each view is looked up
 * by resource id and cast to the type of its field. reset nulls those same fields so the target no
 * longer holds its views. inject must run before the activity reads any of these fields.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.address;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.changepassward.EditTextWithDel;

/**
 * The type parameter T lets one injector serve NewAddrActivity and its subclasses, because every
 * field is reached through the target.
 */
public class NewAddrActivity$$ViewInjector<T extends NewAddrActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls finds a view that must exist and casts it to the field's declared type. The
   * quoted text names the field in the error ButterKnife raises when the id is missing or the cast
   * fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_add_et_name, "field 'address_add_et_name'");
    target.address_add_et_name = finder.castView(view, R.id.address_add_et_name, "field 'address_add_et_name'");
    view = finder.findRequiredView(source, R.id.address_add_et_phone, "field 'address_add_et_phone'");
    target.address_add_et_phone = finder.castView(view, R.id.address_add_et_phone, "field 'address_add_et_phone'");
    view = finder.findRequiredView(source, R.id.address_add_et_detailaddr, "field 'address_add_et_detailaddr'");
    target.address_add_et_detailaddr = finder.castView(view, R.id.address_add_et_detailaddr, "field 'address_add_et_detailaddr'");
    view = finder.findRequiredView(source, R.id.radiobtn_gp, "field 'radiobtn_gp'");
    target.radiobtn_gp = finder.castView(view, R.id.radiobtn_gp, "field 'radiobtn_gp'");
    view = finder.findRequiredView(source, R.id.radiobtn_shi, "field 'radiobtn_shi'");
    target.radiobtn_shi = finder.castView(view, R.id.radiobtn_shi, "field 'radiobtn_shi'");
    view = finder.findRequiredView(source, R.id.radiobtn_fou, "field 'radiobtn_fou'");
    target.radiobtn_fou = finder.castView(view, R.id.radiobtn_fou, "field 'radiobtn_fou'");
    view = finder.findRequiredView(source, R.id.add_head_comfirm, "field 'add_head_comfirm'");
    target.add_head_comfirm = finder.castView(view, R.id.add_head_comfirm, "field 'add_head_comfirm'");
    view = finder.findRequiredView(source, R.id.layout_shifoumoren, "field 'layout_shifoumoren'");
    target.layout_shifoumoren = finder.castView(view, R.id.layout_shifoumoren, "field 'layout_shifoumoren'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
  }

  /**
   * Nulls the same nine fields that inject assigns, in the same order, so the two lists must be
   * edited together.
   */
  @Override public void reset(T target) {
    target.address_add_et_name = null;
    target.address_add_et_phone = null;
    target.address_add_et_detailaddr = null;
    target.radiobtn_gp = null;
    target.radiobtn_shi = null;
    target.radiobtn_fou = null;
    target.add_head_comfirm = null;
    target.layout_shifoumoren = null;
    target.tv_address = null;
  }
}
