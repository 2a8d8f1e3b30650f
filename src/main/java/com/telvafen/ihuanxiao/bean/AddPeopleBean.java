package com.telvafen.ihuanxiao.bean;

/**
 * One preset role. added is not sent by the server: the add screen sets it for roles the user
 * already has.
 */
public class AddPeopleBean {
    private String role;
    private String sex;
    private String photoUrl;
    private boolean added;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
