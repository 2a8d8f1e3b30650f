package com.alipay.sdk.app;

/**
 * Test code only: switches the Alipay stand-in between answering paid and unpaid for the member
 * card recharge tests.
 */
public final class MemberCardAlipay {
    private MemberCardAlipay() {
    }

    public static void setPaid(boolean paid) {
        PayTask.setPaidForTests(paid);
    }
}
