/*
 * Binds the ServiceActivity views for ButterKnife: inject finds the title text view and the
 * service list in the source, stores them in the target's fields and sends list item clicks to the
 * target's onItemClick, while reset clears both fields.
 */
package com.telvafen.ihuanxiao.activitys.service;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.AutoListView;

public class ServiceActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.service.ServiceActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the view is absent, and the description string names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.atlv_service, "field 'listview' and method 'onItemClick'");
        target.listview = (AutoListView) finder.castView(view, R.id.atlv_service, "field 'listview'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                    ) {
                        // All four arguments are passed on unchanged, so position still counts the
                        // list's header rows.
                        target.onItemClick(p0, p1, p2, p3);
                    }
                });
    }

    /**
     * Both view fields are nulled so the target stops holding the views.
     */
    @Override public void reset(T target) {
        target.tv_title = null;
        target.listview = null;
    }
}
