/*
 * Adds a level name and a bought-product flag to whatever Result supplies. boughtProduct reads
 * false and levelName reads null until they are set.
 */
package com.telvafen.ihuanxiao.bean;

public class MemberInfo extends Result {
    private String levelName;

    private boolean boughtProduct;

    public boolean isBoughtProduct() {
        return boughtProduct;
    }

    public void setBoughtProduct(boolean boughtProduct) {
        this.boughtProduct = boughtProduct;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
