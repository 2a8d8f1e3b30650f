package com.telvafen.ihuanxiao.bean;

/**
 * The latest readings of one cared-for person with the advice on them.
 */
public class HealthProposal extends Result {
    private HealthPro healthPro;
    private CareMenBean healthUser;

    public HealthPro getHealthPro() {
        return healthPro;
    }

    public void setHealthPro(HealthPro healthPro) {
        this.healthPro = healthPro;
    }

    public CareMenBean getHealthUser() {
        return healthUser;
    }

    public void setHealthUser(CareMenBean healthUser) {
        this.healthUser = healthUser;
    }
}
