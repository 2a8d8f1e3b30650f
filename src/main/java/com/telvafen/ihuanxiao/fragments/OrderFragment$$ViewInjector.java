/*
 * Binds the views of OrderFragment's layout into the fragment's fields and routes clicks on
 * tv_zhuce and tv_denglu to its onClickView. inject looks up each view by id in the source and
 * casts it to the field's type. reset nulls the same seven fields, but the click listeners are
 * left on their views.
 */
package com.telvafen.ihuanxiao.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.AutoListView;

public class OrderFragment$$ViewInjector<T extends OrderFragment> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description if the id is absent, so each of these
		// ids must be present in the inflated layout.
		view = finder.findRequiredView(source, R.id.order_item_title, "field 'order_item_title'");
		target.order_item_title = (RelativeLayout) finder.castView(view, R.id.order_item_title, "field 'order_item_title'");
		view = finder.findRequiredView(source, R.id.layout_no_order, "field 'layoutNoOrder'");
		target.layoutNoOrder = (RelativeLayout) finder.castView(view, R.id.layout_no_order, "field 'layoutNoOrder'");
		view = finder.findRequiredView(source, R.id.orderfragmentnologin, "field 'noLogiView'");
		target.noLogiView = (LinearLayout) finder.castView(view, R.id.orderfragmentnologin, "field 'noLogiView'");
		view = finder.findRequiredView(source, R.id.orderfragmentListview, "field 'orderFragmentListview'");
		target.orderFragmentListview = (LinearLayout) finder.castView(view, R.id.orderfragmentListview, "field 'orderFragmentListview'");
		view = finder.findRequiredView(source, R.id.textView1, "field 'tvTitle'");
		target.tvTitle = (TextView) finder.castView(view, R.id.textView1, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.order_listView1, "field 'listView'");
		target.listView = (AutoListView) finder.castView(view, R.id.order_listView1, "field 'listView'");
		view = finder.findRequiredView(source, R.id.v_statusBar, "field 'vStatusBar'");
		// The view is assigned without castView because the field's type is plain View.
		target.vStatusBar = view;
		view = finder.findRequiredView(source, R.id.tv_zhuce, "method 'onClickView'");
		// The debouncing listener drops rapid repeat clicks, so a double tap on either button
		// opens only one screen.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickView(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_denglu, "method 'onClickView'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickView(v);
			}
		});
	}

	@Override
	public void reset(T target) {
		// Only the injected fields are cleared, which releases the fragment's references to the
		// old view tree.
		target.order_item_title = null;
		target.layoutNoOrder = null;
		target.noLogiView = null;
		target.orderFragmentListview = null;
		target.tvTitle = null;
		target.listView = null;
		target.vStatusBar = null;
	}
}
