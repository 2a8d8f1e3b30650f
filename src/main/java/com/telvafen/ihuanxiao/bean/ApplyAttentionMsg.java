/*
 * Lists follow-request messages, each pairing its text, read flag and send time with the other
 * user's follow state in follwPeople. The two status fields are separate: Msg.status tells whether
 * the request is still open, and FollwPeople.status gives the direction of the follow.
 */
package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * The follow-request messages. status is "youxiao" while the request still stands; follwPeople
 * is the other user, whose status "1" means he follows me and "2" that I follow him.
 */
public class ApplyAttentionMsg extends Result {
    private List<Msg> list;

    public List<Msg> getList() {
        return list;
    }

    public void setList(List<Msg> list) {
        this.list = list;
    }

    public class Msg {
        private long Id;
        private String content;
        private boolean read;
        private String sendTime;
        /**
         * status is text, so a check against "youxiao" must use equals; == compares references and
         * can be false even when the text is equal.
         */
        private String status;
        private FollwPeople follwPeople;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public FollwPeople getFollwPeople() {
            return follwPeople;
        }

        public void setFollwPeople(FollwPeople follwPeople) {
            this.follwPeople = follwPeople;
        }
    }

    public class FollwPeople {
        private long Id;
        /**
         * The codes "1" and "2" are Strings too, so compare them with equals, e.g.
         * "1".equals(people.getStatus()), which gives false rather than an error when status is
         * null.
         */
        private String status;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
