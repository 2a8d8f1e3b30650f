/*
 * Binds the views of the member-card password screen into ModifyMemberCardActivity and wires its
 * clicks. inject looks up six required views from the source, casts each to its field's type and
 * stores it on the target. The forgot-password text and the confirm button also get a click
 * listener that forwards the clicked view to onClickView. reset clears those six fields again.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class ModifyMemberCardActivity$$ViewInjector<T extends ModifyMemberCardActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is missing from the layout, so every
    // view here must exist. castView then casts the view to the field's type and reports the field
    // name if it doesn't match.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.et_oldpassward, "field 'etOldPassword'");
    target.etOldPassword = finder.castView(view, R.id.et_oldpassward, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.tv_forgetPwd, "field 'tvForgetPwd' and method 'onClickView'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forgetPwd, "field 'tvForgetPwd'");
    // The debouncing listener ignores clicks that come in quick succession, so a fast double tap
    // reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_newpassward, "field 'etNewPassward'");
    target.etNewPassward = finder.castView(view, R.id.et_newpassward, "field 'etNewPassward'");
    view = finder.findRequiredView(source, R.id.et_surepassward, "field 'etSurePassward'");
    target.etSurePassward = finder.castView(view, R.id.et_surepassward, "field 'etSurePassward'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClickView'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.etOldPassword = null;
    target.tvForgetPwd = null;
    target.etNewPassward = null;
    target.etSurePassward = null;
    target.btnSure = null;
  }
}
