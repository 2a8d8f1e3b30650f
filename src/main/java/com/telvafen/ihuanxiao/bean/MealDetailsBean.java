package com.telvafen.ihuanxiao.bean;

import java.io.Serializable;

/**
 * One service of a package being bought. The list goes to the order confirmation under "meallist",
 * so it is Serializable. The values are fixed by the constructor; jkzxPrice is the members'
 * discount as text.
 */
public class MealDetailsBean implements Serializable {
    private String serveName;

    private String optionName;

    private String amount;

    private String taocanType;

    private String taocanText;

    private String taocanTextCode;

    private String jkzxPrice;

    public MealDetailsBean(String serveName, String optionName, String amount, String taocanType, String taocanText, String taocanTextCode, String jkzxPrice) {
        this.serveName = serveName;
        this.optionName = optionName;
        this.amount = amount;
        this.taocanType = taocanType;
        this.taocanText = taocanText;
        this.taocanTextCode = taocanTextCode;
        this.jkzxPrice = jkzxPrice;
    }

    public String getServeName() {
        return serveName;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getAmount() {
        return amount;
    }

    public String getTaocanType() {
        return taocanType;
    }

    public String getTaocanText() {
        return taocanText;
    }

    public String getTaocanTextCode() {
        return taocanTextCode;
    }

    public String getJkzxPrice() {
        return jkzxPrice;
    }
}
