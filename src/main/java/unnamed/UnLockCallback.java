package unnamed;

import mobi.albemex.seeu.po.POUnLockResult;

/**
 * Reports the outcome of an unlock: a success flag, error text and the parsed result.
 */
public interface UnLockCallback {
    void onUnlockResult(boolean success, String error, POUnLockResult result);
}
