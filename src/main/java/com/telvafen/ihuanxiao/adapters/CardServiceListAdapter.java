package com.telvafen.ihuanxiao.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.ServerBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;

import java.util.ArrayList;

/**
 * Lists the member cards for sale in the rows of the service list: picture, name, price, buyer
 * count and an optional activity summary.
 */
public class CardServiceListAdapter extends BaseAdapter {

    Context context;
    ArrayList<ServerBean> list;
    LayoutInflater inflater;

    public CardServiceListAdapter(Context context, ArrayList<ServerBean> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            convertView = inflater.inflate(R.layout.service_list_item, null);
            holder = new ViewHolder();
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tvPeoples = (TextView) convertView.findViewById(R.id.tv_buy_peoples);
            holder.tvHuodongDetails = (TextView) convertView.findViewById(R.id.tv_huodong_details);
            holder.layoutHuodong = (RelativeLayout) convertView.findViewById(R.id.rl2);
            holder.tvActivity = (TextView) convertView.findViewById(R.id.tv_activity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ServerBean server = list.get(position);
        // The same prices as the card's order page: members see min_price, others minCountPrice.
        if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
            holder.tvMoney.setText(server.getMin_price());
        } else {
            holder.tvMoney.setText(server.getMinCountPrice());
        }
        holder.tvPeoples.setText(server.getBuyCount());
        // The context must be an Activity, as RemoteMonitorActivity passes it.
        ButtonSelector.setCorner((Activity) context, holder.tvActivity, 2, R.color.viewFFC003);
        if (server.isActivityStauts()) {
            holder.layoutHuodong.setVisibility(View.VISIBLE);
            holder.tvHuodongDetails.setText(server.getSummary());
        } else {
            holder.layoutHuodong.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(server.getAppPhoto(), holder.ivHead, ImageLoaderUtils.getDisplayImageOptions());
        holder.tvName.setText(server.getName());
        return convertView;
    }

    private class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvMoney;
        TextView tvPeoples;
        TextView tvHuodongDetails;
        RelativeLayout layoutHuodong;
        TextView tvActivity;
    }
}
