/*
 * Lists up to five member-card transaction records through CommonAdapter, showing the time, an
 * optional balance and an amount whose sign, color and label follow the record type.
 */
package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.View;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.MemberCardDetails;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.List;

public class MemberBuyDetailsAdapter extends CommonAdapter<MemberCardDetails.Details> {
    /**
     * When true, each row also shows the card balance; it is set through setWhich and applies to
     * rows bound afterwards.
     */
    boolean which;

    public void setWhich(boolean which) {
        this.which = which;
    }

    public MemberBuyDetailsAdapter(Context context, List<MemberCardDetails.Details> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, MemberCardDetails.Details item, int position) {
        helper.setText(R.id.tv_time, item.getRechargeTime());
        if (which) {
            helper.getView(R.id.ll_balance).setVisibility(View.VISIBLE);
            helper.setText(R.id.txv_balance, "￥" + item.getCardMoney());
        } else {
            helper.getView(R.id.ll_balance).setVisibility(View.GONE);
        }
        // Recharge and refund amounts get "+" in red, consumption gets "-" in another color, and
        // only recharges get the success prefix on the label; any other type leaves label and
        // amount unchanged.
        switch (item.getType()) {
            case "recharge":
                helper.setText(R.id.tv_rechargeType, "成功充值-" + item.getRechargeType())
                        .setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.lqj_red))
                        .setText(R.id.tv_price, "+" + item.getMemberCardMoney());
                break;
            case "consume":
                helper.setText(R.id.tv_rechargeType, item.getRechargeType())
                        .setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.vordiplom_2))
                        .setText(R.id.tv_price, "-" + item.getMemberCardMoney());
                break;
            case "refund":
                helper.setText(R.id.tv_rechargeType, item.getRechargeType())
                        .setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.lqj_red))
                        .setText(R.id.tv_price, "+" + item.getMemberCardMoney());
                break;
        }


    }

    @Override
    public int getCount() {
        // Caps the row count at five: 8 records show 5 rows, 3 records show 3.
        return mDatas.size() <= 5 ? mDatas.size() : 5;
    }
}
