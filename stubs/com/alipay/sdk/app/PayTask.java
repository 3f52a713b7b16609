// Stand-in for the Alipay SDK's PayTask (not served here): no payment is made; it answers "6001" (not paid) unless a test sets the next answer.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextResultStatus;

    public PayTask(Activity activity) {}

    /**
     * orderInfo and showLoading are ignored here. The Alipay SDK's payV2 runs a real payment for
     * orderInfo, while this stub answers at once with the preset or default status.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus == null ? "6001" : nextResultStatus;
            nextResultStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    /** The resultStatus that the next payV2 call answers (once). */
    public static synchronized void setNextResultStatus(String status) {
        nextResultStatus = status;
    }
}
