/*
 * Binds the contact screen's widgets to the activity. inject finds four views by resource id in
 * source through the finder, casts each one to its widget type and stores it in the matching
 * activity field, and reset sets those same four fields back to null.
 */
package com.telvafen.ihuanxiao.activitys.caremen;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class PhoneContactActivity$$ViewInjector<T extends PhoneContactActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One reused view variable carries each lookup to its cast, and the string names the
        // target field for the finder's failure message.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.et_serch, "field 'et_serch'");
        target.et_serch = (EditText) finder.castView(view, R.id.et_serch, "field 'et_serch'");
        view = (View) finder.findRequiredView(source, R.id.lv_contact, "field 'lv_contact'");
        target.lv_contact = (ListView) finder.castView(view, R.id.lv_contact, "field 'lv_contact'");
        view = (View) finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'");
        target.tv_nodata = (TextView) finder.castView(view, R.id.tv_nodata, "field 'tv_nodata'");
    }

    /**
     * After reset the four fields are null, so the activity must not touch these views until
     * inject runs again.
     */
    @Override public void reset(T target) {
        target.tvTitle = null;
        target.et_serch = null;
        target.lv_contact = null;
        target.tv_nodata = null;
    }
}
