/*
 * Binds the care-list screen's views into a CareMenActivity and sends their events back to it.
 * inject finds each required view in the source by resource id, casts it into the matching field,
 * and attaches listeners. Grid item clicks go to onItemClick, and clicks on the login label, the
 * add-person icon and the close icon go to onClickView. reset clears only the five view fields and
 * leaves the listeners on the views.
 */
package com.telvafen.ihuanxiao.activitys.caremen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class CareMenActivity$$ViewInjector<T extends CareMenActivity>
  implements ButterKnife.Injector<T>
{
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.tv_miaoshu1, "field 'tvMiaoshu1'");
    target.tvMiaoshu1 = ((TextView)finder.castView(view, R.id.tv_miaoshu1, "field 'tvMiaoshu1'"));
    // One lookup of the grid serves both the gridView field and the item-click listener, which is
    // why the description names both.
    view = (View)finder.findRequiredView(source, R.id.gridview, "field 'gridView' and method 'onItemClick'");
    target.gridView = ((GridView)finder.castView(view, R.id.gridview, "field 'gridView'"));
    ((AdapterView)view).setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id)
      {
        target.onItemClick(adapterView, itemView, position, id);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.layout_no_people, "field 'layoutNoPeople'");
    target.layoutNoPeople = ((LinearLayout)finder.castView(view, R.id.layout_no_people, "field 'layoutNoPeople'"));
    view = (View)finder.findRequiredView(source, R.id.tv_xuni_miaoshu, "field 'tvXuniMiaoshu'");
    target.tvXuniMiaoshu = ((TextView)finder.castView(view, R.id.tv_xuni_miaoshu, "field 'tvXuniMiaoshu'"));
    view = (View)finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClickView'");
    target.tvLogin = ((TextView)finder.castView(view, R.id.tv_login, "field 'tvLogin'"));
    // Clicks pass through Butter Knife's debouncing listener, so repeated taps in quick succession
    // are dropped before they reach onClickView.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClickView(clicked);
      }
    });
    // The add-person and close icons are bound only for their click handler, with no field, so
    // reset has nothing to clear for them.
    view = (View)finder.findRequiredView(source, R.id.iv_add_people, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClickView(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.iv_close, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClickView(clicked);
      }
    });
  }
  
  /**
   * Nulls the view references held by the target, but the click and item listeners set in inject
   * are not removed here.
   */
  public void reset(T target)
  {
    target.tvMiaoshu1 = null;
    target.gridView = null;
    target.layoutNoPeople = null;
    target.tvXuniMiaoshu = null;
    target.tvLogin = null;
  }
}
