package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.HongBaoDetailBean;

import java.util.ArrayList;

/**
 * 红包明细列表: one row per red-packet record, with its name, time and amount. Type 1 is a red
 * packet gained, shown as "+" in red; any other type (-1, a withdrawal) is money taken out,
 * shown as "-" in the debit colour. These are the same two types a red-packet message carries.
 */
public class HongBaoDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HongBaoDetailBean> list;

    public HongBaoDetailAdapter(Context context, ArrayList<HongBaoDetailBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hongbao_detail, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_hongbao_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_hongbao_time);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_hongbao_money);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_hongbao_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HongBaoDetailBean bean = list.get(position);
        holder.tvTitle.setText(bean.title);
        holder.tvTime.setText(bean.recordTime);
        // 获得的红包为正数，提现为负数
        if (bean.type == 1) {
            holder.tvMoney.setText("+" + bean.money2);
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.lqj_red));
            holder.tvType.setText(R.string.member_red_packet_get);
        } else {
            holder.tvMoney.setText("-" + bean.money2);
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.vordiplom_2));
            holder.tvType.setText(R.string.member_red_packet_out);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;
        TextView tvType;
    }
}
