/*
 * Uploads one local photo in two network steps and reports to a SavePhotosListener. upload() asks
 * the UploadPresenter for a token, passing the file extension. The presenter answers through the
 * ResultListener methods here: onUploadToken starts the byte transfer with NetSpeedUploader, whose
 * completion hands the returned url back to the presenter to save the photos, and onSavePhotos
 * reports success. Failures are reported through listener.onError, with codes 1001 to 1004 marking
 * which stage hit an exception or an empty value.
 */
package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POPayForWorks;
import mobi.albemex.seeu.po.POUploadToken;
import mobi.albemex.seeu.po.eventbus.ESavePhotos;

import org.json.JSONObject;

public class PhotoUploader implements ResultListener {

    /**
     * up loading file absolute path
     */
    private String          filePath;
    /**
     * call back
     */
    private SavePhotosListener listener;
    /**
     * presenter that fetches the upload token and saves the photos
     */
    private UploadPresenter saver;
    /**
     * context
     */
    private WeakReference<Context> contextRef;

    public PhotoUploader(WeakReference<Context> contextRef, String filePath, SavePhotosListener listener) {
        this.filePath = filePath;
        this.listener = listener;
        this.contextRef = contextRef;
        // The presenter gets this object as its ResultListener, so its answers come back into
        // onUploadToken, onSavePhotos, onMessage and onFailure below.
        this.saver = new UploadPresenter(this);
    }

    public void upload() {
    	// onStart fires before the path check, so an empty path produces onStart followed by
    	// onError.
    	listener.onStart(filePath);
        if (StringUtils.isEmpty(filePath)) {
            listener.onError("文件不存在");
            return;
        }

        try {
            // The extension is everything after the last dot, so "/sdcard/a/photo.jpg" gives
            // "jpg". A path with no dot gives lastIndexOf -1 and start 0, so the whole path is
            // passed.
            String ext = filePath.substring(filePath.lastIndexOf(".") + 1);
            // 获取文件上传token
            saver.getUploadToken(ext, 2);
        } catch (Exception e) {
            listener.onError("上传失败,errcode:1001");
            e.printStackTrace();
        }

    }

    private void uploadFile(String token, String fileKey) {
        // An empty token stops the flow here with code 1002, before any file is opened.
        if (StringUtils.isEmpty(token)) {
            listener.onError("上传失败,errcode:1002");
            return;
        }
        try {
            // A missing file makes the FileInputStream constructor throw FileNotFoundException,
            // which the outer catch reports as the unusable-file error.
            NetSpeedUploader.upload(contextRef.get(), token, fileKey, new FileInputStream(filePath),
                    null, new NetSpeedCallback() {
                        @Override
                        public void onComplete(int statusCode, JSONObject response) {
                            try {
                                String url = response.optString("url", null);
                                String persistentId = response.optString("persistentId", null);
                                // A missing persistentId is sent as an empty string, so the map
                                // carries both keys. Only the url decides whether the save is
                                // attempted.
                                if (StringUtils.isEmpty(persistentId)) {
                                    persistentId = "";
                                }
                                if (!StringUtils.isEmpty(url)) {
                                    Map<String, String> uploadPhotosMap = new HashMap<String, String>();
                                    uploadPhotosMap.put("photos", url);
                                    uploadPhotosMap.put("persistentIds", persistentId);
                                    // onSavePhotos forwards the presenter's answer to this save to
                                    // listener.onSuccess.
                                    saver.uploadPhotos(uploadPhotosMap);
                                } else {
                                    listener.onError("上传失败,errcode:1003");
                                    // This return skips the response log below; the save and
                                    // exception paths both reach that log.
                                    return;
                                }
                            } catch (Exception e) {
                                listener.onError("上传失败,errcode:1004");
                                e.printStackTrace();
                            }
                            Logger.log("PhotoUploader", "responseJson : " + response.toString());
                        }

                        @Override
                        public void onProgress(int progress, int total) {
                            Logger.log("PhotoUploader",
                                    String.format("Progress %d from %d (%s)", progress, total, total > 0 ? (float) progress / total * 100 : -1));
                        }

                        @Override
                        public void onError(NetSpeedError error) {
                            Logger.log("PhotoUploader", "errorMessage : " + error.toString());
                            // A null or blank SDK message falls back to the generic upload-failed
                            // text.
                            String errorMessage = error.getErrorMessage() != null ? error.getErrorMessage().trim() : "";
                            listener.onError(StringUtils.isNotEmpty(errorMessage) ? errorMessage : "上传失败");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError("文件不可用");
        }
    }

    @Override
    public void onResult(boolean isSuccess, String errorMsg, String callbackFlag) {
    }

    @Override
    public void onMessage(String msg) {
        listener.onError(msg);

    }

    @Override
    public void onSavePhotos(ESavePhotos response) {
        listener.onSuccess(response);
    }

    @Override
    public void onPayForWorks(POPayForWorks response) {
        Logger.log("UploadService uploadSuccess", "uploadSuccess");

    }

    @Override
    public void onUploadToken(POUploadToken response) {
        // The token response supplies both the upload token and the file key that uploadFile sends
        // with the bytes.
        uploadFile(response.getToken(), response.getFileName());
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onError(errorMsg);
    }
 
}
