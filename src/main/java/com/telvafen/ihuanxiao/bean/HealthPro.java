/*
 * Holds plain values with no Result base. HealthProposal wraps it together with the person the
 * readings belong to.
 */
package com.telvafen.ihuanxiao.bean;

/**
 * Latest readings (0 when there is none) and the advice texts: jy advice, wx reminder, yd sport,
 * ys diet.
 */
public class HealthPro {
    /**
     * The readings are ints, so an unset reading stays at 0, the same as "no reading".
     */
    private int heartRate;
    private int highBlood;
    private int lowBlood;
    /**
     * The advice texts stay null until set, so screens that show them need a null check.
     */
    private String jyMessage;
    private String wxMessage;
    private String ydMessage;
    private String ysMessage;

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getHighBlood() {
        return highBlood;
    }

    public void setHighBlood(int highBlood) {
        this.highBlood = highBlood;
    }

    public int getLowBlood() {
        return lowBlood;
    }

    public void setLowBlood(int lowBlood) {
        this.lowBlood = lowBlood;
    }

    public String getJyMessage() {
        return jyMessage;
    }

    public void setJyMessage(String jyMessage) {
        this.jyMessage = jyMessage;
    }

    public String getWxMessage() {
        return wxMessage;
    }

    public void setWxMessage(String wxMessage) {
        this.wxMessage = wxMessage;
    }

    public String getYdMessage() {
        return ydMessage;
    }

    public void setYdMessage(String ydMessage) {
        this.ydMessage = ydMessage;
    }

    public String getYsMessage() {
        return ysMessage;
    }

    public void setYsMessage(String ysMessage) {
        this.ysMessage = ysMessage;
    }
}
