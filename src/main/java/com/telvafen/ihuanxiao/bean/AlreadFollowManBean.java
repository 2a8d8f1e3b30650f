/*
 * Carries the two follower lists of the current user, together with the title, text, icon and link
 * used when inviting others to follow. Both lists share the FollowList type, so whether a follow
 * is confirmed or still waiting is known only from the list an entry sits in, not from any field
 * of the entry.
 */
package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * The people who follow me (yiguanzhuList) and those who ask to (daiguanzhuList), with what
 * inviting others shares.
 */
public class AlreadFollowManBean extends Result {
    /**
     * Both lists are null until set, so code that reads their sizes must check for null first.
     */
    private List<FollowList> yiguanzhuList;
    private List<FollowList> daiguanzhuList;
    /**
     * The four fields from title to shareUrl do not depend on the lists and can be read even when
     * both lists are empty.
     */
    private String title;
    private String shareContent;
    private String iconUrl;
    private String shareUrl;

    public List<FollowList> getYiguanzhuList() {
        return yiguanzhuList;
    }

    public void setYiguanzhuList(List<FollowList> yiguanzhuList) {
        this.yiguanzhuList = yiguanzhuList;
    }

    public List<FollowList> getDaiguanzhuList() {
        return daiguanzhuList;
    }

    public void setDaiguanzhuList(List<FollowList> daiguanzhuList) {
        this.daiguanzhuList = daiguanzhuList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Id is the follow record; memberRemark is my note on the person.
     */
    public class FollowList {
        /**
         * Id is a String here, while AttentionPeopleEntity and ApplyAttentionMsg hold Id as long,
         * so passing one across needs Long.parseLong or String.valueOf.
         */
        private String Id;
        private String memberRemark;
        private String nickName;
        private String phoneNumber;
        private String headUrl;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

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
}
