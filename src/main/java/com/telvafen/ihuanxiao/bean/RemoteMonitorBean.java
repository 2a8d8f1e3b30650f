/*
 * Holds the five display values of one monitor service, given once to the constructor and read
 * back through getters; there are no setters.
 */
package com.telvafen.ihuanxiao.bean;

/**
 * One blood-pressure-monitor service; ycjx_url is the page it is ordered on. The values are fixed
 * by the constructor.
 */
public class RemoteMonitorBean {
    private String ycjx_name;

    private String ycjx_content;

    private String ycjx_fullAppPhoto;

    private String ycjx_url;

    private String ycjx_Id;

    /**
     * All five parameters are Strings in field order, so swapped arguments compile without any
     * error. ycjx_Id is a String too.
     */
    public RemoteMonitorBean(String ycjx_name, String ycjx_content, String ycjx_fullAppPhoto, String ycjx_url, String ycjx_Id) {
        this.ycjx_name = ycjx_name;
        this.ycjx_content = ycjx_content;
        this.ycjx_fullAppPhoto = ycjx_fullAppPhoto;
        this.ycjx_url = ycjx_url;
        this.ycjx_Id = ycjx_Id;
    }

    public String getYcjx_name() {
        return ycjx_name;
    }

    public String getYcjx_content() {
        return ycjx_content;
    }

    public String getYcjx_fullAppPhoto() {
        return ycjx_fullAppPhoto;
    }

    public String getYcjx_url() {
        return ycjx_url;
    }

    public String getYcjx_Id() {
        return ycjx_Id;
    }
}
