/*
 * A read-only row for one week in the blood-pressure history. It holds the measured values and
 * analysis text, a link to the detail page, and the title, icon, text and link used when sharing.
 * It is not Serializable, so it cannot itself travel as an Intent extra.
 */
package com.telvafen.ihuanxiao.bean;

/**
 * One week of blood-pressure data in the history list. The values are fixed by the constructor;
 * the share fields feed NewsActivity.
 */
public class WeekDataBean {

    private String updateDate;

    private String analysisResult;

    private String bloodValue;

    private String heartRate;

    private String messageResult;

    private String detailUrl;

    private String title;

    private String iconUrl;

    private String shareContent;

    private String shareURL;

    /**
     * Ten String parameters in a fixed order, so swapping two still compiles; the order is date,
     * analysis, blood value, heart rate, message, detail link, title, icon, share content, share
     * link.
     */
    public WeekDataBean(String updateDate, String analysisResult, String bloodValue, String heartRate, String messageResult, String detailUrl, String title, String iconUrl, String shareContent, String shareURL) {
        this.updateDate = updateDate;
        this.analysisResult = analysisResult;
        this.bloodValue = bloodValue;
        this.heartRate = heartRate;
        this.messageResult = messageResult;
        this.detailUrl = detailUrl;
        this.title = title;
        this.iconUrl = iconUrl;
        this.shareContent = shareContent;
        this.shareURL = shareURL;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getAnalysisResult() {
        return analysisResult;
    }

    public String getBloodValue() {
        return bloodValue;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getMessageResult() {
        return messageResult;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareURL() {
        return shareURL;
    }
}
