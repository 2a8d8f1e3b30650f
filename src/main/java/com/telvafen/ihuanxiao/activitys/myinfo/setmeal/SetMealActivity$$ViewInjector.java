/*
 * Binds SetMealActivity's views to its fields and routes their events back to the activity. inject
 * looks up each required view in the source and casts it to the field's type. It hooks clicks to
 * onClick and list row taps to onItemClick. reset clears the four view fields, so the activity
 * stops holding those views.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.setmeal;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;

public class SetMealActivity$$ViewInjector<T extends SetMealActivity>
		implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
		target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
		// This one view both fills mTvRight and gets a debounced click listener, so its lookup
		// message names both the field and the method.
		view = finder.findRequiredView(source, 2131624640, "field 'mTvRight' and method 'onClick'");
		target.mTvRight = (TextView) finder.castView(view, 2131624640, "field 'mTvRight'");
		((View) view).setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, 2131624400, "field 'mListView' and method 'onItemClick'");
		target.mListView = (ListViewNoScroll) finder.castView(view, 2131624400, "field 'mListView'");
		((AdapterView<?>) view).setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
				@Override public void onItemClick(
					AdapterView<?> p0,
					View p1,
					int p2,
					long p3
				) {
					// Only the row position reaches the activity; the parent, row view and row id
					// are dropped.
					target.onItemClick(p2
					);
				}
			});
		view = finder.findRequiredView(source, R.id.ll_notData, "field 'mLlNotData'");
		target.mLlNotData = (LinearLayout) finder.castView(view, R.id.ll_notData, "field 'mLlNotData'");
		// This view is bound for clicks only and stored in no field, which is why reset has
		// nothing to clear for it.
		view = finder.findRequiredView(source, 2131624787, "method 'onClick'");
		((View) view).setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
	}

	@Override public void reset(T target) {
		target.mTvTitle = null;
		target.mTvRight = null;
		target.mListView = null;
		target.mLlNotData = null;
	}
}
