package com.telvafen.ihuanxiao.adapters;

import android.content.Context;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.Recharge;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.List;

/**
 * Lists the recharge offers of a member card. Each row shows the offer text, marked 优惠 for a
 * "yuan" offer (a bonus credited) or 打折 for a "baifen" offer (a part of the amount paid), the
 * same words RechargeActivity shows for the offer that applies.
 */
public class DiscountAdapter extends CommonAdapter<Recharge.Discount> {

    public DiscountAdapter(Context context, List<Recharge.Discount> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, Recharge.Discount item, int position) {
        if ("baifen".equals(item.getUnit())) {
            helper.setText(R.id.tv_discount_type, mContext.getString(R.string.member_discount_baifen));
        } else {
            helper.setText(R.id.tv_discount_type, mContext.getString(R.string.member_discount_yuan));
        }
        helper.setText(R.id.tv_discount_content, item.getDisount());
    }
}
