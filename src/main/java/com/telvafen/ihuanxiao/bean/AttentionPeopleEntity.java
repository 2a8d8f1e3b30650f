/*
 * Lists the people the current user follows, each with portrait, nickname, phone, my note and a
 * news flag.
 */
package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * The people I follow.
 */
public class AttentionPeopleEntity extends Result {
    private List<AttentionPeople> list;

    public List<AttentionPeople> getList() {
        return list;
    }

    public void setList(List<AttentionPeople> list) {
        this.list = list;
    }

    /**
     * attentionRemark is my note on the person; followRedPoint marks news in what they share.
     */
    public class AttentionPeople {
        /**
         * This person's Id is a long, while AlreadFollowManBean.FollowList keeps its Id as a
         * String, so moving an id between them needs String.valueOf or Long.parseLong.
         */
        private long Id;
        private String headUrl;
        private String nickName;
        private String attentionRemark;
        private String mobilePhone;
        /**
         * followRedPoint starts false, and nothing in this bean resets it; it changes only through
         * setFollowRedPoint.
         */
        private boolean followRedPoint;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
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

        public boolean isFollowRedPoint() {
            return followRedPoint;
        }

        public void setFollowRedPoint(boolean followRedPoint) {
            this.followRedPoint = followRedPoint;
        }
    }
}
