/*
 * Fills a list of service offers, one row per ServerBean, with an image, name, price, buyer count
 * and an optional activity summary. Which price is shown depends on global user state: the
 * bought-product flag in PgyApplication.userInfo selects between two price fields. Size spans
 * restyle both ends of the price text, and the image goes through the shared ImageLoader instance
 * with the app's display options. The context must be an Activity, because getView casts it for
 * ButtonSelector.
 */
package com.telvafen.ihuanxiao.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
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

import java.util.List;

public class ServiceAdapter extends BaseAdapter {

    Context context;
    List<ServerBean> list;
    LayoutInflater inflater;

    public ServiceAdapter(Context context, List<ServerBean> list) {
        this.context = context;
        this.list = list;
        // The inflater is fetched once here and reused for every row.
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
            holder.tvPeoples = (TextView) convertView
                    .findViewById(R.id.tv_buy_peoples);
            holder.tvHuodongDetails = (TextView) convertView
                    .findViewById(R.id.tv_huodong_details);
            holder.layoutHuodong = (RelativeLayout) convertView
                    .findViewById(R.id.rl2);
            holder.tvActivity = (TextView) convertView
                    .findViewById(R.id.tv_activity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ServerBean server = list.get(position);
        String price;
        // Users who have bought a product see getMin_price and others see getMinCountPrice. The
        // global user info and its entity must be set before the list is drawn.
        if (PgyApplication.userInfo.getEntity().getBoughtProduct()) {
            price = server.getMin_price();
        } else {
            price = server.getMinCountPrice();
        }
        SpannableString spannable = new SpannableString(price);
        // Sets the first character and the last two characters to 14 dip (the true flag selects
        // dip units), leaving the middle at the layout's size. For "128.50" the spans cover "1"
        // and "50". The price needs at least two characters for these ranges.
        spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(14, true), price.length() - 2,
                price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvMoney.setText(spannable);
        holder.tvPeoples.setText(server.getBuyCount());
        // Styles tvActivity with a corner value of 2 and the viewFFC003 color on every bind,
        // whether or not the activity block is shown.
        ButtonSelector.setCorner((Activity) context, holder.tvActivity, 2, R.color.viewFFC003);

        // Visibility is set in both branches so a recycled row does not keep the previous offer's
        // activity block.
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
