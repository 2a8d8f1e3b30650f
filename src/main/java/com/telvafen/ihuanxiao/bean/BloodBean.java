package com.telvafen.ihuanxiao.bean;

/**
 * One blood-pressure reading as the chart draws it. The values are Strings and are parsed as
 * numbers where they are drawn; "0" means no reading.
 */
public class BloodBean {
    private String sendTime;
    private String heartRate;
    private String highBlood;
    private String lowBlood;
    private String resultCode;

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getHighBlood() {
        return highBlood;
    }

    public void setHighBlood(String highBlood) {
        this.highBlood = highBlood;
    }

    public String getLowBlood() {
        return lowBlood;
    }

    public void setLowBlood(String lowBlood) {
        this.lowBlood = lowBlood;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
