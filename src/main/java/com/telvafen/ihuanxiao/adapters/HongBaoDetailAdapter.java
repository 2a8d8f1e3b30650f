package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.HongBaoDetailBean;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.ArrayList;

/**
 * 红包明细列表: one row per red-packet record, with its name, time and amount. Type 1 is a red
 * packet gained, shown as "+" in red; any other type (-1, a withdrawal) is money taken out,
 * shown as "-" in the debit colour. These are the same two types a red-packet message carries.
 */
public class HongBaoDetailAdapter extends CommonAdapter<HongBaoDetailBean> {

    public HongBaoDetailAdapter(Context context, ArrayList<HongBaoDetailBean> list) {
        super(context, list, R.layout.item_hongbao_detail);
    }

    @Override
    public void convert(ViewHolder helper, HongBaoDetailBean bean, int position) {
        helper.setText(R.id.tv_hongbao_title, bean.title);
        helper.setText(R.id.tv_hongbao_time, bean.recordTime);
        TextView tvType = helper.getView(R.id.tv_hongbao_type);
        // 获得的红包为正数，提现为负数
        if (bean.type == 1) {
            helper.setText(R.id.tv_hongbao_money, "+" + bean.money2);
            helper.setTextColor(R.id.tv_hongbao_money, mContext.getResources().getColor(R.color.lqj_red));
            tvType.setText(R.string.member_red_packet_get);
        } else {
            helper.setText(R.id.tv_hongbao_money, "-" + bean.money2);
            helper.setTextColor(R.id.tv_hongbao_money, mContext.getResources().getColor(R.color.vordiplom_2));
            tvType.setText(R.string.member_red_packet_out);
        }
    }
}
