/*
 * Attaches MyselfFragment's layout views to its fields and sends clicks on thirteen of those views
 * to its single onClickView handler. inject runs top to bottom, and each step looks up one id in
 * source through the Finder. Where a field is narrower than View, the step casts it, and where the
 * id is a click target it attaches a DebouncingOnClickListener. reset then clears the same
 * thirteen fields.
 */
package com.telvafen.ihuanxiao.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.telvafen.ihuanxiao.R;

/**
 * The type parameter is bounded by MyselfFragment, so one injector serves that fragment and any
 * subclass of it that keeps these fields.
 */
public class MyselfFragment$$ViewInjector<T extends com.telvafen.ihuanxiao.fragments.MyselfFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so any id absent from source stops injection with an
   * error. The quoted description names the field or method that needed the view, and it appears
   * in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target, not view, so
    // reassigning view later does not change which handler a listener calls.
    View view;
    view = finder.findRequiredView(source, R.id.wode_head_loged, "field 'mLogged' and method 'onClickView'");
    // mLogged is declared as a plain View, so it is stored without a castView step.
    target.mLogged = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap calls onClickView once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onClickView'");
    // castView checks the found view against the MyCircleImageView field type. A layout that puts
    // a different widget under this id fails here, naming mIvHead.
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    // Views from here through iv_attention_red are only stored, with no listener, and are driven
    // by the fragment's own code.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.iv_level, "field 'mIvLevel'");
    target.mIvLevel = finder.castView(view, R.id.iv_level, "field 'mIvLevel'");
    view = finder.findRequiredView(source, R.id.wode_head_no_log, "field 'mNotLog'");
    target.mNotLog = view;
    view = finder.findRequiredView(source, R.id.iv_hongdian_set, "field 'mIvUpdate'");
    target.mIvUpdate = finder.castView(view, R.id.iv_hongdian_set, "field 'mIvUpdate'");
    view = finder.findRequiredView(source, R.id.tv_hongbao, "field 'tvHongbao'");
    target.tvHongbao = finder.castView(view, R.id.tv_hongbao, "field 'tvHongbao'");
    view = finder.findRequiredView(source, R.id.iv_hongdian, "field 'ivHongDian'");
    target.ivHongDian = finder.castView(view, R.id.iv_hongdian, "field 'ivHongDian'");
    view = finder.findRequiredView(source, R.id.tv_new_hongbao, "field 'tvNewHongbao'");
    target.tvNewHongbao = finder.castView(view, R.id.tv_new_hongbao, "field 'tvNewHongbao'");
    view = finder.findRequiredView(source, R.id.tv_memberType, "field 'tvMemberType'");
    target.tvMemberType = finder.castView(view, R.id.tv_memberType, "field 'tvMemberType'");
    view = finder.findRequiredView(source, R.id.v_statusBar, "field 'mVstatusBar'");
    target.mVstatusBar = view;
    view = finder.findRequiredView(source, R.id.iv_care_people_red, "field 'iv_care_people_red'");
    target.iv_care_people_red = finder.castView(view, R.id.iv_care_people_red, "field 'iv_care_people_red'");
    view = finder.findRequiredView(source, R.id.iv_attention_red, "field 'iv_attention_red'");
    target.iv_attention_red = finder.castView(view, R.id.iv_attention_red, "field 'iv_attention_red'");
    // These ids get a listener but no field. The handler tells them apart only by switching on
    // v.getId().
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_regist, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlyt_care_people, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlyt_setting, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_about, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_myhongbao, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_addr, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_setMeal, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_membership, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlyt_attention, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlyt_attention_to_me, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
  }

  /**
   * Only the field references are cleared. The listeners set in inject stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mLogged = null;
    target.mIvHead = null;
    target.mTvUsername = null;
    target.mIvLevel = null;
    target.mNotLog = null;
    target.mIvUpdate = null;
    target.tvHongbao = null;
    target.ivHongDian = null;
    target.tvNewHongbao = null;
    target.tvMemberType = null;
    target.mVstatusBar = null;
    target.iv_care_people_red = null;
    target.iv_attention_red = null;
  }
}
