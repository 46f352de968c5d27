/*
 * Uploads one local file per start request, then submits the returned file url with a type and an
 * optional brand and info through UploadPresenter.uploadFileAuth. Each request becomes an
 * AuthUploadTask whose steps form a callback chain: startUpload asks the presenter for a token,
 * onUploadToken hands it to uploadWithToken, NetSpeedUploader sends the file, and the presenter's
 * answer arrives in onPayForWorks or onFailure. Each task raises taskCount when it starts, and the
 * branches that end a task call finishUpload, which lowers the count and stops the service at
 * zero.
 */
package mobi.albemex.seeu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import mobi.albemex.seeu.po.POPayForWorks;
import mobi.albemex.seeu.po.POUploadToken;
import mobi.albemex.seeu.po.eventbus.EGetToken;
import mobi.albemex.seeu.po.eventbus.ESavePhotos;
import mobi.albemex.seeu.po.eventbus.EUploadAuthRep;

import org.json.JSONObject;

import unnamed.Logger;
import unnamed.NetSpeedCallback;
import unnamed.NetSpeedError;
import unnamed.NetSpeedUploader;
import unnamed.ResultListener;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UploadPresenter;

public class UploadAuthService extends Service {
    /**
     * This is an instance field, so it counts tasks across start requests only while this service
     * object lives.
     */
    public int taskCount;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default return value from Service lets the system restart the service after it is
        // killed, and such a restart can deliver a null intent, so the extras are read only after
        // this check.
        if (null != intent) {
            String filePath = intent.getStringExtra("filePath");
            int type = intent.getIntExtra("type", 0);
            String brand = intent.getStringExtra("brand");
            String info = intent.getStringExtra("info");
            AuthUploadTask task = new AuthUploadTask(type, brand, info, filePath);
            task.startUpload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    class AuthUploadTask implements ResultListener {
        private UploadPresenter uploader;
        private int type;
        private String brand;
        private String information;
        private String filePath;

        public AuthUploadTask(int type, String brand, String info, String filePath) {
            this.type = type;
            this.brand = brand;
            this.filePath = filePath;
            this.information = info;
            uploader = new UploadPresenter(this);
        }

        private void startUpload() {
            // The count is raised before any check, so that the empty-path branch can call
            // finishUpload and keep the count balanced.
            taskCount++;
            if (StringUtils.isEmpty(filePath)) {
                ToastUtil.show("文件上传失败,errcode:1001");
                finishUpload(filePath);
                return;
            }
            // The extension is the text after the last dot, so "/sdcard/a.b/photo.jpg" gives
            // "jpg". A path with no dot gives -1 + 1 = 0, so the whole path is sent.
            String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
            // The call is asynchronous, and the token is expected back in onUploadToken.
            uploader.getUploadToken(fileExt, 1);
        }

        private void uploadWithToken(String token) {
            if (StringUtils.isEmpty(token)) {
                ToastUtil.show("文件上传失败,errcode:1002");
                finishUpload(filePath);
                return;
            }

            NetSpeedUploader.uploadFile(UploadAuthService.this, token, filePath, null, new NetSpeedCallback() {
                @Override
                public void onComplete(int errCode, JSONObject responseJson) {
                    // Only a non-empty url in the response counts as success; errCode is not read.
                    String fileUrl = responseJson.optString("url", null);
                    if (StringUtils.isEmpty(fileUrl)) {
                        ToastUtil.show("文件上传失败,errcode:1003");
                        finishUpload(filePath);
                        return;
                    }
                    // The url and type are always sent, while brand and info are sent only when
                    // non-empty. The type goes as decimal text, so 3 becomes "3".
                    Map<String, String> values = new HashMap<String, String>();
                    values.put("url", fileUrl);
                    values.put("type", "" + type);
                    if (StringUtils.isNotEmpty(brand)) {
                        values.put("brand", brand);
                    }
                    if (StringUtils.isNotEmpty(information)) {
                        values.put("info", information);
                    }
                    // This does not finish the task: the count stays raised until the presenter
                    // calls back.
                    uploader.uploadFileAuth(values);
                    Logger.log("morgan", "responseJson : " + responseJson.toString());
                }

                @Override
                public void onError(NetSpeedError error) {
                    Logger.log("morgan", "errorMessage : " + error.toString());
                    finishUpload(filePath);
                    ToastUtil.show(error.getErrorMessage());
                }

                @Override
                public void onProgress(int current, int max) {
                    // The percentage is computed as a float, so 50 of 200 logs 25.0. When max is
                    // 0, the guard logs -1.0 instead of dividing by zero.
                    Logger.log("morgan", String.format("Progress %d from %d (%s)", current, max, max > 0 ? (float) current / max * 100.0F : -1.0F));
                }
            });
        }

        @Override
        public void onSavePhotos(ESavePhotos savePhotos) {
        }

        @Override
        public void onPayForWorks(POPayForWorks works) {
            // This is treated as the success outcome, and subscribers receive EUploadAuthRep with
            // this task's type and true.
            Logger.log("UploadService uploadSuccess", "uploadSuccess");
            ToastUtil.show("上传成功，请等待审核");
            new EUploadAuthRep(type, true).sendEvent();
            finishUpload(filePath);
        }

        @Override
        public void onUploadToken(POUploadToken uploadToken) {
            uploadWithToken(uploadToken.getToken());
        }

        @Override
        public void onFailure(String message) {
            finishUpload(filePath);
            Logger.log("UploadService uploadFailed", "uploadFailed");
            ToastUtil.show(message);
            new EUploadAuthRep(type, false).sendEvent();
        }

        @Override
        public void onMessage(String message) {
            ToastUtil.show(message);
            finishUpload(filePath);
            // Unlike onFailure, this path posts EGetToken(false) and no EUploadAuthRep result.
            new EGetToken(false).sendEvent();
        }

        @Override
        public void onResult(boolean success, String desc, String result) {
        }
    }

    // Stops the service once every started task has finished.
    private void finishUpload(String filePath) {
        taskCount--;
        Logger.log("UploadService", "移除任务，count>>>" + taskCount + "||filePath>>" + filePath);
        if (taskCount <= 0) {
            Logger.log("UploadService", "所有任务完成，关闭service");
            this.stopSelf();
        }
    }
}
