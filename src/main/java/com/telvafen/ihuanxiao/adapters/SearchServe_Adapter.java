package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.ServerBean;

import java.util.ArrayList;

/**
 * 服务搜索结果: one row per found service with its name, starting price and market price. The
 * prices are shown as the server sends them (with their "￥" sign).
 */
public class SearchServe_Adapter extends BaseAdapter {

    private Context context;
    private ArrayList<ServerBean> list;

    public SearchServe_Adapter(Context context, ArrayList<ServerBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_serve_search, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_serve_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_serve_price);
            holder.tvMarketPrice = (TextView) convertView.findViewById(R.id.tv_serve_market_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServerBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvPrice.setText(bean.getMin_price());
        holder.tvMarketPrice.setText(bean.getMarketPrice());
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvPrice;
        TextView tvMarketPrice;
    }
}
