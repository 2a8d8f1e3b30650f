/*
 * Binds the custom-role screen's name field, tip text and confirm label into a CustomRoleActivity.
 * inject casts each found view into its field and sends clicks on the confirm label and on the two
 * layout areas to onClickView through debouncing listeners. reset nulls the three view fields.
 */
package com.telvafen.ihuanxiao.activitys.caremen;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class CustomRoleActivity$$ViewInjector<T extends CustomRoleActivity>
  implements ButterKnife.Injector<T>
{
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.et_juese_name, "field 'etRoleName'");
    target.etRoleName = ((EditText)finder.castView(view, R.id.et_juese_name, "field 'etRoleName'"));
    view = (View)finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = ((TextView)finder.castView(view, R.id.tv_tips, "field 'tvTips'"));
    // The confirm label is both stored in tvSure and given the click listener, so one lookup
    // serves both.
    view = (View)finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClickView'");
    target.tvSure = ((TextView)finder.castView(view, R.id.tv_sure, "field 'tvSure'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClickView(clicked);
      }
    });
    // These two layouts get only a click listener and no field. onClickView finishes on
    // layout_quanbu but has no case for layout_buju.
    view = (View)finder.findRequiredView(source, R.id.layout_quanbu, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClickView(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.layout_buju, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClickView(clicked);
      }
    });
  }
  
  /**
   * Clears only the field references, while the listeners set in inject stay attached.
   */
  public void reset(T target)
  {
    target.etRoleName = null;
    target.tvTips = null;
    target.tvSure = null;
  }
}
