/*
 * Binds NewsActivity's views. inject looks up each id in source through the Finder, casts the view
 * into the target field, and wires the add and back buttons to target.onClickView. The description
 * string given to findRequiredView names the field or method that needs that id, for use when the
 * view is missing. DebouncingOnClickListener wraps both handlers, so it ignores further clicks
 * that come right after one it has accepted.
 */
package com.telvafen.ihuanxiao.activitys.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class NewsActivity$$ViewInjector<T extends NewsActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wb_news, "field 'mWbNews'");
        target.mWbNews = finder.castView(view, R.id.wb_news, "field 'mWbNews'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.progressBar_news, "field 'mProgress'");
        target.mProgress = finder.castView(view, R.id.progressBar_news, "field 'mProgress'");
        view = finder.findRequiredView(source, R.id.news_progress_tv, "field 'mTvNewsProgress'");
        target.mTvNewsProgress = finder.castView(view, R.id.news_progress_tv, "field 'mTvNewsProgress'");
        view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClickView'");
        target.btn_add = finder.castView(view, R.id.btn_add, "field 'btn_add'");
        // btn_add is both stored and wired, so one lookup serves the field and the listener.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClickView(p0);
                }
            });
        // The back button has no field; its view is fetched only so the listener can be attached.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onClickView'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClickView(p0);
                }
            });
    }

    /**
     * Clears only the five fields; the listeners set by inject stay on the views.
     */
    @Override public void reset(T target) {
        target.mWbNews = null;
        target.mTvTitle = null;
        target.mProgress = null;
        target.mTvNewsProgress = null;
        target.btn_add = null;
    }
}
