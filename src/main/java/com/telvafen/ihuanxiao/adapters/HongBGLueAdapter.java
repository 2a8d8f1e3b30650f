package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.HongBGLueBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * 红包攻略列表: one row per way of earning a red packet, with its icon, title, subtitle and amount.
 * A task whose status is "true" is done and shows the shared "claimed" icon.
 */
public class HongBGLueAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HongBGLueBean> list;

    public HongBGLueAdapter(Context context, ArrayList<HongBGLueBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hongbglue, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_hbgl_icon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_hbgl_title);
            holder.tvSubtitle = (TextView) convertView.findViewById(R.id.tv_hbgl_subtitle);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_hbgl_money);
            holder.ivLingqu = (ImageView) convertView.findViewById(R.id.iv_hbgl_lingqu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HongBGLueBean bean = list.get(position);
        ImageLoader.getInstance().displayImage(bean.getFullIconUrl(), holder.ivIcon,
                ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.default_img_5_3));
        holder.tvTitle.setText(bean.getTitle());
        holder.tvSubtitle.setText(bean.getSubtitle());
        if (TextUtils.isEmpty(bean.getAttributes_money())) {
            holder.tvMoney.setText("");
        } else {
            holder.tvMoney.setText("¥" + bean.getAttributes_money());
        }
        // 已完成的任务显示已领取
        if ("true".equals(bean.getAttributes_status())) {
            holder.ivLingqu.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(bean.getLingquIcon(), holder.ivLingqu,
                    ImageLoaderUtils.getDisplayImageOptions());
        } else {
            holder.ivLingqu.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvSubtitle;
        TextView tvMoney;
        ImageView ivLingqu;
    }
}
