package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * The cared-for people of the account, as the health-suggestion screen reads them. The entries
 * have the shape of healthUserList that the care-people picker reads, so they are CareMenBeans.
 */
public class HealthSuggest extends Result {
    private List<CareMenBean> healthUserList;

    public List<CareMenBean> getHealthUserList() {
        return healthUserList;
    }

    public void setHealthUserList(List<CareMenBean> healthUserList) {
        this.healthUserList = healthUserList;
    }
}
