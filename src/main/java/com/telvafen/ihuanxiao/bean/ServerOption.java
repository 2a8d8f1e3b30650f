/*
 * Holds one service option with its count limits, member and non-member prices, detail text,
 * activity price id and the count being chosen. Each field has a plain getter and setter, except
 * changeCount, which has only a setter.
 */
package com.telvafen.ihuanxiao.bean;

/**
 * One option of a service, as the order screen keeps it. The prices are formatted Strings such as
 * "1,234.00"; minOptionPrice and optionPrice are the member (365) prices, minCountPrice and price
 * the others'. changeCount is the running count, starting at minCount.
 */
public class ServerOption {
    /**
     * Id is a String here, while OrderEntity.ServeOption keeps its Id as a long.
     */
    private String Id;
    private String name;
    private int minCount;
    private int maxCount;
    /**
     * Formatted prices cannot be parsed directly: Double.parseDouble("1,234.00") throws
     * NumberFormatException. Strip the comma first, giving "1234.00", which parses to 1234.0.
     */
    private String minCountPrice;
    private String price;
    private String marketPrice;
    private String servicedetail;
    private String minOptionPrice;
    private String optionPrice;
    /**
     * A long that stays 0 unless setActivityPriceManageId is called.
     */
    private long activityPriceManageId;
    /**
     * Nothing in this class keeps changeCount between minCount and maxCount; setChangeCount stores
     * any int.
     */
    private int changeCount;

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

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getMinCountPrice() {
        return minCountPrice;
    }

    public void setMinCountPrice(String minCountPrice) {
        this.minCountPrice = minCountPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getServicedetail() {
        return servicedetail;
    }

    public void setServicedetail(String servicedetail) {
        this.servicedetail = servicedetail;
    }

    public String getMinOptionPrice() {
        return minOptionPrice;
    }

    public void setMinOptionPrice(String minOptionPrice) {
        this.minOptionPrice = minOptionPrice;
    }

    public String getOptionPrice() {
        return optionPrice;
    }

    public void setOptionPrice(String optionPrice) {
        this.optionPrice = optionPrice;
    }

    public long getActivityPriceManageId() {
        return activityPriceManageId;
    }

    public void setActivityPriceManageId(long activityPriceManageId) {
        this.activityPriceManageId = activityPriceManageId;
    }

    /**
     * The only accessor for changeCount; there is no getter, so the value cannot be read back from
     * this class.
     */
    public void setChangeCount(int changeCount) {
        this.changeCount = changeCount;
    }
}
