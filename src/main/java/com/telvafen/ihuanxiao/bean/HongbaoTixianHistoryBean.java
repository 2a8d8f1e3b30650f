package com.telvafen.ihuanxiao.bean;

/**
 * One withdrawal of red-packet money. The fields are public and filled directly from the list.
 */
public class HongbaoTixianHistoryBean {
    public String time;
    public String date;
    public String money;
    public String account;
    public int type;
}
