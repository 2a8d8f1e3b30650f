package com.telvafen.ihuanxiao.bean;

/**
 * What booking a package's service once more needs: the service and option of the earlier order
 * and its booking window.
 */
public class AgainPackageOrderEntity extends Result {
    private Entity entity;

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    /**
     * The first service may be booked doServeFirstTime hours from now, the last doServeLastDays
     * days from now.
     */
    public class Entity {
        private String serveName;
        private String optionName;
        private long serveId;
        private long optionId;
        private double doServeFirstTime;
        private double doServeLastDays;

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
    }
}
