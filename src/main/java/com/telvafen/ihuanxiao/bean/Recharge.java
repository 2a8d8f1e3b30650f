package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * What recharging a member card offers: the card, the pay types, the running recharge activity
 * and its discount tiers (list, in the order they are tried).
 */
public class Recharge extends Result {
    private ActivityMessage activityMessage;
    private Entity entity;
    private List<PayType> payType;
    private List<Discount> list;

    public ActivityMessage getActivityMessage() {
        return activityMessage;
    }

    public void setActivityMessage(ActivityMessage activityMessage) {
        this.activityMessage = activityMessage;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public List<PayType> getPayType() {
        return payType;
    }

    public void setPayType(List<PayType> payType) {
        this.payType = payType;
    }

    public List<Discount> getList() {
        return list;
    }

    public void setList(List<Discount> list) {
        this.list = list;
    }

    public class ActivityMessage {
        private long Id;
        private String activityUrl;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }
    }

    public class Entity {
        private String cardNumber;

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }
    }

    /**
     * code is "zhifubao" or "weixin". check is not sent: the screen sets it for the chosen type.
     */
    public class PayType {
        private long Id;
        private String name;
        private String code;
        private boolean check;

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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    /**
     * A tier applies from totalMoney yuan up. unit "yuan": disountMoney yuan are added to what is
     * credited; unit "baifen": disountMoney percent of the amount is paid. disount is its text.
     */
    public class Discount {
        private long totalMoney;
        private String unit;
        private String disount;
        private double disountMoney;

        public long getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(long totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getDisount() {
            return disount;
        }

        public void setDisount(String disount) {
            this.disount = disount;
        }

        public double getDisountMoney() {
            return disountMoney;
        }

        public void setDisountMoney(double disountMoney) {
            this.disountMoney = disountMoney;
        }
    }
}
