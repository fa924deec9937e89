/*
 * Copies two values out of a result map once, in the constructor; a missing key leaves that field
 * null, and a null map throws NullPointerException.
 */
package com.pellevia.pay;

import java.util.Map;

/**
 * The Alipay result map: "resultStatus" ("9000" is success) and "result".
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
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
