/*
 * Holds the server's answer for placing an order again. The top level carries the outcome, prices
 * and ways to pay, Entity describes the service with its flags and booking window, and Options
 * lists its selectable options. Entity and Options are non-static inner classes, so code that
 * creates one directly needs an enclosing instance, as in again.new Entity(). On a refusal every
 * other field keeps its Java default: entity and payType are null, totalPrice is 0.0 and count is
 * 0.
 */
package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * What ordering a service once more needs: the service as it is now, the earlier count and price,
 * and the ways to pay. When the server refuses, the caller fills in only success and message.
 * success is read through getSuccess.
 */
public class AgainOrderEntity {
    /**
     * Unlike most beans here it does not extend Result, so the outcome lives in its own success
     * and message fields.
     */
    private boolean success;
    private String message;
    /**
     * totalPrice is a double while balanceAmount is text, so comparing the two needs balanceAmount
     * parsed first, e.g. "12.50" to 12.5.
     */
    private double totalPrice;
    private int count;
    private String balanceAmount;
    /**
     * The ways to pay reuse Recharge.PayType rather than a type of their own, so a change to that
     * class changes this answer too.
     */
    private List<Recharge.PayType> payType;
    private Entity entity;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public List<Recharge.PayType> getPayType() {
        return payType;
    }

    public void setPayType(List<Recharge.PayType> payType) {
        this.payType = payType;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    /**
     * canBook, offerInvoice and canOfflinePay are read with get..., but supportMemberCard and
     * deliver with is..., so callers must use the accessor name each field has.
     */
    public class Entity {
        private long Id;
        private String name;
        private double marketPrice;
        private String areaProjectCode;
        private boolean supportMemberCard;
        private boolean canBook;
        private boolean offerInvoice;
        private boolean canOfflinePay;
        private boolean deliver;
        /**
         * Both booking-window values are Strings here, while AgainPackageOrderEntity holds fields
         * of the same names as double, so moving a value across needs parsing.
         */
        private String doServeFirstTime;
        private String doServeLastDays;
        /**
         * The list of options is null until set, so check it before iterating.
         */
        private List<Options> options;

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

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getAreaProjectCode() {
            return areaProjectCode;
        }

        public void setAreaProjectCode(String areaProjectCode) {
            this.areaProjectCode = areaProjectCode;
        }

        public boolean isSupportMemberCard() {
            return supportMemberCard;
        }

        public void setSupportMemberCard(boolean supportMemberCard) {
            this.supportMemberCard = supportMemberCard;
        }

        public boolean getCanBook() {
            return canBook;
        }

        public void setCanBook(boolean canBook) {
            this.canBook = canBook;
        }

        public boolean getOfferInvoice() {
            return offerInvoice;
        }

        public void setOfferInvoice(boolean offerInvoice) {
            this.offerInvoice = offerInvoice;
        }

        public boolean getCanOfflinePay() {
            return canOfflinePay;
        }

        public void setCanOfflinePay(boolean canOfflinePay) {
            this.canOfflinePay = canOfflinePay;
        }

        public boolean isDeliver() {
            return deliver;
        }

        public void setDeliver(boolean deliver) {
            this.deliver = deliver;
        }

        public String getDoServeFirstTime() {
            return doServeFirstTime;
        }

        public void setDoServeFirstTime(String doServeFirstTime) {
            this.doServeFirstTime = doServeFirstTime;
        }

        public String getDoServeLastDays() {
            return doServeLastDays;
        }

        public void setDoServeLastDays(String doServeLastDays) {
            this.doServeLastDays = doServeLastDays;
        }

        public List<Options> getOptions() {
            return options;
        }

        public void setOptions(List<Options> options) {
            this.options = options;
        }
    }

    /**
     * Options is declared beside Entity, not inside it, so from outside its type is written
     * AgainOrderEntity.Options. Each option has its own id and market price, apart from those of
     * the service.
     */
    public class Options {
        private long Id;
        private String name;
        private double marketPrice;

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

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }
    }
}
