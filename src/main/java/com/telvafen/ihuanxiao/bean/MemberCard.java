/*
 * Holds the account's member cards as MemberCardItems. Some fields of an item come from the
 * answer, and the others (addStatus and check) are set by the screen. A card counts as active or
 * expired by its status string, so code comparing status must get a value for each item.
 */
package com.telvafen.ihuanxiao.bean;

import java.util.List;

/**
 * The member cards of the account, bought or added. list is null until set.
 */
public class MemberCard extends Result {
    /**
     * Replaced as a whole by the setter. The getter returns the stored list itself, not a copy.
     */
    private List<MemberCardItem> list;

    public List<MemberCardItem> getList() {
        return list;
    }

    public void setList(List<MemberCardItem> list) {
        this.list = list;
    }

    /**
     * status is "youxiao" (active) or "yishixiao" (expired) and must not be null. addStatus and
     * check are not sent: the screen sets them for the added tab and for delete mode.
     */
    public class MemberCardItem {
        /**
         * A plain int, not a long, so ids above the int range do not fit.
         */
        private int Id;
        private String name;
        private String cardNumber;
        private String remark;
        private String buyTime;
        /**
         * The amount is text, as the field's spelling has it. Arithmetic on it needs parsing
         * first.
         */
        private String cardMonney;
        /**
         * Calling status.equals("youxiao") throws NullPointerException when status is null, which
         * is why the rule above requires a value.
         */
        private String status;
        // 会员卡密码
        private String reservedPhoneNumber;
        /**
         * Both flags start false. A new item is therefore neither on the added tab nor checked
         * until the screen sets them.
         */
        private boolean addStatus;
        private boolean check;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public void setBuyTime(String buyTime) {
            this.buyTime = buyTime;
        }

        public String getCardMonney() {
            return cardMonney;
        }

        public void setCardMonney(String cardMonney) {
            this.cardMonney = cardMonney;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getReservedPhoneNumber() {
            return reservedPhoneNumber;
        }

        public void setReservedPhoneNumber(String reservedPhoneNumber) {
            this.reservedPhoneNumber = reservedPhoneNumber;
        }

        public boolean isAddStatus() {
            return addStatus;
        }

        public void setAddStatus(boolean addStatus) {
            this.addStatus = addStatus;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
