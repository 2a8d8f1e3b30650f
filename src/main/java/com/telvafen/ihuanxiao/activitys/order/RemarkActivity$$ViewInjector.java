/*
 * Binds the remark screen's title and edit box into a RemarkActivity and makes the confirm button
 * call its onClick. The button is a click target with no field, so reset only nulls the title and
 * the edit box.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class RemarkActivity$$ViewInjector<T extends RemarkActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.beizhu_edit, "field 'beizhu_edit'");
    target.beizhu_edit = finder.castView(view, R.id.beizhu_edit, "field 'beizhu_edit'");
    // The description names only the method because no field holds this button.
    view = (View) finder.findRequiredView(source, R.id.beizhu_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.tv_title = null;
    target.beizhu_edit = null;
  }
}
