package com.telvafen.ihuanxiao.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages a fixed list of ready-made views, one view per page. The report and history screens use
 * it for their container pages, into which they add the page fragments themselves. The activity
 * argument is not needed for that.
 */
public class MyFragmentPagerAdapter extends PagerAdapter {

    private List<View> mListViews;

    public MyFragmentPagerAdapter(List<View> mListViews, Activity activity) {
        this.mListViews = mListViews;
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mListViews.get(position);
        // A page view that is still attached from an earlier pass is not added twice.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mListViews.get(position));
    }
}
