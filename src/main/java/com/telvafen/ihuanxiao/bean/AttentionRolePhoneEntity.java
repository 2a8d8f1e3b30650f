package com.telvafen.ihuanxiao.bean;

/**
 * The family number of a followed role. binding is "true" when a number is bound.
 */
public class AttentionRolePhoneEntity extends Result {
    private String binding;
    private String phone;

    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
