package com.telvafen.ihuanxiao.bean;

/**
 * The answer to confirming a member-card recharge: the recharge order and what Alipay or WeChat
 * Pay need to start. The body's "package" keys are read as "packages".
 */
public class PayResultInfo extends Result {
    private Entity entity;
    private String alipayRequestString;
    private OrderSureEntity.WeixinPrepayMap weixinPrepayMap;

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public String getAlipayRequestString() {
        return alipayRequestString;
    }

    public void setAlipayRequestString(String alipayRequestString) {
        this.alipayRequestString = alipayRequestString;
    }

    public OrderSureEntity.WeixinPrepayMap getWeixinPrepayMap() {
        return weixinPrepayMap;
    }

    public void setWeixinPrepayMap(OrderSureEntity.WeixinPrepayMap weixinPrepayMap) {
        this.weixinPrepayMap = weixinPrepayMap;
    }

    public class Entity {
        private String orderNumber;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }
    }
}
