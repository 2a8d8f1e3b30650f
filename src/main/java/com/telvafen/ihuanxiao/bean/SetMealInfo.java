/*
 * Carries one package that can be bought, in three parts: entity holds the package's own data,
 * taocanContent has one row per included service or text item, and payType holds the payment
 * choices. voucherPrice and totalAmount sit beside these parts at the top level. Entity and
 * TaocanContent are non-static inner classes, so each is made from an existing instance, as
 * info.new TaocanContent(). No type here implements Serializable, so unlike ServiceInfo an
 * instance cannot go into an Intent as a Serializable extra.
 */
package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * A package offered by an activity, as it is bought: the package, its services and the ways to
 * pay. voucherPrice is what the user's voucher takes off.
 */
public class SetMealInfo extends Result {
    private Entity entity;
    private List<TaocanContent> taocanContent;
    /**
     * Shares its element type with Recharge, so code that handles Recharge.PayType lists can take
     * this list unchanged.
     */
    private List<Recharge.PayType> payType;
    /**
     * A double that stays 0 until set, while totalAmount beside it is a String; combining the two
     * needs totalAmount parsed first.
     */
    private double voucherPrice;
    private String totalAmount;

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public List<TaocanContent> getTaocanContent() {
        return taocanContent;
    }

    public void setTaocanContent(List<TaocanContent> taocanContent) {
        this.taocanContent = taocanContent;
    }

    public List<Recharge.PayType> getPayType() {
        return payType;
    }

    public void setPayType(List<Recharge.PayType> payType) {
        this.payType = payType;
    }

    public double getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(double voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public class Entity {
        /**
         * Named Id with a capital letter, but read and written through getId and setId.
         */
        private String Id;
        private String subtitle;
        /**
         * A double like voucherPrice and jkzxPrice, while every total and amount in this bean is a
         * String.
         */
        private double taocanPrice;
        private String unEffectiveTime;
        private boolean deliver;
        private String taocanNumber;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public double getTaocanPrice() {
            return taocanPrice;
        }

        public void setTaocanPrice(double taocanPrice) {
            this.taocanPrice = taocanPrice;
        }

        public String getUnEffectiveTime() {
            return unEffectiveTime;
        }

        public void setUnEffectiveTime(String unEffectiveTime) {
            this.unEffectiveTime = unEffectiveTime;
        }

        public boolean isDeliver() {
            return deliver;
        }

        public void setDeliver(boolean deliver) {
            this.deliver = deliver;
        }

        public String getTaocanNumber() {
            return taocanNumber;
        }

        public void setTaocanNumber(String taocanNumber) {
            this.taocanNumber = taocanNumber;
        }
    }

    /**
     * jkzxPrice is what members get off for this service; 0 when none.
     */
    public class TaocanContent {
        private String serveName;
        private String optionName;
        /**
         * Kept as the String that was sent, so reading it as a number needs parsing, and a missing
         * or non-numeric value fails at that parse, not here.
         */
        private String amount;
        private String taocanType;
        private String taocanText;
        /**
         * Set and read apart from taocanText; nothing here ties the two together.
         */
        private String taocanTextCode;
        private double jkzxPrice;

        public String getServeName() {
            return serveName;
        }

        public void setServeName(String serveName) {
            this.serveName = serveName;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTaocanType() {
            return taocanType;
        }

        public void setTaocanType(String taocanType) {
            this.taocanType = taocanType;
        }

        public String getTaocanText() {
            return taocanText;
        }

        public void setTaocanText(String taocanText) {
            this.taocanText = taocanText;
        }

        public String getTaocanTextCode() {
            return taocanTextCode;
        }

        public void setTaocanTextCode(String taocanTextCode) {
            this.taocanTextCode = taocanTextCode;
        }

        public double getJkzxPrice() {
            return jkzxPrice;
        }

        public void setJkzxPrice(double jkzxPrice) {
            this.jkzxPrice = jkzxPrice;
        }
    }
}
