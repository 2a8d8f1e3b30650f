/*
 * Connects EquipmentDetailActivity's eight display views to its fields. inject finds each id in
 * source, fails with the given description if it is missing, casts the view, and stores it. No
 * listeners are attached, because the detail screen only shows data. reset clears all eight
 * fields.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class EquipmentDetailActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.EquipmentDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * The order of the lookups does not matter, because each view is assigned straight to its own
   * field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_no_image, "field 'tv_no_image'");
    target.tv_no_image = finder.castView(view, R.id.tv_no_image, "field 'tv_no_image'");
    view = finder.findRequiredView(source, R.id.iv_equipment_image, "field 'iv_equipment_image'");
    target.iv_equipment_image = finder.castView(view, R.id.iv_equipment_image, "field 'iv_equipment_image'");
    view = finder.findRequiredView(source, R.id.tv_equipment_name, "field 'tv_equipment_name'");
    target.tv_equipment_name = finder.castView(view, R.id.tv_equipment_name, "field 'tv_equipment_name'");
    view = finder.findRequiredView(source, R.id.llyt_equipment_id, "field 'llyt_equipment_id'");
    target.llyt_equipment_id = finder.castView(view, R.id.llyt_equipment_id, "field 'llyt_equipment_id'");
    view = finder.findRequiredView(source, R.id.llyt_production_sn, "field 'llyt_production_sn'");
    target.llyt_production_sn = finder.castView(view, R.id.llyt_production_sn, "field 'llyt_production_sn'");
    view = finder.findRequiredView(source, R.id.tv_equipment_id, "field 'tv_equipment_id'");
    target.tv_equipment_id = finder.castView(view, R.id.tv_equipment_id, "field 'tv_equipment_id'");
    view = finder.findRequiredView(source, R.id.tv_production_sn, "field 'tv_production_sn'");
    target.tv_production_sn = finder.castView(view, R.id.tv_production_sn, "field 'tv_production_sn'");
  }

  /**
   * The same eight fields that inject fills are set back to null here.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.tv_no_image = null;
    target.iv_equipment_image = null;
    target.tv_equipment_name = null;
    target.llyt_equipment_id = null;
    target.llyt_production_sn = null;
    target.tv_equipment_id = null;
    target.tv_production_sn = null;
  }
}
