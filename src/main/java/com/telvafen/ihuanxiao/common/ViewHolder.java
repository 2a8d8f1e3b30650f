package com.telvafen.ihuanxiao.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;

/**
 * The row holder of adapters.CommonAdapter. It is a BaseAdapterHelper, so the setters chain the
 * same way: helper.setText(id, text).setTextColor(id, color).
 */
public class ViewHolder extends BaseAdapterHelper {

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        super(context, parent, layoutId, position);
    }

    /**
     * The holder kept on convertView when it was made for layoutId, else a new row.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder.getLayoutId() == layoutId) {
                holder.setPosition(position);
                return holder;
            }
        }
        return new ViewHolder(context, parent, layoutId, position);
    }
}
