/*
 * Copies the three keys of the map returned by an Alipay payment call into fields. There are no
 * setters, so the values stay as the constructor found them.
 */
package org.linphone.beans;

import java.util.Map;

/**
 * The answer of an Alipay payment: resultStatus ("9000" paid, "6001" cancelled), result, memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, so a status check written as
        // "9000".equals(getResultStatus()) cannot throw.
        if (rawResult == null) {
            return;
        }
        // A missing key also gives null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    /** What WechatPayActivity shows after "支付失败:". */
    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
