// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), not the real library.
// Payment is not available in this build: pay() never pays and answers as the SDK does when the
// user cancels, resultStatus 6001, in the SDK's "resultStatus={..};memo={..};result={..}" form.
// Only a test's own call to answer() makes it give another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String CANCELLED = "6001";
    private static volatile String status = CANCELLED;

    /**
     * activity is ignored; the real SDK opens its payment screen over it.
     */
    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus that pay() gives from now on (CANCELLED, "6001", is the default). */
    public static void answer(String resultStatus) {
        status = resultStatus;
    }

    public String pay(String orderInfo) {
        if (!CANCELLED.equals(status)) {
            return "resultStatus={" + status + "};memo={set by a test};result={}";
        }
        return "resultStatus={" + CANCELLED + "};memo={Alipay is not available in this build; nothing was paid};result={}";
    }
}
