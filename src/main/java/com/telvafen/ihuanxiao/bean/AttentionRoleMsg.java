package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * What a follower may see of one of my cared-for people: one entry per item, in the order phone,
 * file, data, report.
 */
public class AttentionRoleMsg extends Result {
    private HealhUser healhUser;
    private List<RoleInfo> list;

    public HealhUser getHealhUser() {
        return healhUser;
    }

    public void setHealhUser(HealhUser healhUser) {
        this.healhUser = healhUser;
    }

    public List<RoleInfo> getList() {
        return list;
    }

    public void setList(List<RoleInfo> list) {
        this.list = list;
    }

    public class HealhUser {
        private String appellation;
        private String avatar;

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
    }

    /**
     * type is "mobilephone", "archives", "healthData" or "report"; isNotAllow is true when the
     * item is hidden.
     */
    public class RoleInfo {
        private String type;
        private boolean isNotAllow;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean getIsNotAllow() {
            return isNotAllow;
        }

        public void setIsNotAllow(boolean isNotAllow) {
            this.isNotAllow = isNotAllow;
        }
    }
}
