package com.telvafen.ihuanxiao.bean;

/**
 * One picture of the home banner (HomeDefault.lunboList): the picture, its title, and the page a
 * tap opens.
 */
public class Advertisement {
    private String title;
    private String fullPhotoUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFullPhotoUrl() {
        return fullPhotoUrl;
    }

    public void setFullPhotoUrl(String fullPhotoUrl) {
        this.fullPhotoUrl = fullPhotoUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
