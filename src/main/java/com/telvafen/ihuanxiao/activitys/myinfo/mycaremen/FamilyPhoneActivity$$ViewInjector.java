/*
 * Binds FamilyPhoneActivity's title, phone input and save views through ButterKnife's Finder, and
 * routes text changes in the input and clicks on the save view back to the activity's
 * onTextChanged and onClick methods. inject must run before the activity touches these fields, and
 * reset clears them again.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class FamilyPhoneActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.FamilyPhoneActivity>
        implements ButterKnife.Injector<T>
{
    
    public void inject(final ButterKnife.Finder finder, final T target,
                           Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        // The one lookup serves both the field and the TextWatcher below, so the description names
        // both. findRequiredView fails with that description if the id is not in the layout.
        view = finder.findRequiredView(source, R.id.et_qinrenhaoma, "field 'etPhone' and "
                                               + "method 'onTextChanged'");
        target.etPhone = finder.castView(view, R.id.et_qinrenhaoma, "field 'etPhone'");
        ((TextView)view).addTextChangedListener(new TextWatcher() {
            // Only onTextChanged is forwarded to the activity. The before and after callbacks stay
            // empty, so the activity is told once per edit.
            public void onTextChanged(
                    CharSequence s,
                    int start,
                    int before,
                    int count)
            {
                target.onTextChanged(s, start, before, count);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            // The debouncing listener ignores a second click that arrives before the first has
            // been handled, so a quick double tap does not post the phone twice.
            @Override
            public void doClick(
                    android.view.View p0)
            {
                target.onClick(p0);
            }
        });
    }

    /**
     * Drops the three view references. The listeners attached in inject stay on the views
     * themselves.
     */
    public void reset(T target)
    {
        target.tv_title = null;
        target.etPhone = null;
        target.tvSave = null;
    }
}
