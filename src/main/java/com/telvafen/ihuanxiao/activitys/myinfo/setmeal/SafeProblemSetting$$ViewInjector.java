/*
 * Binds SafeProblemSetting's title, input and save views to its fields and sends clicks on the
 * save view to its onClick. Each findRequiredView and castView pair fetches a view by id and casts
 * it to the field's type; the string names the target for the Finder's error text. reset sets the
 * three fields back to null.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.setmeal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class SafeProblemSetting$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.setmeal.SafeProblemSetting> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.et_safe_problem, "field 'etSafeProblem'");
        target.etSafeProblem = finder.castView(view, R.id.et_safe_problem, "field 'etSafeProblem'");
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
        // The listener goes on tv_save, the last view looked up, and stays attached after reset.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override public void reset(T target) {
        target.tv_title = null;
        target.etSafeProblem = null;
        target.tvSave = null;
    }
}
