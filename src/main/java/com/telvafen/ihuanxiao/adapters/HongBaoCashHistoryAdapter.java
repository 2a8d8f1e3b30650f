package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.HongbaoTixianHistoryBean;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.ArrayList;

/**
 * 提现记录列表: one row per withdrawal of red-packet money, with the Alipay account, date and
 * time, amount and state. Type 1 is paid out (提现成功), 0 is waiting for review (审核中) and
 * any other type was refused (提现失败).
 */
public class HongBaoCashHistoryAdapter extends CommonAdapter<HongbaoTixianHistoryBean> {

    public HongBaoCashHistoryAdapter(Context context, ArrayList<HongbaoTixianHistoryBean> list) {
        super(context, list, R.layout.item_hongbao_cash_history);
    }

    @Override
    public void convert(ViewHolder helper, HongbaoTixianHistoryBean bean, int position) {
        helper.setText(R.id.tv_cash_account, mContext.getString(R.string.member_cash_to_alipay) + bean.account);
        helper.setText(R.id.tv_cash_time, bean.date + " " + bean.time);
        helper.setText(R.id.tv_cash_money, "¥" + bean.money);
        TextView tvStatus = helper.getView(R.id.tv_cash_status);
        switch (bean.type) {
            case 1:
                tvStatus.setText(R.string.member_cash_done);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.vordiplom_2));
                break;
            case 0:
                tvStatus.setText(R.string.member_cash_checking);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.text999999));
                break;
            default:
                tvStatus.setText(R.string.member_cash_failed);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.lqj_red));
                break;
        }
    }
}
