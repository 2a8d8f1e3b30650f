package com.telvafen.ihuanxiao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One bought package: its name and number, the help page, and the services it holds. Entity and
 * SetMealContent go to the booking screen in Intents; they are non-static inner classes (made as
 * details.new Entity()), so the whole bean is Serializable.
 */
public class SetMealDetails extends Result implements Serializable {
    private Entity entity;
    private String taocanHelpUrl;
    private List<SetMealContent> taocanContent;

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public String getTaocanHelpUrl() {
        return taocanHelpUrl;
    }

    public void setTaocanHelpUrl(String taocanHelpUrl) {
        this.taocanHelpUrl = taocanHelpUrl;
    }

    public List<SetMealContent> getTaocanContent() {
        return taocanContent;
    }

    public void setTaocanContent(List<SetMealContent> taocanContent) {
        this.taocanContent = taocanContent;
    }

    public class Entity implements Serializable {
        private String name;
        private String taocanNumber;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTaocanNumber() {
            return taocanNumber;
        }

        public void setTaocanNumber(String taocanNumber) {
            this.taocanNumber = taocanNumber;
        }
    }

    /**
     * One service of the package. taocanType "youfuwu" is a bookable service, "wufuwu" a text-only
     * item (taocanText, taocanTextContent); status is "youxiao", "yiyongwan" or "yidaoqi". The
     * first service may be booked doServeFirstTime hours from now, the last doServeLastDays days
     * from now. all is not sent: it keeps whether the row's text is expanded.
     */
    public class SetMealContent implements Serializable {
        private String serveName;
        private String optionName;
        private double doServeFirstTime;
        private double doServeLastDays;
        private long serveId;
        private long optionId;
        private String status;
        private int leftAmount;
        private int totalAmount;
        private String taocanType;
        private String content;
        private String taocanText;
        private String taocanTextContent;
        private boolean all;

        public String getServeName() {
            return serveName;
        }

        public void setServeName(String serveName) {
            this.serveName = serveName;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public double getDoServeFirstTime() {
            return doServeFirstTime;
        }

        public void setDoServeFirstTime(double doServeFirstTime) {
            this.doServeFirstTime = doServeFirstTime;
        }

        public double getDoServeLastDays() {
            return doServeLastDays;
        }

        public void setDoServeLastDays(double doServeLastDays) {
            this.doServeLastDays = doServeLastDays;
        }

        public long getServeId() {
            return serveId;
        }

        public void setServeId(long serveId) {
            this.serveId = serveId;
        }

        public long getOptionId() {
            return optionId;
        }

        public void setOptionId(long optionId) {
            this.optionId = optionId;
        }

        public String getStatus() {
            return status;
        }

        public int getLeftAmount() {
            return leftAmount;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public String getTaocanType() {
            return taocanType;
        }

        public String getContent() {
            return content;
        }

        public String getTaocanText() {
            return taocanText;
        }

        public String getTaocanTextContent() {
            return taocanTextContent;
        }

        public boolean isAll() {
            return all;
        }

        public void setAll(boolean all) {
            this.all = all;
        }
    }
}
