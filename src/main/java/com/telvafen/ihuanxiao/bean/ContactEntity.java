package com.telvafen.ihuanxiao.bean;

/**
 * One phone-book contact in the contact picker. firstLetter is its group letter, A-Z or "#";
 * entries sort by it, "#" after the letters, and equal letters keep their order.
 */
public class ContactEntity implements Comparable<ContactEntity> {
    private String name;
    private String sortKey;
    private String phoneNumber;
    private String firstLetter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    @Override
    public int compareTo(ContactEntity another) {
        if (firstLetter.equals(another.getFirstLetter())) {
            return 0;
        } else if ("#".equals(firstLetter)) {
            return 1;
        } else if ("#".equals(another.getFirstLetter())) {
            return -1;
        }
        return firstLetter.compareTo(another.getFirstLetter());
    }
}
