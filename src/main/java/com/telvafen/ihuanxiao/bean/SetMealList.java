/*
 * Wraps the list of packages the account has bought. Each SetMeal row is a plain holder of one
 * package's data, with a getter and a setter for every field. SetMeal is a non-static inner class,
 * so a row is made from an existing instance, as mealList.new SetMeal().
 */
package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * The packages the account has bought.
 */
public class SetMealList extends Result {
    /**
     * Null until set, so callers need a null check before they iterate it.
     */
    private List<SetMeal> list;

    public List<SetMeal> getList() {
        return list;
    }

    public void setList(List<SetMeal> list) {
        this.list = list;
    }

    /**
     * appColor is the card colour as "#rrggbb"; status is "youxiao", "yiyongwan" or "yidaoqi".
     */
    public class SetMeal {
        private String name;
        private String maturityTime;
        private String taocanNumber;
        /**
         * leftAmount and totalAmount are separate ints that both start at 0; nothing here keeps
         * leftAmount within totalAmount.
         */
        private int leftAmount;
        private int totalAmount;
        private String appColor;
        /**
         * A plain String, so a check must match the exact spelling, case included.
         */
        private String status;
        private String orderNumber;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMaturityTime() {
            return maturityTime;
        }

        public void setMaturityTime(String maturityTime) {
            this.maturityTime = maturityTime;
        }

        public String getTaocanNumber() {
            return taocanNumber;
        }

        public void setTaocanNumber(String taocanNumber) {
            this.taocanNumber = taocanNumber;
        }

        public int getLeftAmount() {
            return leftAmount;
        }

        public void setLeftAmount(int leftAmount) {
            this.leftAmount = leftAmount;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getAppColor() {
            return appColor;
        }

        public void setAppColor(String appColor) {
            this.appColor = appColor;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }
    }
}
