// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), not the real library.
// Payment is not available in this build: pay() never pays and answers as the SDK does when the
// user cancels, resultStatus 6001, in the SDK's "resultStatus={..};memo={..};result={..}" form.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={" + CANCELLED + "};memo={Alipay is not available in this build; nothing was paid};result={}";
    }
}
