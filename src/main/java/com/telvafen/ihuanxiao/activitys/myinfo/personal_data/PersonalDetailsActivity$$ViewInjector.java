/*
 * Binds seven view fields of PersonalDetailsActivity and wires five clickable views to its
 * onClickView through debounced listeners. inject finds each required view by id, casts it to the
 * field's type and stores it. rl_memberType, rl_nickname and tv_modifyPwd get click listeners only
 * and are never stored. reset nulls the seven fields and leaves the listeners in place, so
 * onClickView must tell the views apart by id.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.personal_data;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.MyCircleImageView;

public class PersonalDetailsActivity$$ViewInjector<T extends com.telvafen.ihuanxiao.activitys.myinfo.personal_data.PersonalDetailsActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.<TextView>castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_member, "field 'mTvMember'");
    target.mTvMember = finder.<TextView>castView(view, R.id.tv_member, "field 'mTvMember'");
    // rl_head is both stored as a field and made clickable, so the same view object gets the cast
    // and the listener.
    view = finder.findRequiredView(source, R.id.rl_head, "field 'mRlHead' and method 'onClickView'");
    target.mRlHead = finder.<RelativeLayout>castView(view, R.id.rl_head, "field 'mRlHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
    // The view is cast to MyCircleImageView, so the layout must use that class for iv_myphoto or
    // the cast fails with this description.
    view = finder.findRequiredView(source, R.id.iv_myphoto, "field 'mIvPhoto' and method 'onClickView'");
    target.mIvPhoto = finder.<MyCircleImageView>castView(view, R.id.iv_myphoto, "field 'mIvPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = finder.<TextView>castView(view, R.id.tv_nickname, "field 'mTvNickname'");
    view = finder.findRequiredView(source, R.id.iv_memberType, "field 'mIvMemberType'");
    target.mIvMemberType = finder.<ImageView>castView(view, R.id.iv_memberType, "field 'mIvMemberType'");
    // Bound only for the click; no field receives this view, and the same applies to the next two
    // lookups.
    view = finder.findRequiredView(source, R.id.rl_memberType, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nickname, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
    // Each of the five listeners calls the same onClickView, which switches on view.getId().
    view = finder.findRequiredView(source, R.id.tv_modifyPwd, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void reset(T target) {
    // Only the seven stored fields are cleared; the three click-only views were never assigned to
    // the target.
    target.mTvTitle = null;
    target.mTvPhone = null;
    target.mTvMember = null;
    target.mRlHead = null;
    target.mIvPhoto = null;
    target.mTvNickname = null;
    target.mIvMemberType = null;
  }
}
