/*
 * Holds one card: the card's own data in entity, its status and a flag, and its money records in
 * list. Money is kept as text throughout, so the balance and the amounts are shown as they are
 * stored. Only Details is Serializable, because only the records are passed to another screen.
 */
package com.telvafen.ihuanxiao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One member card with its money records. status "youxiao" means active. The records go to the
 * full list screen under "recharge", so Details is Serializable.
 */
public class MemberCardDetails extends Result {
    private String status;
    /**
     * The flag defaults to false when the answer leaves it out. The misspelled name is used as it
     * stands by the getter and the setter.
     */
    private boolean exitsSafeProblem;
    private Entity entity;
    /**
     * Null until set. Details entries are non-static inner objects that belong to this
     * MemberCardDetails.
     */
    private List<Details> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isExitsSafeProblem() {
        return exitsSafeProblem;
    }

    public void setExitsSafeProblem(boolean exitsSafeProblem) {
        this.exitsSafeProblem = exitsSafeProblem;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public List<Details> getList() {
        return list;
    }

    public void setList(List<Details> list) {
        this.list = list;
    }

    /**
     * totalMoney is the balance as text, e.g. "100.00"; the screen enlarges its last two
     * characters.
     */
    public class Entity {
        private int Id;
        /**
         * With "100.00", the enlarged part is "00". With "5.5", it would be ".5", since the screen
         * counts characters, not decimal places.
         */
        private String totalMoney;
        private String remark;
        private String name;
        private String cardNumber;
        private String buyTime;
        // 会员卡密码
        private String reservedPhoneNumber;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public String getBuyTime() {
            return buyTime;
        }

        public void setBuyTime(String buyTime) {
            this.buyTime = buyTime;
        }

        public String getReservedPhoneNumber() {
            return reservedPhoneNumber;
        }

        public void setReservedPhoneNumber(String reservedPhoneNumber) {
            this.reservedPhoneNumber = reservedPhoneNumber;
        }
    }

    /**
     * type is "recharge", "consume" or "refund". memberCardMoney is the amount moved, cardMoney
     * the balance after it.
     */
    public class Details implements Serializable {
        /**
         * Each record has a type and an amount. For example, a "consume" of memberCardMoney
         * "20.00" on a card holding "100.00" leaves cardMoney "80.00".
         */
        private String rechargeTime;
        private String type;
        /**
         * Kept apart from type, which says whether money came in, went out or was refunded.
         */
        private String rechargeType;
        private String memberCardMoney;
        /**
         * The balance after this record, as text. The latest record's value should match the
         * card's totalMoney.
         */
        private String cardMoney;

        public String getRechargeTime() {
            return rechargeTime;
        }

        public void setRechargeTime(String rechargeTime) {
            this.rechargeTime = rechargeTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRechargeType() {
            return rechargeType;
        }

        public void setRechargeType(String rechargeType) {
            this.rechargeType = rechargeType;
        }

        public String getMemberCardMoney() {
            return memberCardMoney;
        }

        public void setMemberCardMoney(String memberCardMoney) {
            this.memberCardMoney = memberCardMoney;
        }

        public String getCardMoney() {
            return cardMoney;
        }

        public void setCardMoney(String cardMoney) {
            this.cardMoney = cardMoney;
        }
    }
}
