/*
 * Binds the sign-in screen's views to the activity's fields and sends four views' clicks to one
 * handler, onClickView. inject looks up each id in the source through the finder, casts the view
 * to the field's declared type and stores it on the target. Where a click handler is bound, it
 * then attaches a debouncing listener that calls back into the target. reset later clears the
 * stored fields, so inject has to run first, on a source whose layout already holds every id.
 */
package com.telvafen.ihuanxiao.activitys.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class SignInActivity$$ViewInjector<T extends SignInActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. It always holds the view just found, which is the one
    // that gets the listener below.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = (TextView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
    target.mEtUsername = (EditText) finder.castView(view, R.id.et_username, "field 'mEtUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = (EditText) finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.ll_vertifide, "field 'mLlVertifide'");
    target.mLlVertifide = (LinearLayout) finder.castView(view, R.id.ll_vertifide, "field 'mLlVertifide'");
    view = finder.findRequiredView(source, R.id.et_vertifide, "field 'mEtVertifide'");
    target.mEtVertifide = (EditText) finder.castView(view, R.id.et_vertifide, "field 'mEtVertifide'");
    // The description names both the field and the handler because this view is stored and also
    // listened to.
    view = finder.findRequiredView(source, R.id.iv_vertifideImg, "field 'mIvVertifideImg' and method 'onClickView'");
    target.mIvVertifideImg = (ImageView) finder.castView(view, R.id.iv_vertifideImg, "field 'mIvVertifideImg'");
    // The anonymous listener holds the final target parameter. reset does not detach it, so the
    // listener stays on the view after the fields are cleared.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_errorTips, "field 'mTvErrorTips'");
    target.mTvErrorTips = (TextView) finder.castView(view, R.id.tv_errorTips, "field 'mTvErrorTips'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClickView'");
    target.mBtnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    // These two views only get a click listener and no field, so reset has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.tv_forgetPwd, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_regist, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
  }

  @Override
  public void reset(T target) {
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mLlVertifide = null;
    target.mEtVertifide = null;
    target.mIvVertifideImg = null;
    target.mTvErrorTips = null;
    target.mBtnLogin = null;
  }
}
