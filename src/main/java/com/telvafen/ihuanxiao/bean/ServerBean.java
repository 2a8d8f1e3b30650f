/*
 * Holds one service-list entry as eleven values passed to the constructor and read back through
 * getters, with no setters to change them.
 */
package com.telvafen.ihuanxiao.bean;

/**
 * One service in a service list. The values are fixed by the constructor; the prices are Strings
 * as the server sends them (members pay min_price, others minCountPrice). Search results leave
 * appPhoto, centerPrice, buyCount and summary null.
 */
public class ServerBean {
    private String serveId;

    private String name;

    private String appPhoto;

    private String centerPrice;

    private String buyCount;

    /**
     * The field keeps the spelling activityStauts, and its getter is isActivityStauts.
     */
    private boolean activityStauts;

    private String summary;

    /**
     * Prices are text, so arithmetic needs parsing first; Double.parseDouble("12.50") gives 12.5.
     * centerPrice is null for search results, and Double.parseDouble(null) throws
     * NullPointerException, so check it before parsing.
     */
    private String min_price;

    private String minCountPrice;

    private String marketPrice;

    private int minCount;

    /**
     * Eleven positional arguments, eight of them Strings, in field order. A swapped pair of String
     * arguments compiles without any warning, so keep call sites in this order.
     */
    public ServerBean(String serveId, String name, String appPhoto, String centerPrice, String buyCount, boolean activityStauts, String summary, String min_price, String minCountPrice, String marketPrice, int minCount) {
        this.serveId = serveId;
        this.name = name;
        this.appPhoto = appPhoto;
        this.centerPrice = centerPrice;
        this.buyCount = buyCount;
        this.activityStauts = activityStauts;
        this.summary = summary;
        this.min_price = min_price;
        this.minCountPrice = minCountPrice;
        this.marketPrice = marketPrice;
        this.minCount = minCount;
    }

    public String getServeId() {
        return serveId;
    }

    public String getName() {
        return name;
    }

    public String getAppPhoto() {
        return appPhoto;
    }

    public String getCenterPrice() {
        return centerPrice;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public boolean isActivityStauts() {
        return activityStauts;
    }

    public String getSummary() {
        return summary;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getMinCountPrice() {
        return minCountPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public int getMinCount() {
        return minCount;
    }
}
