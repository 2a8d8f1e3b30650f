/*
 * Holds one answer that lists services: the category header sits in entity and the services in
 * list, and a screen can fill the whole object and pass it on. Entity and Service are non-static
 * inner classes, so each instance keeps a hidden reference to the ServiceInfo that made it and can
 * only be created from one, as info.new Service(). Nothing here checks or converts values; each
 * getter returns exactly what was set.
 */
package com.telvafen.ihuanxiao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The services of a category or an activity, with the category's name and remark. It can travel in
 * an Intent, so it and its parts are Serializable.
 */
public class ServiceInfo extends Result implements Serializable {
    /**
     * Null until set, so getEntity().getName() throws a NullPointerException instead of returning
     * null while no header has been set.
     */
    private Entity entity;
    /**
     * Null, not empty, until set, so callers that iterate it need a null check first.
     */
    private List<Service> list;

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public List<Service> getList() {
        return list;
    }

    public void setList(List<Service> list) {
        this.list = list;
    }

    /**
     * Serializing an Entity or a Service also writes its enclosing ServiceInfo, list included,
     * through the hidden outer reference.
     */
    public class Entity implements Serializable {
        private String name;
        private String remark;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Prices are Strings as the server sends them; members pay min_price, others minCountPrice.
     * summary describes the running activity when activityStauts is true.
     */
    public class Service implements Serializable {
        private String Id;
        private String name;
        private String fullAppPhoto;
        private String centerPrice;
        private String buyCount;
        private boolean activityStauts;
        private String summary;
        private String min_price;
        private String minCountPrice;
        private String marketPrice;
        /**
         * Stays 0 until set, just as activityStauts stays false; unlike the price fields it is an
         * int, so comparing it needs no parsing.
         */
        private int minCount;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            // The field is named Id with a capital letter, while the accessors are still getId and
            // setId.
            Id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFullAppPhoto() {
            return fullAppPhoto;
        }

        public void setFullAppPhoto(String fullAppPhoto) {
            this.fullAppPhoto = fullAppPhoto;
        }

        public String getCenterPrice() {
            return centerPrice;
        }

        public void setCenterPrice(String centerPrice) {
            this.centerPrice = centerPrice;
        }

        public String getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(String buyCount) {
            this.buyCount = buyCount;
        }

        public boolean isActivityStauts() {
            return activityStauts;
        }

        public void setActivityStauts(boolean activityStauts) {
            this.activityStauts = activityStauts;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public String getMinCountPrice() {
            return minCountPrice;
        }

        public void setMinCountPrice(String minCountPrice) {
            this.minCountPrice = minCountPrice;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public int getMinCount() {
            return minCount;
        }

        public void setMinCount(int minCount) {
            this.minCount = minCount;
        }
    }
}
