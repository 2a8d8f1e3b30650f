/*
 * Renders a user's service packages, one row per SetMealList.SetMeal, showing the name, expiry,
 * package number and remaining versus total uses. Each row's background color comes from the item.
 * The status string picks either the normal text colors or a greyed look with a status stamp. The
 * remaining-uses block is shown only while uses are left. CommonAdapter supplies the row holder
 * and the mContext used for color lookups.
 */
package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.SetMealList;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.List;

public class SetMealAdapter extends CommonAdapter<SetMealList.SetMeal> {

    public SetMealAdapter(Context context, List<SetMealList.SetMeal> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, SetMealList.SetMeal item, int position) {
        helper.setText(R.id.tv_title,item.getName());//服务名称
        helper.setText(R.id.tv_time,"有效期至 " + item.getMaturityTime());//有效期
        helper.setText(R.id.tv_number,"套餐号：" + item.getTaocanNumber());//套餐号
        // Count and total are split across two views so the remaining count can take its own
        // color, for example "3" followed by "/10".
        helper.setText(R.id.tv_count,"" + item.getLeftAmount());//剩余次数
        helper.setText(R.id.tv_total,"/" + item.getTotalAmount());//总次数

        RelativeLayout bg = (RelativeLayout) helper.getView(R.id.rl_bg);
        // The rl_bg background must be a LayerDrawable whose layer at index 1 is a
        // GradientDrawable, or these casts fail. Only that layer is recolored.
        LayerDrawable itemLd = (LayerDrawable) bg.getBackground();
        GradientDrawable gdg = (GradientDrawable) itemLd.getDrawable(1);//取第二层背景
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for text it cannot parse, so appColor must be in such a form.
        gdg.setColor(Color.parseColor(item.getAppColor()));
        ImageView mIvStatus = (ImageView) helper.getView(R.id.iv_status);
        // 'youxiao' hides the stamp and uses the normal palette, with tv_count in fenhong.
        // 'yiyongwan' and 'yidaoqi' each show their own stamp image and set all six text views to
        // set_meal_time. Each branch sets all six colors because rows are reused.
        switch (item.getStatus()){
            case "youxiao":
                mIvStatus.setVisibility(View.GONE);
                helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.text454545));
                helper.setTextColor(R.id.tv_time,mContext.getResources().getColor(R.color.set_meal_time));
                helper.setTextColor(R.id.tv_number,mContext.getResources().getColor(R.color.text454545));
                helper.setTextColor(R.id.tv_serviceTitle,mContext.getResources().getColor(R.color.text454545));
                helper.setTextColor(R.id.tv_count,mContext.getResources().getColor(R.color.fenhong));
                helper.setTextColor(R.id.tv_total,mContext.getResources().getColor(R.color.text454545));

                break;
            case "yiyongwan":
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.mipmap.wodetaocan_status_yiyongwan);
                helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.set_meal_time));
                helper.setTextColor(R.id.tv_time,mContext.getResources().getColor(R.color.set_meal_time));
                helper.setTextColor(R.id.tv_number,mContext.getResources().getColor(R.color.set_meal_time));
                helper.setTextColor(R.id.tv_serviceTitle,mContext.getResources().getColor(R.color.set_meal_time));
                helper.setTextColor(R.id.tv_count,mContext.getResources().getColor(R.color.set_meal_time));
                helper.setTextColor(R.id.tv_total,mContext.getResources().getColor(R.color.set_meal_time));
                break;
            case "yidaoqi":
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.mipmap.wodetaocan_status_yidaoqi);
                helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.set_meal_time));
                helper.setTextColor(R.id.tv_time,mContext.getResources().getColor(R.color.set_meal_time));
                helper.setTextColor(R.id.tv_number,mContext.getResources().getColor(R.color.set_meal_time));
                helper.setTextColor(R.id.tv_serviceTitle,mContext.getResources().getColor(R.color.set_meal_time));
                helper.setTextColor(R.id.tv_count,mContext.getResources().getColor(R.color.set_meal_time));
                helper.setTextColor(R.id.tv_total,mContext.getResources().getColor(R.color.set_meal_time));
                break;
        }

        // With a left amount of 0 or below, the divider, service title, count and total are
        // hidden. Any positive value, such as 1, shows them again. Setting visibility both ways
        // keeps reused rows correct.
        if (item.getLeftAmount() > 0){//没用完的时候显示
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_serviceTitle).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_total).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.line).setVisibility(View.GONE);
            helper.getView(R.id.tv_serviceTitle).setVisibility(View.GONE);
            helper.getView(R.id.tv_count).setVisibility(View.GONE);
            helper.getView(R.id.tv_total).setVisibility(View.GONE);
        }


    }
}
