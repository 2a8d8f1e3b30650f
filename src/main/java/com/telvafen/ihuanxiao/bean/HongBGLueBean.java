package com.telvafen.ihuanxiao.bean;

/**
 * One task of "how to earn red packets". The values are fixed by the constructor; lingquIcon is
 * the same for every row. identify/status come from the row's attributes, code picks the action.
 */
public class HongBGLueBean {

    private String fullIconUrl;

    private String title;

    private String subtitle;

    private String attributes_money;

    private String lingquIcon;

    private String attributes_identify;

    private String attributes_status;

    private String code;

    public HongBGLueBean(String fullIconUrl, String title, String subtitle, String attributes_money, String lingquIcon, String attributes_identify, String attributes_status, String code) {
        this.fullIconUrl = fullIconUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.attributes_money = attributes_money;
        this.lingquIcon = lingquIcon;
        this.attributes_identify = attributes_identify;
        this.attributes_status = attributes_status;
        this.code = code;
    }

    public String getFullIconUrl() {
        return fullIconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAttributes_money() {
        return attributes_money;
    }

    public String getLingquIcon() {
        return lingquIcon;
    }

    public String getAttributes_identify() {
        return attributes_identify;
    }

    public String getAttributes_status() {
        return attributes_status;
    }

    public String getCode() {
        return code;
    }
}
