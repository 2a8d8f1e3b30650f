/*
 * Binds SetMealDetailsActivity's title text, right-hand icon and list to its fields. It routes
 * icon clicks to onClick and row taps to onItemClick, passing only the position. reset clears
 * those three fields; the listeners stay attached to the views.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.setmeal;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class SetMealDetailsActivity$$ViewInjector<T extends SetMealDetailsActivity>
		implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
		target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
		// The icon view is both stored in mIvRight and given a debounced click listener.
		view = finder.findRequiredView(source, 2131624434, "field 'mIvRight' and method 'onClick'");
		target.mIvRight = (ImageView) finder.castView(view, 2131624434, "field 'mIvRight'");
		((View) view).setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, 2131624400, "field 'mListView' and method 'onItemClick'");
		target.mListView = (ListView) finder.castView(view, 2131624400, "field 'mListView'");
		((AdapterView<?>) view).setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
				@Override public void onItemClick(
					AdapterView<?> p0,
					View p1,
					int p2,
					long p3
				) {
					target.onItemClick(p2
					);
				}
			});
	}

	@Override public void reset(T target) {
		target.mTvTitle = null;
		target.mIvRight = null;
		target.mListView = null;
	}
}
