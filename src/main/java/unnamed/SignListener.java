package unnamed;

import mobi.albemex.seeu.po.POSignInfo;

import tv.privonex.base.po.POMember;

/**
 * Results of UserPresenter: a member's profile, today's sign info, and a sign-in (with the sign
 * info it was made from).
 */
public interface SignListener {
    void onMemberResult(boolean success, POMember data, String msg);
    void onSignInfoResult(boolean success, POSignInfo data, String msg);
    void onSignInResult(boolean success, POSignInfo data, String msg, POSignInfo oldData);
}
