package unnamed;

import mobi.albemex.seeu.po.POSignInfo;

import tv.privonex.base.po.POMember;

/**
 * Sign results come with or without a second, new sign info object; member results are reported
 * separately.
 */
public interface SignListener {
    void onSignResult(boolean success, POSignInfo data, String msg);
    void onSignResult(boolean success, POSignInfo data, String msg, POSignInfo newData);
    void onMemberResult(boolean success, POMember data, String msg);
}
