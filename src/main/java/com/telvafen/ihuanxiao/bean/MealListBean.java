/*
 * Holds one meal entry. All ten values are passed to the constructor and read back through
 * getters. The class has no setters, so the constructor is the only place shown where its fields
 * are assigned. It is Serializable.
 */
package com.telvafen.ihuanxiao.bean;

import java.io.Serializable;

public class MealListBean implements Serializable {

    private String summary;

    /**
     * Prices and buyCount are Strings, so any numeric use needs parsing by the caller.
     */
    private String marketPrice;

    private String code;

    private String buyCount;

    private String name;

    private String taocanPrice;

    private String appPhoto;

    private boolean activityStauts;

    private String mealID;

    private String content;

    /**
     * Arguments are positional and nine of the ten are Strings, so swapping two of them still
     * compiles. activityStauts is the eighth argument, between appPhoto and mealID.
     */
    public MealListBean(String summary, String marketPrice, String code, String buyCount, String name, String taocanPrice, String appPhoto, boolean activityStauts, String mealID, String content) {
        this.summary = summary;
        this.marketPrice = marketPrice;
        this.code = code;
        this.buyCount = buyCount;
        this.name = name;
        this.taocanPrice = taocanPrice;
        this.appPhoto = appPhoto;
        this.activityStauts = activityStauts;
        this.mealID = mealID;
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getCode() {
        return code;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public String getName() {
        return name;
    }

    public String getTaocanPrice() {
        return taocanPrice;
    }

    public String getAppPhoto() {
        return appPhoto;
    }

    public boolean isActivityStauts() {
        return activityStauts;
    }

    public String getMealID() {
        return mealID;
    }

    public String getContent() {
        return content;
    }
}
