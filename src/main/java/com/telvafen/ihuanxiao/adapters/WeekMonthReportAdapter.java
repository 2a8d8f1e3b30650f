/*
 * A plain BaseAdapter over a list held by reference: getCount and getItem read it directly, and
 * getView inflates item_week_month_report only for new rows, keeps its two TextViews in a
 * ViewHolder tag, then sets the type badge and the report name for position. Changes to the list
 * show after notifyDataSetChanged.
 */
package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.WeekMonthReportBean;

import java.util.ArrayList;

/**
 * Lists health reports by name. The type given at construction marks every row: 1 weekly
 * ("周报"), 2 monthly ("月报").
 */
public class WeekMonthReportAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WeekMonthReportBean> list;
    /**
     * 1 周报, 2 月报
     */
    private int type;

    public WeekMonthReportAdapter(Context context, ArrayList<WeekMonthReportBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item that moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_week_month_report, null);
            holder = new ViewHolder();
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_report_type);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_report_name);
            // The tag lets a recycled row skip findViewById on later binds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The badge is rewritten on every bind, and any type but 1, e.g. 2 or 0, takes the 月报
        // branch.
        if (type == 1) {
            holder.tvType.setText("周报");
            holder.tvType.setBackgroundColor(context.getResources().getColor(R.color.fenhong));
        } else {
            holder.tvType.setText("月报");
            holder.tvType.setBackgroundColor(context.getResources().getColor(R.color.chart_hypotension));
        }
        holder.tvName.setText(list.get(position).getHealthReportName());
        return convertView;
    }

    /**
     * Inner class holding the two looked-up views of one row.
     */
    private class ViewHolder {
        TextView tvType;
        TextView tvName;
    }
}
