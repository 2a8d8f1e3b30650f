package com.telvafen.ihuanxiao.bean;

import java.io.Serializable;

/**
 * One cared-for person as the pickers hold it (an entry of healthUserList). It travels in Intents
 * under "listmens", so it is Serializable. Id and binding are Strings like DefaulHealthBean's.
 */
public class CareMenBean implements Serializable {
    private String Id;
    private String appellation;
    private String avatar;
    private String sex;
    private boolean acquiescent;
    private String phone;
    // "true" when the person has a bound blood-pressure meter
    private String binding;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAppellation() {
        return appellation;
    }

    public void setAppellation(String appellation) {
        this.appellation = appellation;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isAcquiescent() {
        return acquiescent;
    }

    public void setAcquiescent(boolean acquiescent) {
        this.acquiescent = acquiescent;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }
}
