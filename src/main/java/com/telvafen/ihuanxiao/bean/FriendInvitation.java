/*
 * Holds the title, message, image and links used to share an invitation, plus a success flag, all
 * with plain accessors. It does not extend Result, so success is a field of its own rather than an
 * inherited one.
 */
package com.telvafen.ihuanxiao.bean;

public class FriendInvitation {
    /**
     * All string fields start as null, and nothing in this class checks or fills them before they
     * are returned.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareMessage;
    /**
     * Primitive boolean, so it reads false until setSuccess(true) is called.
     */
    private boolean success;
    private String sharePhoto;
    private String showUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getSharePhoto() {
        return sharePhoto;
    }

    public void setSharePhoto(String sharePhoto) {
        this.sharePhoto = sharePhoto;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
