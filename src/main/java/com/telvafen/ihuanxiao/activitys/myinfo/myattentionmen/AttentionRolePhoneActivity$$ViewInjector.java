/*
 * Looks up the three views the phone screen uses in the given source and stores them into the
 * activity's fields; taps on the phone icon go to the activity's onClick through a listener that
 * collapses quick repeated taps into one call, and reset clears the same three fields.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class AttentionRolePhoneActivity$$ViewInjector<T extends AttentionRolePhoneActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View titleView = (View)finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = ((TextView)finder.castView(titleView, R.id.tv_title, "field 'tv_title'"));
    View phoneTextView = (View)finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = ((TextView)finder.castView(phoneTextView, R.id.tv_phone, "field 'tv_phone'"));
    // The description names both the field and the handler, so a layout without iv_phone fails
    // here with a message covering both uses.
    View phoneImageView = (View)finder.findRequiredView(source, R.id.iv_phone, "field 'iv_phone' and method 'onClick'");
    target.iv_phone = ((ImageView)finder.castView(phoneImageView, R.id.iv_phone, "field 'iv_phone'"));
    phoneImageView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
  }

  @Override
  public void reset(T target)
  {
    target.tv_title = null;
    target.tv_phone = null;
    target.iv_phone = null;
  }
}
