/*
 * Holds one month's history page link and the four values sent when the month is shared. These are
 * plain text fields, set and read one by one.
 */
package com.telvafen.ihuanxiao.bean;

/**
 * One month of blood-pressure history: the page to show and what sharing it sends.
 */
public class HistoryData extends Result {
    /**
     * The page address is kept apart from shareUrl, so the page shown and the link shared can
     * differ.
     */
    private String monthDetailUrl;
    private String title;
    private String shareContent;
    private String iconUrl;
    /**
     * The link sent when sharing. It is separate from the page address above.
     */
    private String shareUrl;

    public String getMonthDetailUrl() {
        return monthDetailUrl;
    }

    public void setMonthDetailUrl(String monthDetailUrl) {
        this.monthDetailUrl = monthDetailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
