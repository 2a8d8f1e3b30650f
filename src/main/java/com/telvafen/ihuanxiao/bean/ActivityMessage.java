/*
 * Response bean for ordering an activity's service, extending Result: the top level holds the
 * Entity, the payment types and the balance as text, and Entity carries the price rules, either
 * its own or those of its Options list. Prices to pay are doubles, market prices are strings.
 */
package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * A service offered by an activity, as it is ordered: the service with its options, the ways to
 * pay and the user's red-packet balance.
 */
public class ActivityMessage extends Result {
    private Entity entity;
    /**
     * The same PayType type that Recharge uses, null until set.
     */
    private List<Recharge.PayType> payType;
    /**
     * Held as a String, so it must be parsed before any arithmetic.
     */
    private String balanceAmount;

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public List<Recharge.PayType> getPayType() {
        return payType;
    }

    public void setPayType(List<Recharge.PayType> payType) {
        this.payType = payType;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    /**
     * Members pay min_price, others minCountPrice; when options exist, the first option's prices
     * and count apply instead.
     */
    public class Entity {
        /**
         * Entity is a non-static inner class, so each instance belongs to an ActivityMessage;
         * building one by hand takes outer.new Entity().
         */
        private String Id;
        private String name;
        /**
         * Text, unlike the payable prices below, so it is shown as given rather than formatted
         * from a number.
         */
        private String marketPrice;
        private double min_price;
        /**
         * E.g. min_price 80 and minCountPrice 100: a member pays 80 and anyone else 100, unless
         * the first option's prices override both.
         */
        private double minCountPrice;
        /**
         * Read with the two prices above; the first option's own minCount replaces it when options
         * are used.
         */
        private int minCount;
        /**
         * Null until set, and it may be empty, so check both before reading options.get(0).
         */
        private List<Options> options;
        /**
         * A long, unlike the string Id; Options holds its own value of the same field.
         */
        private long activityPriceManageId;
        /**
         * The three flags default to false until set.
         */
        private boolean canBook;
        private boolean offerInvoice;
        private boolean canOfflinePay;
        /**
         * Both service-time fields are strings, not parsed dates or counts.
         */
        private String doServeFirstTime;
        private String doServeLastDays;

        public String getId() {
            return Id;
        }

        /**
         * The parameter is the lower-case id, so it does not shadow the field Id and no this. is
         * needed.
         */
        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public double getMin_price() {
            return min_price;
        }

        public void setMin_price(double min_price) {
            this.min_price = min_price;
        }

        public double getMinCountPrice() {
            return minCountPrice;
        }

        public void setMinCountPrice(double minCountPrice) {
            this.minCountPrice = minCountPrice;
        }

        public int getMinCount() {
            return minCount;
        }

        public void setMinCount(int minCount) {
            this.minCount = minCount;
        }

        public List<Options> getOptions() {
            return options;
        }

        public void setOptions(List<Options> options) {
            this.options = options;
        }

        public long getActivityPriceManageId() {
            return activityPriceManageId;
        }

        public void setActivityPriceManageId(long activityPriceManageId) {
            this.activityPriceManageId = activityPriceManageId;
        }

        public boolean isCanBook() {
            return canBook;
        }

        public void setCanBook(boolean canBook) {
            this.canBook = canBook;
        }

        public boolean isOfferInvoice() {
            return offerInvoice;
        }

        public void setOfferInvoice(boolean offerInvoice) {
            this.offerInvoice = offerInvoice;
        }

        public boolean isCanOfflinePay() {
            return canOfflinePay;
        }

        public void setCanOfflinePay(boolean canOfflinePay) {
            this.canOfflinePay = canOfflinePay;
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
    }

    /**
     * One option; members pay minOptionPrice, others minCountPrice.
     */
    public class Options {
        /**
         * Same shape as Entity's price fields, without options and the booking flags; it is also a
         * non-static inner class that needs an ActivityMessage instance.
         */
        private String Id;
        private String name;
        private String marketPrice;
        /**
         * Members' price for this option, e.g. 60 against a minCountPrice of 75 for others.
         */
        private double minOptionPrice;
        private double minCountPrice;
        /**
         * When this option is first in the list, its minCount replaces Entity's.
         */
        private int minCount;
        private long activityPriceManageId;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public double getMinOptionPrice() {
            return minOptionPrice;
        }

        public void setMinOptionPrice(double minOptionPrice) {
            this.minOptionPrice = minOptionPrice;
        }

        public double getMinCountPrice() {
            return minCountPrice;
        }

        public void setMinCountPrice(double minCountPrice) {
            this.minCountPrice = minCountPrice;
        }

        public int getMinCount() {
            return minCount;
        }

        public void setMinCount(int minCount) {
            this.minCount = minCount;
        }

        public long getActivityPriceManageId() {
            return activityPriceManageId;
        }

        public void setActivityPriceManageId(long activityPriceManageId) {
            this.activityPriceManageId = activityPriceManageId;
        }
    }
}
