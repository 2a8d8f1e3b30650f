/*
 * Part of a small working replacement for the swipe-menu list (com.baoyz.swipemenulistview):
 * wraps the caller's adapter so each row view sits in a SwipeMenuLayout with the menu the
 * creator makes for the row's view type.
 */
package com.baoyz.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Passes every list query and data observer straight to the wrapped adapter and changes only
 * getView: a recycled row keeps its layout and menu, closed and given the new position, unless the
 * wrapped adapter returns a different view, which gets a new layout and menu; with no creator set
 * the menu is null, leaving nothing to swipe.
 */
class SwipeMenuAdapter implements WrapperListAdapter {
    private final ListAdapter mAdapter;
    private final SwipeMenuListView mListView;

    SwipeMenuAdapter(ListAdapter adapter, SwipeMenuListView listView) {
        mAdapter = adapter;
        mListView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            View content = mAdapter.getView(position, layout.getContentView(), parent);
            if (content != layout.getContentView()) {
                layout = newLayout(position, content);
            }
            layout.close();
        } else {
            layout = newLayout(position, mAdapter.getView(position, null, parent));
        }
        layout.setPosition(position);
        return layout;
    }

    private SwipeMenuLayout newLayout(int position, View content) {
        SwipeMenu menu = null;
        SwipeMenuCreator creator = mListView.getMenuCreator();
        if (creator != null) {
            menu = new SwipeMenu(mListView.getContext());
            menu.setViewType(mAdapter.getItemViewType(position));
            creator.create(menu);
        }
        SwipeMenuLayout layout = new SwipeMenuLayout(mListView.getContext(), content, menu, mListView);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }
}
