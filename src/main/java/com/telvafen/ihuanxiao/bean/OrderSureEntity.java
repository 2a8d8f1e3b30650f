/*
 * Holds what the server returns when an order's payment is confirmed, on top of Result's success
 * and message: a list of usable member cards, an Alipay request string and a set of WeChat Pay
 * values. Which of these is filled depends on the answer, and the class does not check that only
 * one is. PayResultInfo reuses WeixinPrepayMap as OrderSureEntity.WeixinPrepayMap, so a change to
 * that type affects recharge payments as well.
 */
package com.telvafen.ihuanxiao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer to confirming how an order is paid: the member cards usable for it (list), or what
 * Alipay or WeChat Pay need to start. The body's "package" keys are read as "packages".
 */
public class OrderSureEntity extends Result {
    private List<ListEntity> list;
    /**
     * Kept as one String exactly as received; nothing here splits or checks it.
     */
    private String alipayRequestString;
    private WeixinPrepayMap weixinPrepayMap;

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getAlipayRequestString() {
        return alipayRequestString;
    }

    public void setAlipayRequestString(String alipayRequestString) {
        this.alipayRequestString = alipayRequestString;
    }

    public WeixinPrepayMap getWeixinPrepayMap() {
        return weixinPrepayMap;
    }

    public void setWeixinPrepayMap(WeixinPrepayMap weixinPrepayMap) {
        this.weixinPrepayMap = weixinPrepayMap;
    }

    /**
     * One member card that can pay the order. The list goes to the card-pay screen under
     * "extras:order_sure", so it is Serializable.
     */
    public class ListEntity implements Serializable {
        private long Id;
        private String name;
        private String cardNumber;
        /**
         * cardMoney is a double, and nothing in this class compares it with what the order costs.
         */
        private double cardMoney;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public double getCardMoney() {
            return cardMoney;
        }

        public void setCardMoney(double cardMoney) {
            this.cardMoney = cardMoney;
        }
    }

    /**
     * The values a WeChat Pay request is made of.
     */
    public class WeixinPrepayMap {
        private String appid;
        private String noncestr;
        /**
         * Named packages because package is a reserved word in Java and cannot be used as a field
         * name.
         */
        private String packages;
        private String partnerid;
        private String prepayid;
        private String sign;
        /**
         * Kept as text; no conversion to a number happens here.
         */
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getPackages() {
            return packages;
        }

        public void setPackages(String packages) {
            this.packages = packages;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
