// Billing stand-in for the Alipay SDK's AuthTask (not served by any registry): it always answers unpaid, never "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** There is no Alipay client here, so no order can be paid: every call answers "4000" (order payment failed). */
public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available: the order stays unpaid");
        return result;
    }
}
