/*
 * Pairs the profile of one follower (Entity: my note, nickname, phone and portrait) with list, my
 * cared-for people, each marked with whether this follower is shut out. Each entry carries both
 * its health-user id and its sharing-record id, so a caller can name either one when acting on it.
 */
package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * One person who follows me, and which of my cared-for people he may see.
 */
public class AttentionDetails extends Result {
    private Entity entity;
    private List<UserInfo> list;

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public List<UserInfo> getList() {
        return list;
    }

    public void setList(List<UserInfo> list) {
        this.list = list;
    }

    public class Entity {
        private String memberRemark;
        private String nickName;
        private String phoneNumber;
        private String headUrl;

        public String getMemberRemark() {
            return memberRemark;
        }

        public void setMemberRemark(String memberRemark) {
            this.memberRemark = memberRemark;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }
    }

    /**
     * One of my cared-for people; notAllow is true when the follower may not see him. Id is the
     * health user's id; roleRecordId the record of the sharing.
     */
    public class UserInfo {
        /**
         * Id is a long here, but AttentionPeopleDetailEntity.RoleEntity keeps its Id as an int, so
         * moving a value across needs a narrowing cast, and values above 2147483647 do not fit.
         */
        private long Id;
        private String roleRecordId;
        private String appellation;
        private String avatar;
        /**
         * notAllow starts false, so until it is set the person counts as visible to the follower.
         */
        private boolean notAllow;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public String getRoleRecordId() {
            return roleRecordId;
        }

        public void setRoleRecordId(String roleRecordId) {
            this.roleRecordId = roleRecordId;
        }

        public String getAppellation() {
            return appellation;
        }

        public void setAppellation(String appellation) {
            this.appellation = appellation;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean isNotAllow() {
            return notAllow;
        }

        public void setNotAllow(boolean notAllow) {
            this.notAllow = notAllow;
        }
    }
}
