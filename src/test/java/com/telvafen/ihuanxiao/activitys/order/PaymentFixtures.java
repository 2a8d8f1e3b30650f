package com.telvafen.ihuanxiao.activitys.order;

import com.telvafen.ihuanxiao.bean.payTypeBean;

import java.util.ArrayList;

/**
 * The ways to pay as a service's detail lists them (name, code, Id of the stand-in's answer).
 */
final class PaymentFixtures {
    private PaymentFixtures() {
    }

    static ArrayList<payTypeBean> payTypes() {
        ArrayList<payTypeBean> list = new ArrayList<>();
        list.add(new payTypeBean("会员卡支付", "memberCard", "1"));
        list.add(new payTypeBean("支付宝支付", "zhifubao", "2"));
        list.add(new payTypeBean("微信支付", "weixin", "3"));
        list.add(new payTypeBean("货到付款", "xianjin", "4"));
        return list;
    }
}
