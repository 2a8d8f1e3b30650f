/*
 * Carries one project and county as a flat entry for a list grouped by city letter, ordered by
 * compareTo on mTitle alone.
 */
package com.telvafen.ihuanxiao.bean;

/**
 * One served county of a project, flattened from BotainAreaEntity. mTitle is the section letter
 * of the city; entries sort by it, so equal letters sit together.
 */
public class BidAreaEntity implements Comparable<BidAreaEntity> {
    private String phone;
    private String code;
    private String name;
    private String province;
    private String city;
    private String area;
    private String mTitle;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * Orders only by mTitle, using String.compareTo, which compares char values: "B" sorts before
     * "C", and a lowercase "b" sorts after "Z". Equal letters give 0, so a stable sort such as
     * Collections.sort keeps the earlier order of entries within one letter. mTitle must be
     * non-null on both sides, or this throws NullPointerException.
     */
    @Override
    public int compareTo(BidAreaEntity another) {
        return mTitle.compareTo(another.getmTitle());
    }
}
