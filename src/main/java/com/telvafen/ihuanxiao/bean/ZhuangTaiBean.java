package com.telvafen.ihuanxiao.bean;

/**
 * One step of an order's status timeline: when, the status name and code, and its text. The values
 * are fixed by the constructor.
 */
public class ZhuangTaiBean {
    private String zt_operateTime;

    private String zt_name;

    private String zt_code;

    private String zt_remark;

    public ZhuangTaiBean(String zt_operateTime, String zt_name, String zt_code, String zt_remark) {
        this.zt_operateTime = zt_operateTime;
        this.zt_name = zt_name;
        this.zt_code = zt_code;
        this.zt_remark = zt_remark;
    }

    public String getZt_operateTime() {
        return zt_operateTime;
    }

    public String getZt_name() {
        return zt_name;
    }

    public String getZt_code() {
        return zt_code;
    }

    public String getZt_remark() {
        return zt_remark;
    }
}
