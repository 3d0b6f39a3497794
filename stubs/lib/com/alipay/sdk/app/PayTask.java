// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK): Alipay is a billing service, so this plain stand-in never
// reaches Alipay (no network) and answers every payment unpaid, as if the user cancelled it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The result map as Alipay gives it: resultStatus "6001" (cancelled by the user), a memo and an empty result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
