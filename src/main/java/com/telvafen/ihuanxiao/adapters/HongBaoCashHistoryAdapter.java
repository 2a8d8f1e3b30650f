package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.HongbaoTixianHistoryBean;

import java.util.ArrayList;

/**
 * 提现记录列表: one row per withdrawal of red-packet money, with the Alipay account, date and
 * time, amount and state. Type 1 is paid out (提现成功), 0 is waiting for review (审核中) and
 * any other type was refused (提现失败).
 */
public class HongBaoCashHistoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HongbaoTixianHistoryBean> list;

    public HongBaoCashHistoryAdapter(Context context, ArrayList<HongbaoTixianHistoryBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hongbao_cash_history, parent, false);
            holder = new ViewHolder();
            holder.tvAccount = (TextView) convertView.findViewById(R.id.tv_cash_account);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_cash_time);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_cash_money);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_cash_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HongbaoTixianHistoryBean bean = list.get(position);
        holder.tvAccount.setText(context.getString(R.string.member_cash_to_alipay) + bean.account);
        holder.tvTime.setText(bean.date + " " + bean.time);
        holder.tvMoney.setText("¥" + bean.money);
        switch (bean.type) {
            case 1:
                holder.tvStatus.setText(R.string.member_cash_done);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.vordiplom_2));
                break;
            case 0:
                holder.tvStatus.setText(R.string.member_cash_checking);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text999999));
                break;
            default:
                holder.tvStatus.setText(R.string.member_cash_failed);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.lqj_red));
                break;
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvAccount;
        TextView tvTime;
        TextView tvMoney;
        TextView tvStatus;
    }
}
