/*
 * Lists member card fund movements, one row per MemberCardDetails.Details, showing a time, a
 * label, a signed amount and optionally the balance. Rows reuse inflated views through a holder
 * kept on the view's tag. The intoState flag given at construction decides, for every row, whether
 * the balance block is shown.
 */
package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.MemberCardDetails;

import java.util.ArrayList;

public class RechargeFoundsDetailsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MemberCardDetails.Details> list;
    private boolean intoState;//true:隐藏余额  false:显示余额

    public RechargeFoundsDetailsAdapter(Context context, ArrayList<MemberCardDetails.Details> list, boolean intoState) {
        this.context = context;
        this.list = list;
        this.intoState = intoState;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MemberCardDetails.Details getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates adapter_money_list and looks up its child views only when no convertView is given,
     * caching them in a tagged holder so recycled rows skip findViewById.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_money_list, null);

            holder.ll_balance = (LinearLayout) convertView.findViewById(R.id.ll_balance);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_rechargeType = (TextView) convertView.findViewById(R.id.tv_rechargeType);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.txv_balance = (TextView) convertView.findViewById(R.id.txv_balance);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MemberCardDetails.Details bean = list.get(position);
        holder.tv_time.setText(bean.getRechargeTime());

        // The type string picks the label, sign and color. 'recharge' puts a success prefix on the
        // label and shows '+' in lqj_red. 'consume' shows '-' in vordiplom_2, and 'refund' shows
        // '+' in lqj_red. An amount of 50 thus reads '+50' or '-50'.
        switch (bean.getType()) {
            case "recharge": //充值
                holder.tv_rechargeType.setText("成功充值-" + bean.getRechargeType());
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.lqj_red));
                holder.tv_price.setText("+"+ bean.getMemberCardMoney());
                break;
            case "consume": //消费
                holder.tv_rechargeType.setText(bean.getRechargeType());
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.vordiplom_2));
                holder.tv_price.setText("-" + bean.getMemberCardMoney());

                break;
            case "refund"://退款
                holder.tv_rechargeType.setText(bean.getRechargeType());
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.lqj_red));
                holder.tv_price.setText("+" + bean.getMemberCardMoney());
                break;
        }
        
        // Both branches set visibility because a recycled view may still carry the other state.
        // The balance text is written only when the block is visible, prefixed with the yuan sign.
        if (intoState){
            holder.ll_balance.setVisibility(View.GONE);
        } else {
            holder.ll_balance.setVisibility(View.VISIBLE);
            holder.txv_balance.setText("￥" + bean.getCardMoney());
        }

        return convertView;
    }


    /**
     * Holds a row's child views so getView can refill a recycled row without looking them up
     * again.
     */
    private class ViewHolder {
        LinearLayout ll_balance;
        TextView tv_time,tv_rechargeType,tv_price,txv_balance;
    }
}
