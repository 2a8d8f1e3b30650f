package com.telvafen.ihuanxiao.adapters.quickadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list and one item layout: convert fills a row through its
 * BaseAdapterHelper. The list given is used as it is (not copied), so changing it and calling
 * notifyDataSetChanged shows the change.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    // private, so subclasses written inside a screen still see the screen's own fields
    private final Context context;
    private final int layoutResId;
    private final List<T> data;

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = getAdapterHelper(position, convertView, parent);
        convert(helper, getItem(position));
        return helper.getView();
    }

    /**
     * The row holder for position, reusing convertView when it holds one for this layout.
     */
    protected BaseAdapterHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        return BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    /**
     * Shows the items of elem instead of the current ones.
     */
    public void replaceAll(List<T> elem) {
        if (elem != data) {
            data.clear();
            if (elem != null) {
                data.addAll(elem);
            }
        }
        notifyDataSetChanged();
    }
}
