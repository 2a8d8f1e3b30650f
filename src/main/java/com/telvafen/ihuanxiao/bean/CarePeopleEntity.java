/*
 * Carries a list of cared-for people on top of whatever Result supplies; each entry is a nested
 * HealthUser with display details, an int id and three flags. The setter stores the list reference
 * as given and the getter returns that same reference, so changes made through either show up in
 * this object.
 */
package com.telvafen.ihuanxiao.bean;

import java.util.List;

public class CarePeopleEntity extends Result {
    /**
     * Stays null until setHealthUserList runs, so an unset list and an empty list are different
     * states for callers.
     */
    private List<HealthUser> healthUserList;

    public List<HealthUser> getHealthUserList() {
        return healthUserList;
    }

    public void setHealthUserList(List<HealthUser> healthUserList) {
        this.healthUserList = healthUserList;
    }

    /**
     * Non-static inner class, so outside code needs an enclosing CarePeopleEntity to create one.
     * It carries a userUpdate flag that the detail entity's HealthUser lacks.
     */
    public class HealthUser {
        private String appellation;
        private String avatar;
        private String sex;
        private int Id;
        private boolean userUpdate;
        private boolean acquiescent;
        private String phone;
        private boolean binding;
        public void setAppellation(String appellation) {
            this.appellation = appellation;
        }

        public String getAppellation() {
            return appellation;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSex() {
            return sex;
        }

        /**
         * The parameter has the same capitalised name as the field, so this.Id is what makes the
         * assignment reach the field instead of the parameter.
         */
        public void setId(int Id) {
            this.Id = Id;
        }

        public int getId() {
            return Id;
        }

        public boolean isUserUpdate() {
            return userUpdate;
        }

        public void setUserUpdate(boolean userUpdate) {
            this.userUpdate = userUpdate;
        }

        public boolean isBinding() {
            return binding;
        }

        public void setBinding(boolean binding) {
            this.binding = binding;
        }

        public boolean isAcquiescent() {
            return acquiescent;
        }

        public void setAcquiescent(boolean acquiescent) {
            this.acquiescent = acquiescent;
        }
    }
}
