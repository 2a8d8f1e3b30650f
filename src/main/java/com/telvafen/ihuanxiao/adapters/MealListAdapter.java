/*
 * Binds a list of MealListBean records to list rows, reusing recycled rows through a ViewHolder
 * kept as each row's tag. getView formats the package price with a smaller currency sign and last
 * two characters. It shows the market price only when it is non-zero and toggles the activity
 * banner by the item's activity flag. It loads the item photo through the shared ImageLoader. The
 * context passed in must be an Activity, because getView casts it when styling the activity badge.
 */
package com.telvafen.ihuanxiao.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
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
import com.telvafen.ihuanxiao.bean.MealListBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;

import java.util.List;

/**
 * 基础商品列表的适配器
 */
public class MealListAdapter extends BaseAdapter {

    Context context;
    List<MealListBean> list;
    LayoutInflater inflater;

    /**
     * The list is kept as given, not copied; getCount, getItem and getView all read from it
     * directly.
     */
    public MealListAdapter(Context context, List<MealListBean> list) {
        super();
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
        // Row ids are just positions, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        MealListBean server;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and cached in the holder; a recycled row gets its holder
        // back from the tag instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_meallist_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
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
        server = list.get(position);
        String money = "￥" + server.getTaocanPrice();
        SpannableString ss = new SpannableString(money);
        // Both spans are 14dip. Example: a package price of 12.50 gives "￥12.50" of length 6, so
        // index 0 (the sign) and indexes 4 to 5 ("50") are resized and the middle keeps the
        // layout's size. The price text must be non-empty for the second range to start at zero or
        // above.
        ss.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, 33);
        ss.setSpan(new AbsoluteSizeSpan(14, true), money.length() - 2, money.length(), 33);
        holder.textView.getPaint().setFlags(16);
        holder.tvMoney.setText(ss);
        // A zero market price hides the text but keeps its space in the row (INVISIBLE, not GONE);
        // both branches set visibility because a recycled row would otherwise keep the previous
        // item's state.
        if (Double.valueOf(server.getMarketPrice()) == 0) {
            holder.textView.setVisibility(View.INVISIBLE);
        } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText("¥" + server.getMarketPrice());
        }
        holder.tvPeoples.setText(server.getBuyCount());
        ButtonSelector.setCorner((Activity) context, holder.tvActivity, 2, R.color.viewFFC003);
        // The banner's visibility is set either way for the same reason: recycled rows carry over
        // the last item's visibility.
        if (server.isActivityStauts()) {
            holder.layoutHuodong.setVisibility(View.VISIBLE);
            holder.tvHuodongDetails.setText(server.getSummary());
        } else {
            holder.layoutHuodong.setVisibility(View.GONE);
        }
        // The image loads asynchronously with the shared display options, so the recycled
        // ImageView is simply handed the new item's URI.
        ImageLoader.getInstance().displayImage(server.getAppPhoto(), holder.ivHead, ImageLoaderUtils.getDisplayImageOptions());
        holder.tvName.setText(server.getName());
        return convertView;
    }

    /**
     * Caches each row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvMoney;
        TextView tvPeoples;
        TextView tvHuodongDetails;
        TextView tvActivity;
        RelativeLayout layoutHuodong;
        TextView textView;
    }
}
