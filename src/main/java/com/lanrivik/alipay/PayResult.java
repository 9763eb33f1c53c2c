/*
 * Wraps the result map of a payment call and keeps only its resultStatus and result entries.
 */
package com.lanrivik.alipay;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 的返回结果：resultStatus（9000 成功，4000 失败，6001 取消）、result。
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
