/*
 * Binds each Recharge.PayType to a payment option row with a title, a tip, a method icon and a
 * check mark, and lets callers read back the selected option. Selection is held in each item's
 * isCheck flag. Both getters therefore scan the list in order and report the first checked item.
 */
package com.telvafen.ihuanxiao.adapters;

import android.content.Context;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.Recharge;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.List;

public class PaymentMethodAdapter extends CommonAdapter<Recharge.PayType>{

    public PaymentMethodAdapter(Context context, List<Recharge.PayType> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, Recharge.PayType item, int position) {
        // Drops the last two characters of the name before adding the suffix, so a six-character
        // name keeps its first four; names need at least two characters.
        helper.setText(R.id.tv_title,item.getName().substring(0, item.getName().length() - 2) + "充值");
        helper.setText(R.id.tv_tips,item.getName().substring(0, item.getName().length() - 2) + "平台在线充值");
        // Only the 'zhifubao' and 'weixin' codes set an icon; any other code leaves icon_alipay
        // unchanged.
        switch (item.getCode()){
            case "zhifubao"://支付宝
                helper.setImageResource(R.id.icon_alipay,R.mipmap.orderconfirm_zhifubaoicon);
                break;
            case "weixin"://微信
                helper.setImageResource(R.id.icon_alipay,R.mipmap.orderconfirm_weixinicon);
                break;
        }

        if (item.isCheck()){
            helper.setImageResource(R.id.iv_alipay,R.mipmap.orderconfirm_checkicon_s);
        }else {
            helper.setImageResource(R.id.iv_alipay,R.mipmap.orderconfirm_checkicon_n);
        }
    }

    /**
     * Returns the code of the first checked item, or null when no item is checked.
     */
    public String getCheckPayment(){
        String code = null;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isCheck()){
                code = getItem(i).getCode();
                break;
            }
        }
        return code;
    }

    /**
     * Uses the same scan as getCheckPayment but returns -1 when nothing is checked.
     */
    public long getCheckPaymentId(){
        long id = -1;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isCheck()){
                id = getItem(i).getId();
                break;
            }
        }
        return id;
    }

}
