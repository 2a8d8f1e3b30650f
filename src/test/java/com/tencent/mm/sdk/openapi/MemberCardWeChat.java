package com.tencent.mm.sdk.openapi;

/**
 * Test code only: makes the WeChat stand-in count as installed (or not) and answer pay requests
 * paid or unpaid, for the payment tests (card recharge, WeChat payment results).
 */
public final class MemberCardWeChat {
    private MemberCardWeChat() {
    }

    public static void setClient(boolean present, boolean paid) {
        WXAPIFactory.setClientForTests(present, paid);
    }
}
