/*
 * Holds four string values for one person (Id, appellation, avatar and binding) with plain
 * accessors. It is Serializable, so its serialized form is made of these four fields.
 */
package com.telvafen.ihuanxiao.bean;

import java.io.Serializable;

public class DefaulHealthBean implements Serializable {
    /**
     * Every field starts as an empty string rather than null, though any setter can still store
     * null.
     */
    private String Id = "";

    private String appellation = "";

    private String avatar = "";

    /**
     * binding is a String here, unlike the boolean binding field in both HealthUser classes.
     */
    private String binding = "";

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

    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }
}
