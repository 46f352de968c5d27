/*
 * Sends upload-related requests and routes each reply to a ResultListener. Every method builds an
 * anonymous request subclass whose onFinish casts the untyped response to the type that request
 * returns. It then passes it to a handleResult that logs and calls the view: a success callback,
 * or onFailure or onMessage with the server message. reportGameEnd posts an ARGameEnd event
 * instead of calling the view, and updateProfileImage also updates the stored member profile on
 * success.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POARGameEnd;
import mobi.albemex.seeu.po.PONew;
import mobi.albemex.seeu.po.POPayForWorks;
import mobi.albemex.seeu.po.POUploadToken;
import mobi.albemex.seeu.po.eventbus.ARGameEnd;
import mobi.albemex.seeu.po.eventbus.ESavePhotos;

import tv.privonex.base.po.POMember;

public class UploadPresenter extends BasePresenter2 {

    /**
     * Receives every result except the game-end report; set once in the constructor and used from
     * the request callbacks.
     */
    private ResultListener view;

    public UploadPresenter(ResultListener view) {
        this.view = view;
    }

    public void uploadFile(Map<String, String> params) {
        PayForWorksRequest2 request = new PayForWorksRequest2() {
            @Override
            public void onFinish(boolean result, String msg, Object obj) {
                // The cast throws ClassCastException if the request hands back another type; a
                // null response passes through to the view.
                handleResult(result, msg, (POPayForWorks) obj);
            }

            public void handleResult(boolean result, String msg, POPayForWorks poPayForWorks) {
                if (result) {
                    Logger.log("UploadPresenter", "uploadFile pulish success");
                    view.onPayForWorks(poPayForWorks);
                } else {
                    Logger.log("UploadPresenter", "uploadFile publish failed");
                    view.onFailure(msg);
                }
            }
        };
        // The params are sent as given, so the caller builds the whole form.
        request.startRequest(params);

    }

    public void getUploadToken(String key, int locationId){
        // Passes 0 as the screen density.
        requestUploadToken(key, locationId, 0);
    }

    public void requestUploadToken(String key, int locationId, int screenDensity){
        UploadTokenRequest request = new UploadTokenRequest() {
            @Override
            public void onFinish(boolean result, String msg, Object obj) {
                handleResult(result, msg, (POUploadToken) obj);
            }

            public void handleResult(boolean result, String msg, POUploadToken poUploadToken) {
                if (result){
                    Logger.log("UploadPresenter", "getUploadToken success");
                    view.onUploadToken(poUploadToken);
                }else {
                    Logger.log("UploadPresenter", "getUploadToken failed");
                    view.onMessage(msg);
                }
            }
        };
        request.requestUploadToken(key, locationId, screenDensity);
    }

    /**
     * Replies are handled as in uploadFile, with POPayForWorks going to onPayForWorks, but through
     * the auth request.
     */
    public void uploadFileAuth(Map<String, String> params) {
        UploadAuthRequest request = new UploadAuthRequest() {
            @Override
            public void onFinish(boolean result, String msg, Object obj) {
                handleResult(result, msg, (POPayForWorks) obj);
            }

            public void handleResult(boolean result, String msg, POPayForWorks poPayForWorks) {
                if (result){
                    Logger.log("UploadPresenter", "uploadFile Auth success");
                    view.onPayForWorks(poPayForWorks);
                }else {
                    Logger.log("UploadPresenter", "uploadFile Auth failed");
                    view.onFailure(msg);
                }
            }
        };
        request.startRequest(params);
    }

    /**
     * 上传图片
     */
    public void uploadPhotos(Map<String, String> params) {
        SavePhotosRequest request = new SavePhotosRequest() {
            @Override
            public void onFinish(boolean result, String msg, Object obj) {
                handleResult(result, msg, (ESavePhotos) obj);
            }

            public void handleResult(boolean result, String msg, ESavePhotos obj) {
                if (result){
                    Logger.log("UploadPresenter","uploadFile photos success");
                    view.onSavePhotos(obj);
                }else {
                    Logger.log("UploadPresenter","uploadFile photos failed");
                    view.onFailure(msg);
                }
            }
        };
        request.startRequest(params);
    }

    /**
     * 更新头像
     */
    public void updateProfileImage(String url, String token) {
        Map<String, String> params = new HashMap<>();
        // The map carries only the new image address, under profileImg.
        params.put("profileImg", url);
        UpdateUserInfoRequest2 request = new UpdateUserInfoRequest2() {
            @Override
            public void onFinish(boolean result, String msg, Object obj) {
                handleResult(result, msg, (PONew) obj);
            }

            // The local member profile is updated only on success. A null response passes a null
            // image to the view.
            public void handleResult(boolean result, String msg, PONew obj) {
                if (result) {
                    POMember.loginProfileImg(obj.getProfileImg());
                    POMember.fixIsNew(obj.getIsNew());
                }
                view.onResult(result, msg, obj == null ? null : obj.getProfileImg());
            }
        };
        request.sendRequest(params);
    }

    /**
     * 上报游戏结束
     */
    public void reportGameEnd(String url, UploadInfo2 uploadInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        // "" + value turns each number or flag into its text form; for example, a game id of 7 is
        // sent as "7" and the flag as "true" or "false".
        params.put("gameId", ""+ uploadInfo.getGameId());
        params.put("prop", "" + uploadInfo.getProp());
        params.put("gamePoints", "" + uploadInfo.getGamePoints());
        params.put("toUid", "" + uploadInfo.getToUid());
        params.put("isEatRed", "" + uploadInfo.isEatRed);
        // persistentId is left out entirely when null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(uploadInfo.getPersistentId())) {
            params.put("persistentId", "" + uploadInfo.getPersistentId());
        }
        params.put("cdnType", "0");
        AbstractGameEndRequest request = new AbstractGameEndRequest() {
            @Override
            public void onFinish(boolean result, String msg, Object obj) {
                handleResult(result, msg, (POARGameEnd) obj);
            }

            public void handleResult(boolean result, String msg, POARGameEnd obj) {
                // No view callback here: the result, message and response are wrapped in an event
                // and sent through sendEvent.
                new ARGameEnd(result, msg, obj).sendEvent();
            }
        };
        request.startRequest(params);
    }

}
