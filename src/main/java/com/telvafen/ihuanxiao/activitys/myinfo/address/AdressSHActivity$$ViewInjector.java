/*
 * Binds the views of AdressSHActivity to its annotated fields and wires up its click handlers.
 * inject looks up each required view in source by id, casts it to the field's type and stores it
 * on target. The back view and the manage view both forward clicks to target.onClick through a
 * debouncing listener. reset sets the same six fields back to null.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.address;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class AdressSHActivity$$ViewInjector<T extends AdressSHActivity> implements ButterKnife.Injector<T> {
	@Override 
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given description when the id is missing, so a layout
		// that lacks any of these views stops injection.
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
		view = (View) finder.findRequiredView(source, R.id.app_title_tv2, "field 'app_title_tv2' and method 'onClick'");
		target.app_title_tv2 = (TextView) finder.castView(view, R.id.app_title_tv2, "field 'app_title_tv2'");
		// The debouncing listener drops rapid repeat taps before calling onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		// The iv_back view is stored in the field app_title_btn_back and is cast to TextView.
		view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'app_title_btn_back' and method 'onClick'");
		target.app_title_btn_back = (TextView) finder.castView(view, R.id.iv_back, "field 'app_title_btn_back'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.warm_no_data, "field 'warm_no_data'");
		target.warm_no_data = (TextView) finder.castView(view, R.id.warm_no_data, "field 'warm_no_data'");
		view = (View) finder.findRequiredView(source, R.id.address_list, "field 'address_list'");
		target.address_list = (ListView) finder.castView(view, R.id.address_list, "field 'address_list'");
		view = (View) finder.findRequiredView(source, R.id.view_address_jiange, "field 'view_address_jiange'");
		// Stored as a plain View, so no cast is needed.
		target.view_address_jiange = view;
	}
	/**
	 * Only the field references are released; listeners already set on the views are not removed.
	 */
	@Override public void reset(T target) {
		target.tv_title = null;
		target.app_title_tv2 = null;
		target.app_title_btn_back = null;
		target.warm_no_data = null;
		target.address_list = null;
		target.view_address_jiange = null;
	}
}
