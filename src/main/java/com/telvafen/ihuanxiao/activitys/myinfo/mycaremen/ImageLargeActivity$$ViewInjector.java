/*
 * Binds ImageLargeActivity's title text, its right-hand title action and its PhotoView, and sends
 * clicks on the title action to onClickView. The click listener is attached even when the activity
 * leaves the action hidden. reset clears the three fields but leaves the listener on the view.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class ImageLargeActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.ImageLargeActivity>
        implements ButterKnife.Injector<T>
{
    
    public void inject(final ButterKnife.Finder finder, final T target,
                           Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.app_title_tv2, "field 'mTvRight' and method 'onClickView'");
        target.mTvRight = finder.castView(view, R.id.app_title_tv2, "field 'mTvRight'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            // Debounced, so a quick double tap on the action opens the delete dialog only once.
            @Override
            public void doClick(
                    android.view.View p0)
            {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_large, "field 'mIvLarge'");
        target.mIvLarge = finder.castView(view, R.id.iv_large, "field 'mIvLarge'");
    }

    public void reset(T target)
    {
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvLarge = null;
    }
}
