package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.bean.ServerEvaluationBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * Lists the reviews of a service: the member's avatar and name, the score, the date and the text.
 */
public class EvaluationAdapter extends BaseAdapter {

    Context context;
    ArrayList<ServerEvaluationBean> list;
    LayoutInflater inflater;

    public EvaluationAdapter(Context context, ArrayList<ServerEvaluationBean> list) {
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
            convertView = inflater.inflate(R.layout.evaluation_list_item, null);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.evaluation_avatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.evaluation_name);
            holder.rbScore = (RatingBar) convertView.findViewById(R.id.evaluation_score);
            holder.tvDate = (TextView) convertView.findViewById(R.id.evaluation_date);
            holder.tvContent = (TextView) convertView.findViewById(R.id.evaluation_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ServerEvaluationBean bean = list.get(position);
        // A member without a user name is shown by the phone number.
        if (MaStringUtil.isEmpty(bean.getName())) {
            holder.tvName.setText(bean.getMobilePhone());
        } else {
            holder.tvName.setText(bean.getName());
        }
        // The score arrives as text; anything that is not a number shows no stars.
        float score = 0;
        try {
            score = Float.parseFloat(bean.getScore());
        } catch (Exception e) {
            score = 0;
        }
        holder.rbScore.setRating(score);
        holder.tvDate.setText(bean.getEvaluateDate());
        holder.tvContent.setText(bean.getContent());
        ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), holder.ivAvatar, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.img_defaultavatar));
        return convertView;
    }

    private class ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        RatingBar rbScore;
        TextView tvDate;
        TextView tvContent;
    }
}
