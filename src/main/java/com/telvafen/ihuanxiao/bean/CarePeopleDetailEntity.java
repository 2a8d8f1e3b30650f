/*
 * Carries one cared-for person as a nested HealthUser plus six boolean flags, on top of whatever
 * Result supplies. Every member is a plain getter or setter with no logic, so nothing ties the
 * flags to each other or to the person. Flags that were never set read as false, and healthUser
 * stays null until setHealthUser is called.
 */
package com.telvafen.ihuanxiao.bean;

public class CarePeopleDetailEntity extends Result {
    /**
     * Typed as this class's own inner HealthUser. That is a different type from
     * CarePeopleEntity.HealthUser even though the simple names match, so an instance of one cannot
     * be passed where the other is expected.
     */
    private HealthUser healthUser;
    /**
     * Each flag is a primitive boolean, so a flag that was never set cannot be told apart from one
     * explicitly set to false.
     */
    private boolean documentUpdate;
    private boolean healthUserArchives;
    private boolean bloodDataUpdate;
    private boolean bpdataAchive;
    private boolean reportMessageRead;
    private boolean reportUpdate;

    public boolean isReportUpdate() {
        return reportUpdate;
    }

    public void setReportUpdate(boolean reportUpdate) {
        this.reportUpdate = reportUpdate;
    }

    public boolean isReportMessageRead() {
        return reportMessageRead;
    }

    public void setReportMessageRead(boolean reportMessageRead) {
        this.reportMessageRead = reportMessageRead;
    }

    public boolean isBpdataAchive() {
        return bpdataAchive;
    }

    public void setBpdataAchive(boolean bpdataAchive) {
        this.bpdataAchive = bpdataAchive;
    }

    public HealthUser getHealthUser() {
        return healthUser;
    }

    public void setHealthUser(HealthUser healthUser) {
        this.healthUser = healthUser;
    }


    public boolean isDocumentUpdate() {
        return documentUpdate;
    }

    public void setDocumentUpdate(boolean documentUpdate) {
        this.documentUpdate = documentUpdate;
    }

    public boolean isHealthUserArchives() {
        return healthUserArchives;
    }

    public void setHealthUserArchives(boolean healthUserArchives) {
        this.healthUserArchives = healthUserArchives;
    }

    public boolean isBloodDataUpdate() {
        return bloodDataUpdate;
    }

    public void setBloodDataUpdate(boolean bloodDataUpdate) {
        this.bloodDataUpdate = bloodDataUpdate;
    }

    /**
     * Non-static inner class, so code that builds one needs an enclosing CarePeopleDetailEntity,
     * as in outer.new HealthUser(). Unlike CarePeopleEntity.HealthUser, it has no userUpdate
     * field.
     */
    public class HealthUser {
        private String appellation;
        private String avatar;
        private String sex;
        private boolean acquiescent;
        /**
         * The field name starts with a capital letter. setId can assign it without this. because
         * its parameter, id, differs only in case.
         */
        private int Id;
        private String phone;

        private boolean binding;

        public String getAppellation() {
            return appellation;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public boolean isAcquiescent() {
            return acquiescent;
        }

        public int getId() {
            return Id;
        }

        public String getPhone() {
            return phone;
        }

        public boolean isBinding() {
            return binding;
        }

        public void setAppellation(String appellation) {
            this.appellation = appellation;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setAcquiescent(boolean acquiescent) {
            this.acquiescent = acquiescent;
        }

        public void setId(int id) {
            Id = id;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setBinding(boolean binding) {
            this.binding = binding;
        }


    }
}
