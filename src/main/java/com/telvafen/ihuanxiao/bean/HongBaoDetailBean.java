package com.telvafen.ihuanxiao.bean;

/**
 * One red-packet record. The fields are public and filled directly from the record list.
 */
public class HongBaoDetailBean {
    public String money2;
    public String title;
    public String recordTime;
    public int type;
}
