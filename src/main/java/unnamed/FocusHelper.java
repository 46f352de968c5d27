/*
 * Sends follow and unfollow requests for a user and spreads the outcome. Each call builds a
 * parameter map of to_user_id and type, submits an anonymous FollowUserRequest, and reacts in its
 * onFinish. On success it calls POMember.fixFocus, posts a FocusOnEventBean on EventCenter, and
 * updates chat state through the RongMessageManager and ChatRelationManager singletons. On failure
 * it posts a failure event with an empty user id and shows the message. followWithCallback repeats
 * follow's steps and also reports the result to a FollowCallback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.po.eventbus.FocusOnEventBean;
import mobi.albemex.seeu.rong.message.PrivateFollowMessage;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

public class FocusHelper {

    /**
     * Static list shared by all callers for the life of the process.
     */
    private static List<String> pendingUsers = new ArrayList<String>();

    /**
     * Returns the list itself, so a change made by one caller is seen by every other caller.
     */
    public static List<String> getPendingUsers() {
        return pendingUsers;
    }

    /**
     * login must be non-null, since its uid is read without a check; a null activity skips the
     * request silently.
     */
    public static void follow(final BaseFragmentActivity activity, final POLogin login) {
        if (activity == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("to_user_id", login.getUid());
        params.put("type", "add");
        // The login is cached before the request is sent, so it stays cached even if the follow
        // fails.
        LoginCache.upsertLogin(login);
        new FollowUserRequest() {
            @Override
            public void onFinish(boolean isSuccess, String msg, Object data) {
                if (isSuccess) {
                    POMember.getInstance().fixFocus(true, 1);
                    // Follow events use type 2 and carry the followed uid, while unfollow events
                    // use type 4.
                    EventCenter.getDefault().post(new FocusOnEventBean(true, 2, msg, login.getUid()));
                    // Sends a PrivateFollowMessage addressed to the followed user's uid.
                    RongMessageManager.getInstance().sendContentMessage(PrivateFollowMessage.obtain(0, ""), login.getUid());
                    ChatRelationManager.getInstance().upgradeRelation(login.getUid());
                } else {
                    EventCenter.getDefault().post(new FocusOnEventBean(false, 2, msg, ""));
                    // activity was checked non-null before submitting, so this condition is false
                    // and the dialog branch runs unless activity is cleared later; responseBean
                    // is this request's reply.
                    if (((POCommonResp) responseBean).getState() != 2100 &&
                            activity == null) {
                        ToastUtil.show(msg);
                    } else {
                        activity.getErrorHintDialog().setContent(msg).show();
                    }
                }
            }
        }.submit(params);
    }

    public static void followWithCallback(final BaseFragmentActivity activity, final POLogin login, final FollowCallback callback) {
        // Unlike follow, a missing activity or login is reported through onFailure instead of
        // being ignored; callback may be null at every point.
        if (activity == null || login == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("to_user_id", login.getUid());
        params.put("type", "add");
        LoginCache.upsertLogin(login);
        new FollowUserRequest() {
            @Override
            public void onFinish(boolean isSuccess, String msg, Object data) {
                if (isSuccess) {
                    POMember.getInstance().fixFocus(true, 1);
                    EventCenter.getDefault().post(new FocusOnEventBean(true, 2, msg, login.getUid()));
                    RongMessageManager.getInstance().sendContentMessage(PrivateFollowMessage.obtain(0, ""), login.getUid());
                    ChatRelationManager.getInstance().upgradeRelation(login.getUid());
                    // onSuccess runs only after all the success side effects above.
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    EventCenter.getDefault().post(new FocusOnEventBean(false, 2, msg, ""));
                    // activity passed the entry check and is final, so the second operand is false
                    // and the error dialog shows whatever the state code.
                    if (((POCommonResp) responseBean).getState() != 2100 &&
                            activity == null) {
                        ToastUtil.show(msg);
                    } else {
                        activity.getErrorHintDialog().setContent(msg).show();
                    }
                    // onFailure comes after the error dialog is shown.
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        }.submit(params);
    }

    /**
     * userId goes into the request unchecked; a null activity skips the request.
     */
    public static void unfollow(final BaseFragmentActivity activity, final String userId) {
        if (activity == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("to_user_id", userId);
        params.put("type", "delete");
        new FollowUserRequest() {
            @Override
            public void onFinish(boolean isSuccess, String msg, Object responseBean) {
                if (isSuccess) {
                    POMember.getInstance().fixFocus(false, 1);
                    RongMessageManager.getInstance().getFollowHistory(userId);
                    ChatRelationManager.getInstance().downgradeRelation(userId);
                    // The failure event carries false as its first argument and an empty user id,
                    // so listeners can spot a failed unfollow.
                    EventCenter.getDefault().post(new FocusOnEventBean(true, 4, msg, userId));
                } else {
                    // Unfollow failures always show a toast rather than the activity's dialog.
                    EventCenter.getDefault().post(new FocusOnEventBean(false, 4, msg, ""));
                    ToastUtil.show(msg);
                }
            }
        }.submit(params);
    }


    /**
     * Receives the outcome of followWithCallback: onFailure straight away for a null activity or
     * login, otherwise onSuccess or onFailure from the request's onFinish.
     */
    public interface FollowCallback {
        void onSuccess();
        void onFailure();
    }


}
