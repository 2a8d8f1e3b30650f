package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;

import java.util.HashMap;
import java.util.List;

/**
 * Blood-pressure history by month: one group per year, whose children are that year's months as
 * the server sent them.
 */
public class HistoryDataAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groups;
    /**
     * Year to its months. Each year in groups must have an entry.
     */
    private HashMap<String, List<String>> map;

    public HistoryDataAdapter(Context context, List<String> groups, HashMap<String, List<String>> map) {
        this.context = context;
        this.groups = groups;
        this.map = map;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return map.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * The month string of the child, e.g. the value HistoryDetailActivity is opened with.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return map.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_year)).setText(groups.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_month)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    /**
     * Months open their detail screen, so they must be selectable for the child click to arrive.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
