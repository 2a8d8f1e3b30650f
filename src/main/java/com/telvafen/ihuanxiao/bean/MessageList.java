/*
 * Holds message categories together with five unread counters, on top of whatever Result supplies.
 * Each Category carries an Attributes object with five slots, and each slot holds one Entity with
 * content, send time and id. A category's entries are reached as
 * category.getAttributes().getRedPacketEntity() and the like. The counters are plain ints, and
 * nothing here ties them to the entities. All nested classes are non-static inner classes.
 */
package com.telvafen.ihuanxiao.bean;

import java.util.List;

public class MessageList extends Result {
    /**
     * Null until setCategory runs; the getter returns the stored reference itself.
     */
    private List<Category> category;
    // 是否存在未读的健康报告
    private int healthReportnotRead;
    // 未读红包数量
    private int redPacketnotRead;

    /**
     * Like the two counters above, these are primitive ints that read 0 until set. They correspond
     * by name to the serveOrder, taocan and shenqing slots in Attributes, though this counter is
     * spelled shengqing while that slot is spelled shenqing.
     */
    private int serveOrdernotRead;
    private int taocanMessagenotRead;
    private int shengqingMessagenotRead;

    public int getHealthReportnotRead() {
        return healthReportnotRead;
    }

    public void setHealthReportnotRead(int healthReportnotRead) {
        this.healthReportnotRead = healthReportnotRead;
    }

    public int getRedPacketnotRead() {
        return redPacketnotRead;
    }

    public void setRedPacketnotRead(int redPacketnotRead) {
        this.redPacketnotRead = redPacketnotRead;
    }

    public int getServeOrdernotRead() {
        return serveOrdernotRead;
    }

    public void setServeOrdernotRead(int serveOrdernotRead) {
        this.serveOrdernotRead = serveOrdernotRead;
    }

    public int getTaocanMessagenotRead() {
        return taocanMessagenotRead;
    }

    public void setTaocanMessagenotRead(int taocanMessagenotRead) {
        this.taocanMessagenotRead = taocanMessagenotRead;
    }

    public int getShengqingMessagenotRead() {
        return shengqingMessagenotRead;
    }

    public void setShengqingMessagenotRead(int shengqingMessagenotRead) {
        this.shengqingMessagenotRead = shengqingMessagenotRead;
    }

    public List<Category> getCategory() {
        return category;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public class Category {
        /**
         * Boxed Long, so it can be null, unlike the primitive counters. Unboxing a null Id into a
         * long throws NullPointerException.
         */
        private Long Id;
        private String name;
        private String code;
        /**
         * May be null, and in that case none of the five Entity slots can be reached through this
         * category.
         */
        private Attributes attributes;
        private String fullIconUrl;

        public String getFullIconUrl() {
            return fullIconUrl;
        }

        public void setFullIconUrl(String fullIconUrl) {
            this.fullIconUrl = fullIconUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Long getId() {
            return Id;
        }

        public void setId(Long id) {
            Id = id;
        }

        public Attributes getAttributes() {
            return attributes;
        }

        public void setAttributes(Attributes attributes) {
            this.attributes = attributes;
        }
    }

    /**
     * Five named Entity slots, each null until its setter is called.
     */
    public class Attributes {
        private Entity redPacketEntity;
        private Entity healthReportEntity;
        private Entity serveOrderEntity;
        private Entity taocanEntity;
        private Entity shenqingEntity;

        public Entity getServeOrderEntity() {
            return serveOrderEntity;
        }

        public void setServeOrderEntity(Entity serveOrderEntity) {
            this.serveOrderEntity = serveOrderEntity;
        }

        public Entity getRedPacketEntity() {
            return redPacketEntity;
        }

        public void setRedPacketEntity(Entity redPacketEntity) {
            this.redPacketEntity = redPacketEntity;
        }

        public Entity getHealthReportEntity() {
            return healthReportEntity;
        }

        public void setHealthReportEntity(Entity healthReportEntity) {
            this.healthReportEntity = healthReportEntity;
        }

        public Entity getTaocanEntity() {
            return taocanEntity;
        }

        public void setTaocanEntity(Entity taocanEntity) {
            this.taocanEntity = taocanEntity;
        }

        public Entity getShenqingEntity() {
            return shenqingEntity;
        }

        public void setShenqingEntity(Entity shenqingEntity) {
            this.shenqingEntity = shenqingEntity;
        }
    }


    public class Entity {
        private String content;
        /**
         * The send time is kept as a String, so any ordering or date arithmetic needs parsing
         * first.
         */
        private String sendTime;
        /**
         * Boxed Long like Category.Id, so it can be null.
         */
        private Long Id;

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Long getId() {
            return Id;
        }

        public void setId(Long id) {
            Id = id;
        }
    }
}
