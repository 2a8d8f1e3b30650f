/*
 * Binds FamilyPhoneDetailActivity's title and phone text views, and routes clicks on the unbind
 * view to the activity's OnClick method. No field holds the unbind view, because it is only given
 * a listener. For that reason reset clears just the two text-view fields.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class FamilyPhoneDetailActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.FamilyPhoneDetailActivity>
        implements ButterKnife.Injector<T>
{
    
    public void inject(final ButterKnife.Finder finder, final T target,
                           Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        // Looked up only to attach its listener. findRequiredView still fails if this id is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.tv_relieve_binding, "method 'OnClick'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0)
            {
                target.OnClick(p0);
            }
        });
    }

    public void reset(T target)
    {
        target.tv_title = null;
        target.tv_phone = null;
    }
}
