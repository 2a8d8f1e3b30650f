/*
 * A read-only holder of the six Strings a news page needs, covering both what the page loads and
 * shows and what it shares.
 */
package com.telvafen.ihuanxiao.bean;

import java.io.Serializable;

/**
 * What NewsActivity shows and shares, handed over under "extras:share_news_bean". The values are
 * fixed by the constructor; any of them may be null.
 */
public class ShareBean implements Serializable {

    private String imageUrl;

    /**
     * Kept apart from shareUrl, so the page shown and the link shared can differ.
     */
    private String resultUrl;

    private String titleName;

    private String shareTitle;

    private String shareContent;

    private String shareUrl;

    /**
     * All six parameters are Strings, so passing two in the wrong order still compiles; the order
     * is image, result link, title, share title, share content, share link.
     */
    public ShareBean(String imageUrl, String resultUrl, String titleName, String shareTitle, String shareContent, String shareUrl) {
        this.imageUrl = imageUrl;
        this.resultUrl = resultUrl;
        this.titleName = titleName;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
