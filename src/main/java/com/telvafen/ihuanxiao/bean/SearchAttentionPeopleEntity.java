package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * The user found by a phone number; the first entry is the one shown.
 */
public class SearchAttentionPeopleEntity extends Result {
    private List<Entity> list;

    public List<Entity> getList() {
        return list;
    }

    public void setList(List<Entity> list) {
        this.list = list;
    }

    /**
     * status "1" or "3" means he can be asked to be followed; any other value that he already is.
     */
    public class Entity {
        private String status;
        private String headUrl;
        private String phoneNumber;
        private String nickName;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
