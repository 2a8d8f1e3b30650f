/*
 * Connects the start activity to its layout by storing the view with id start_img in mStartImg,
 * and reset sets the field back to null.
 */
package com.telvafen.ihuanxiao.activitys.loadpage;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class StartActivity$$ViewInjector<T extends StartActivity> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = (View) finder.findRequiredView(source, R.id.start_img, "field 'mStartImg'");
      target.mStartImg = finder.castView(view, R.id.start_img, "field 'mStartImg'");
    }

    @Override public void reset(T target) {
      target.mStartImg = null;
    }
}
