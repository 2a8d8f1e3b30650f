package com.telvafen.ihuanxiao.bean;

import java.io.Serializable;

/**
 * One way to pay an order (code "zhifubao", "weixin", "xianjin" or "memberCard"). The list travels
 * between screens as one extra, so it is Serializable. The values are fixed by the constructor.
 */
public class payTypeBean implements Serializable {
    private String payType_name;

    private String payType_code;

    private String payType_Id;


    public payTypeBean(String payType_name, String payType_code, String payType_Id) {
        this.payType_name = payType_name;
        this.payType_code = payType_code;
        this.payType_Id = payType_Id;
    }

    public String getPayType_name() {
        return payType_name;
    }

    public String getPayType_code() {
        return payType_code;
    }

    public String getPayType_Id() {
        return payType_Id;
    }
}
