/*
 * Binds the nine views of AddAttentionPeopleActivity from a layout source and routes clicks on
 * tv_search and tv_attention to the target's onClick(View), which tells them apart by view id.
 * Every lookup is required, so a layout missing any id fails during inject with a message naming
 * the field. reset nulls all nine fields but leaves the click listeners set on the views.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class AddAttentionPeopleActivity$$ViewInjector<T extends AddAttentionPeopleActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llyt_search, "field 'llyt_search'");
    target.llyt_search = finder.castView(view, R.id.llyt_search, "field 'llyt_search'");
    // The description names both the field and onClick, so a failed lookup reports the method
    // binding as well.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    ((TextView)view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // quick double tap runs one search.
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_no_user, "field 'tv_no_user'");
    target.tv_no_user = finder.castView(view, R.id.tv_no_user, "field 'tv_no_user'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tv_attention' and method 'onClick'");
    target.tv_attention = finder.castView(view, R.id.tv_attention, "field 'tv_attention'");
    ((TextView)view).setOnClickListener(
      new DebouncingOnClickListener() {
        // Same debounced routing as the search view; only the view id differs when onClick
        // switches.
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'et_phone_number'");
    target.et_phone_number = finder.castView(view, R.id.et_phone_number, "field 'et_phone_number'");
    view = finder.findRequiredView(source, R.id.rlyt_add_attention, "field 'rlyt_add_attention'");
    target.rlyt_add_attention = finder.castView(view, R.id.rlyt_add_attention, "field 'rlyt_add_attention'");
    view = finder.findRequiredView(source, R.id.iv_head_portrait, "field 'iv_head_portrait'");
    target.iv_head_portrait = finder.castView(view, R.id.iv_head_portrait, "field 'iv_head_portrait'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tv_phone_number'");
    target.tv_phone_number = finder.castView(view, R.id.tv_phone_number, "field 'tv_phone_number'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
  }

  @Override public void reset(T target) {
    target.llyt_search = null;
    target.tv_search = null;
    target.tv_no_user = null;
    target.tv_attention = null;
    target.et_phone_number = null;
    target.rlyt_add_attention = null;
    target.iv_head_portrait = null;
    target.tv_phone_number = null;
    target.tv_nickname = null;
  }
}
