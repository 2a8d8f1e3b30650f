/*
 * Binds the red-package strategy screen's two views, the title text and the list. Each one is
 * found by resource id in the given source and cast into the target's field; a missing view makes
 * findRequiredView fail with the quoted field name. reset sets both fields back to null.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

public class RedPackageStrategyActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.home.RedPackageStrategyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'app_title_tv1'");
    target.app_title_tv1 = finder.castView(view, R.id.tv_title, "field 'app_title_tv1'");
    view = finder.findRequiredView(source, R.id.hongbglue_lv, "field 'hongbglue_lv'");
    target.hongbglue_lv = finder.castView(view, R.id.hongbglue_lv, "field 'hongbglue_lv'");
  }

  @Override public void reset(T target) {
    target.app_title_tv1 = null;
    target.hongbglue_lv = null;
  }
}
