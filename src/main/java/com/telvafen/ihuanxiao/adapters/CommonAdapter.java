/*
 * Lets subclasses bind rows through common.ViewHolder and also get the row's position.
 * getAdapterHelper supplies a ViewHolder for each row, and the final convert passes it on with
 * that position to the abstract three-argument convert.
 */
package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.ihuanxiao.adapters.quickadapter.QuickAdapter;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the adapters in this package: a QuickAdapter whose rows are common.ViewHolder and
 * whose convert also gets the row's position.
 */
public abstract class CommonAdapter<T> extends QuickAdapter<T> {

    protected Context mContext;
    protected List<T> mDatas;
    private final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        // A null list is replaced by an empty ArrayList inside the super call, since no statement
        // may run before it. QuickAdapter and mDatas then receive the same non-null list.
        super(context, itemLayoutId, mDatas = mDatas == null ? new ArrayList<T>() : mDatas);
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    protected BaseAdapterHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
    }

    @Override
    protected final void convert(BaseAdapterHelper helper, T item) {
        // The cast holds because getAdapterHelper created this helper as a ViewHolder.
        convert((ViewHolder) helper, item, helper.getPosition());
    }

    public abstract void convert(ViewHolder helper, T item, int position);
}
