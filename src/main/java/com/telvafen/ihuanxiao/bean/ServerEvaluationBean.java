/*
 * Holds one service review as six Strings set by the constructor and read through getters; there
 * are no setters.
 */
package com.telvafen.ihuanxiao.bean;

/**
 * One review of a service, with the reviewing member's avatar, phone and name. The values are
 * fixed by the constructor.
 */
public class ServerEvaluationBean {
    private String avatarUrl;

    private String mobilePhone;

    /**
     * score is text, for example "4.5"; parse it (Float.parseFloat gives 4.5f) before using it as
     * a number.
     */
    private String score;

    private String content;

    private String evaluateDate;

    private String name;

    public ServerEvaluationBean(String avatarUrl, String mobilePhone, String score, String content, String evaluateDate, String name) {
        this.avatarUrl = avatarUrl;
        this.mobilePhone = mobilePhone;
        this.score = score;
        this.content = content;
        this.evaluateDate = evaluateDate;
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getEvaluateDate() {
        return evaluateDate;
    }

    public String getName() {
        return name;
    }
}
