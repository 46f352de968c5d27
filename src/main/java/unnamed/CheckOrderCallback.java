/*
 * Callback for an order check and a payment, with separate result and error paths for each.
 */
package unnamed;

import mobi.albemex.seeu.po.POCheckOrderReuslt;

public interface CheckOrderCallback {
    void onCheckResult(POCheckOrderReuslt result);
    void onPayResult(POCheckOrderReuslt result);
    void onPayError(String message);
    void onError(String message);
}
