package com.telvafen.ihuanxiao.bean;

/**
 * One message, either a row of the local message databases (the first eight values, by column)
 * or an item of a server message list. ddxx tells which list an item came from ("ddxx" orders,
 * "hbxx" red packets, "jkxx" health reports, "tcxx" packages, "apply" follow requests); rows of
 * the databases leave it null. read is the text "true" or "false"; the category rows that carry
 * id -10 hold their unread count in it instead.
 */
public class MsgBean {
    private int id;
    private String msg_id;
    private String icon;
    private String name;
    private String code;
    private String content;
    private String send_time;
    private String read;
    private String type;
    private String orderNumber;
    private String ddxx;
    private String seekreport;
    private String sharetitle;
    private String shareicon;
    private String sharecontent;
    private String shareurl;

    public MsgBean() {
    }

    public MsgBean(int id, String msg_id, String icon, String name, String code, String content, String send_time, String read) {
        this.id = id;
        this.msg_id = msg_id;
        this.icon = icon;
        this.name = name;
        this.code = code;
        this.content = content;
        this.send_time = send_time;
        this.read = read;
    }

    public int getId() {
        return id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getDdxx() {
        return ddxx;
    }

    public void setDdxx(String ddxx) {
        this.ddxx = ddxx;
    }

    public String getSeekreport() {
        return seekreport;
    }

    public void setSeekreport(String seekreport) {
        this.seekreport = seekreport;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getShareicon() {
        return shareicon;
    }

    public void setShareicon(String shareicon) {
        this.shareicon = shareicon;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
