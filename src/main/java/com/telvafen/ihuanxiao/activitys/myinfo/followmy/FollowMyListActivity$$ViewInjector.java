package com.telvafen.ihuanxiao.activitys.myinfo.followmy;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

/**
 * Binds each view id to its field and click handler. findRequiredView throws if the id is absent
 * from the inflated layout, so activity_followmy must contain every id listed here.
 */
public class FollowMyListActivity$$ViewInjector<T extends FollowMyListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right_btn, "field 'mIvRight' and method 'onClickView'");
    target.mIvRight = finder.castView(view, R.id.iv_right_btn, "field 'mIvRight'");
    // The help icon is both a field and a click source routed to onClickView. The debouncing
    // listener stops a double tap from running onClickView twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_no_followman, "field 'layout_no_followman'");
    target.layout_no_followman = finder.castView(view, R.id.layout_no_followman, "field 'layout_no_followman'");
    view = finder.findRequiredView(source, R.id.lin_applyfollowman, "field 'lin_applyfollowman'");
    target.lin_applyfollowman = finder.castView(view, R.id.lin_applyfollowman, "field 'lin_applyfollowman'");
    view = finder.findRequiredView(source, R.id.lin_alreadyfollowman, "field 'lin_alreadyfollowman'");
    target.lin_alreadyfollowman = finder.castView(view, R.id.lin_alreadyfollowman, "field 'lin_alreadyfollowman'");
    // Only the followed-people list gets an item-click handler. Request rows act through their own
    // pass and refuse buttons.
    view = finder.findRequiredView(source, R.id.lsv_alreadyfollowman, "field 'lsv_alreadyfollowman' and method 'onItemClick'");
    target.lsv_alreadyfollowman = finder.castView(view, R.id.lsv_alreadyfollowman, "field 'lsv_alreadyfollowman'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.lsv_applyfollowman, "field 'lsv_applyfollowman'");
    target.lsv_applyfollowman = finder.castView(view, R.id.lsv_applyfollowman, "field 'lsv_applyfollowman'");
    view = finder.findRequiredView(source, R.id.rl_submit, "field 'mRlSubmit'");
    target.mRlSubmit = finder.castView(view, R.id.rl_submit, "field 'mRlSubmit'");
    view = finder.findRequiredView(source, R.id.sv_data, "field 'mSvData'");
    target.mSvData = finder.castView(view, R.id.sv_data, "field 'mSvData'");
    // btn_submit and btn_invitation have no fields. They are bound only so their clicks reach
    // onClickView.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_invitation, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
  }

  /**
   * Clears the view fields. Listeners already set on the views are left in place.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.mIvRight = null;
    target.layout_no_followman = null;
    target.lin_applyfollowman = null;
    target.lin_alreadyfollowman = null;
    target.lsv_alreadyfollowman = null;
    target.lsv_applyfollowman = null;
    target.mRlSubmit = null;
    target.mSvData = null;
  }
}
