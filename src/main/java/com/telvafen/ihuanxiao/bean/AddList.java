package com.telvafen.ihuanxiao.bean;

import java.io.Serializable;

/**
 * One delivery address: orderaddrid is its id, userName the contact, street the area label, area
 * the county, address the full text, and acquiescent "true" for the default address. It is handed
 * back to the order screens as the "AddList" extra, so it is Serializable. The values are fixed by
 * the constructor; an address built from a default-address answer keeps only address, contact and
 * phone.
 */
public class AddList implements Serializable {
    private String orderaddrid;

    private String address;

    private String userName;

    private String street;

    private String province;

    private String city;

    private String area;

    private String detail;

    private String mobilePhone;

    private String acquiescent;

    public AddList(String orderaddrid, String address, String userName, String street, String province, String city, String area, String detail, String mobilePhone, String acquiescent) {
        this.orderaddrid = orderaddrid;
        this.address = address;
        this.userName = userName;
        this.street = street;
        this.province = province;
        this.city = city;
        this.area = area;
        this.detail = detail;
        this.mobilePhone = mobilePhone;
        this.acquiescent = acquiescent;
    }

    public String getOrderaddrid() {
        return orderaddrid;
    }

    public String getAddress() {
        return address;
    }

    public String getUserName() {
        return userName;
    }

    public String getStreet() {
        return street;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getDetail() {
        return detail;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getAcquiescent() {
        return acquiescent;
    }
}
