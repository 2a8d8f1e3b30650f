package com.telvafen.ihuanxiao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One person I follow and the cared-for people (roles) he shares with me.
 */
public class AttentionPeopleDetailEntity extends Result {
    private Entity entity;
    private List<RoleEntity> list;

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public List<RoleEntity> getList() {
        return list;
    }

    public void setList(List<RoleEntity> list) {
        this.list = list;
    }

    public class Entity {
        private String headUrl;
        /**
         * The note and phone are named attentionRemark and mobilePhone, as in
         * AttentionPeopleEntity.AttentionPeople, not memberRemark and phoneNumber as in the
         * follower beans.
         */
        private String attentionRemark;
        private String mobilePhone;
        private String nickName;

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getAttentionRemark() {
            return attentionRemark;
        }

        public void setAttentionRemark(String attentionRemark) {
            this.attentionRemark = attentionRemark;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    /**
     * One shared role. It goes to the role screen under "extras:my_attention_role", so it is
     * Serializable. Id is the health user's id; roleRecordId the record of the sharing.
     */
    public class RoleEntity implements Serializable {
        /**
         * Id is an int here, unlike the long ids of AttentionDetails.UserInfo and
         * AttentionPeopleEntity.AttentionPeople, so values above 2147483647 do not fit.
         */
        private int Id;
        private String roleRecordId;
        private String appellation;
        private String roleRemark;
        private String avatar;
        /**
         * sex is plain text and is not checked against any fixed set of values here.
         */
        private String sex;
        /**
         * recordNew starts false, so a role whose answer leaves it unset reads as having nothing
         * new.
         */
        private boolean recordNew;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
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

        public String getRoleRemark() {
            return roleRemark;
        }

        public void setRoleRemark(String roleRemark) {
            this.roleRemark = roleRemark;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public boolean isRecordNew() {
            return recordNew;
        }

        public void setRecordNew(boolean recordNew) {
            this.recordNew = recordNew;
        }
    }
}
