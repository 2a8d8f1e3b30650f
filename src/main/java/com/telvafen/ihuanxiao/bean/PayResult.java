package com.telvafen.ihuanxiao.bean;

import java.util.Map;

/**
 * The outcome of an Alipay payment, read from the map that PayTask.payV2 hands back. Alipay's
 * answer is made of resultStatus={..};result={..};memo={..}; the map carries these parts by name,
 * and a value still in its braces is taken without them. resultStatus "9000" means paid; it is
 * null when the map has no such part.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = getValue(entry.getValue());
            }
        }
    }

    private static String getValue(String content) {
        if (content != null && content.startsWith("{") && content.endsWith("}")) {
            return content.substring(1, content.length() - 1);
        }
        return content;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
