/*
 * Plain stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask). Payment is billing and
 * no payment service is reached, so every payment answers unpaid: resultStatus "6001" (the user
 * cancelled). Only code among the tests, in this package, may switch the answer to paid
 * (resultStatus "9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTests = false;

    public PayTask(Activity activity) {
    }

    /**
     * The outcome of paying orderInfo, as the map keys resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTests) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        }
        result.put("result", "");
        return result;
    }

    /**
     * For tests only (package-private): makes the following payments answer paid, or unpaid again.
     */
    static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }
}
