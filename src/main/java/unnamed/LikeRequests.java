/*
 * Sends like and unlike requests and broadcasts the result. Each method puts the ids into a
 * parameter map and runs an anonymous request subclass built with the isLike flag. Its onFinish
 * posts an EventBus event on success or shows the server message as a toast on failure. Works go
 * through UnfollowRequest and messages through FollowRequest, and likeWorkWithCallback also
 * notifies an optional LikeCallback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POLike;
import mobi.albemex.seeu.po.eventbus.EMessageLike;

public class LikeRequests {
    public static void likeWork(final String workId, final String tId, final boolean isLike){
        Map<String, String> params = new HashMap<String, String>();
        params.put("workId", workId);
        params.put("tId", tId);

        new UnfollowRequest(isLike) {

            @Override
            public void onFinish(boolean isSuccess, String msg, Object obj) {
                if (isSuccess){
                    // The event carries the requested like state, both ids and the server message,
                    // so subscribers can update any view that shows this work.
                    EventBus.getDefault().post(new POLike(isLike, tId, workId, msg));
                } else {
                    ToastUtil.show(msg);
                }
            }
        }.execute(params);
    }

    public static void likeWorkWithCallback(final String workId, final String tId, final boolean isLike, final LikeCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("workId", workId);
        params.put("tId", tId);

        new UnfollowRequest(isLike) {

            @Override
            public void onFinish(boolean isSuccess, String msg, Object obj) {
                if (isSuccess){
                    // The callback is invoked before the EventBus post and before the toast, and a
                    // null callback is allowed on both branches.
                    if (callback != null) {
                        callback.onSuccess(workId, isLike);
                    }

                    EventBus.getDefault().post(new POLike(isLike, tId, workId, msg));
                } else {
                    if (callback != null) {
                        callback.onFailure(msg);
                    }

                    ToastUtil.show(msg);
                }
            }
        }.execute(params);
    }
    
    /**
     * Receives the result of likeWorkWithCallback: onSuccess gets the work id and the requested
     * like state, and onFailure gets the server message.
     */
    public interface LikeCallback {
        void onSuccess(String workId, boolean isLike);

        void onFailure(String msg);
    }

    public static void likeMessage(final String id, final boolean isLike){
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);

        new FollowRequest(isLike) {

            @Override
            public void onFinish(boolean isSuccess, String msg, Object obj) {
                if (isSuccess){
                    EventBus.getDefault().post(new EMessageLike(isLike, id, msg));
                } else {
                    ToastUtil.show(msg);
                }
            }
        }.execute(params);
    }
}
