/*
 * Keeps only resultStatus from the raw map; every other entry is dropped.
 */
package com.ixtanix.bixin.bean;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果表，resultStatus 为 "9000" 时支付成功，"8000" 为确认中。
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A map that lacks the key leaves resultStatus null.
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
