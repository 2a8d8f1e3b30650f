package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.RemoteMonitorBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * Lists the blood-pressure-meter services with picture, name and description.
 */
public class RemoteMonitorAdapter extends BaseAdapter {

    Context context;
    ArrayList<RemoteMonitorBean> list;
    LayoutInflater inflater;

    public RemoteMonitorAdapter(Context context, ArrayList<RemoteMonitorBean> list) {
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
            convertView = inflater.inflate(R.layout.remote_monitor_item, null);
            holder = new ViewHolder();
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RemoteMonitorBean bean = list.get(position);
        holder.tvName.setText(bean.getYcjx_name());
        holder.tvContent.setText(bean.getYcjx_content());
        ImageLoader.getInstance().displayImage(bean.getYcjx_fullAppPhoto(), holder.ivHead, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.default_img_5_3));
        return convertView;
    }

    private class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvContent;
    }
}
