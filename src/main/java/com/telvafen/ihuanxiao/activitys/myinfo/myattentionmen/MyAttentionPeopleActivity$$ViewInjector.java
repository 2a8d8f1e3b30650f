/*
 * Binds the follow-list screen's views into the activity. Six fields are looked up and cast, the
 * two add buttons and the right header button send their clicks to the activity's onClick, and
 * taps on list rows go to onItemClick. reset nulls the six fields; iv_right_btn is only given a
 * listener and never stored, so reset has nothing to clear for it.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvafen.ihuanxiao.R;

public class MyAttentionPeopleActivity$$ViewInjector<T extends MyAttentionPeopleActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View titleView = (View)finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = ((TextView)finder.castView(titleView, R.id.tv_title, "field 'tv_title'"));
    View noPeopleView = (View)finder.findRequiredView(source, R.id.rlyt_no_have_people, "field 'rlyt_no_have_people'");
    target.rlyt_no_have_people = ((RelativeLayout)finder.castView(noPeopleView, R.id.rlyt_no_have_people, "field 'rlyt_no_have_people'"));
    View addButtonView = (View)finder.findRequiredView(source, R.id.btn_apply_add_attention_people, "field 'btn_apply_add_attention_people' and method 'onClick'");
    target.btn_apply_add_attention_people = ((TextView)finder.castView(addButtonView, R.id.btn_apply_add_attention_people, "field 'btn_apply_add_attention_people'"));
    // The debouncing listener collapses quick repeated taps into one onClick call.
    addButtonView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    View havePeopleView = (View)finder.findRequiredView(source, R.id.llyt_have_people, "field 'llyt_have_people'");
    target.llyt_have_people = ((LinearLayout)finder.castView(havePeopleView, R.id.llyt_have_people, "field 'llyt_have_people'"));
    View listView = (View)finder.findRequiredView(source, R.id.lv_attention_people, "field 'lv_attention_people' and method 'onItemClick'");
    target.lv_attention_people = ((ListView)finder.castView(listView, R.id.lv_attention_people, "field 'lv_attention_people'"));
    ((AdapterView)listView).setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
      {
        target.onItemClick(adapterView, view, position, id);
      }
    });
    View addButtonView1 = (View)finder.findRequiredView(source, R.id.btn_apply_add_attention_people1, "field 'btn_apply_add_attention_people1' and method 'onClick'");
    target.btn_apply_add_attention_people1 = ((TextView)finder.castView(addButtonView1, R.id.btn_apply_add_attention_people1, "field 'btn_apply_add_attention_people1'"));
    addButtonView1.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    // The description names only the method because no field is stored for this view; if the
    // layout lacks iv_right_btn, the lookup still fails here.
    View rightButtonView = (View)finder.findRequiredView(source, R.id.iv_right_btn, "method 'onClick'");
    rightButtonView.setOnClickListener(new DebouncingOnClickListener()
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
    target.rlyt_no_have_people = null;
    target.btn_apply_add_attention_people = null;
    target.llyt_have_people = null;
    target.lv_attention_people = null;
    target.btn_apply_add_attention_people1 = null;
  }
}
