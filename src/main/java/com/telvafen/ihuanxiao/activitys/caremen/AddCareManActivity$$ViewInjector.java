/*
 * Binds the care-person picker's grid, next button and title into an AddCareManActivity through
 * ButterKnife's Finder. Grid item taps go to onItemClick and next-button clicks go to onClickView.
 * reset nulls the three view fields after use.
 */
package com.telvafen.ihuanxiao.activitys.caremen;

import android.view.View;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class AddCareManActivity$$ViewInjector<T extends AddCareManActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridView' and method 'onItemClick'");
        target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
        ((android.widget.AdapterView<?>) view).setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            android.widget.AdapterView<?> p0,
                            android.view.View p1,
                            int p2,
                            long p3
                    ) {
                        target.onItemClick(p0, p1, p2, p3);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_xiayibu, "field 'tvNext' and method 'onClickView'");
        target.tvNext = finder.castView(view, R.id.tv_xiayibu, "field 'tvNext'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            // Debounced like the other click bindings, so a fast double tap on next opens the
            // following screen once.
            @Override
            public void doClick(android.view.View p0) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void reset(T target) {
        target.gridView = null;
        target.tvNext = null;
        target.tvTitle = null;
    }
}
