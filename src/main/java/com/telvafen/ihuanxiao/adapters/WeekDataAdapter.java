package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.WeekDataBean;

import java.util.ArrayList;

/**
 * Lists the weekly blood-pressure readings: date, blood pressure, heart rate, the analysis result
 * and its message.
 */
public class WeekDataAdapter extends BaseAdapter {

    private Context context;
    /**
     * The fragment's own list; it refills it and calls notifyDataSetChanged.
     */
    private ArrayList<WeekDataBean> list;

    public WeekDataAdapter(Context context, ArrayList<WeekDataBean> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_week_data, null);
            holder = new ViewHolder();
            holder.tvUpdateDate = (TextView) convertView.findViewById(R.id.tv_update_date);
            holder.tvAnalysisResult = (TextView) convertView.findViewById(R.id.tv_analysis_result);
            holder.tvBloodValue = (TextView) convertView.findViewById(R.id.tv_blood_value);
            holder.tvHeartRate = (TextView) convertView.findViewById(R.id.tv_heart_rate);
            holder.tvMessageResult = (TextView) convertView.findViewById(R.id.tv_message_result);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WeekDataBean bean = list.get(position);
        holder.tvUpdateDate.setText(bean.getUpdateDate());
        holder.tvAnalysisResult.setText(bean.getAnalysisResult());
        holder.tvBloodValue.setText(bean.getBloodValue());
        holder.tvHeartRate.setText(bean.getHeartRate());
        holder.tvMessageResult.setText(bean.getMessageResult());
        return convertView;
    }

    private class ViewHolder {
        TextView tvUpdateDate;
        TextView tvAnalysisResult;
        TextView tvBloodValue;
        TextView tvHeartRate;
        TextView tvMessageResult;
    }
}
