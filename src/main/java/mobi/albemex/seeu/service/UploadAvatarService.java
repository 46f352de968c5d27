/*
 * Uploads an image file, then records its storage url as the profile image through
 * UploadPresenter.updateProfileImage. Each start request creates an AvatarUploadTask: startUpload
 * requests a token, onUploadToken hands the token and file name to uploadWithToken,
 * NetSpeedUploader streams the file, and onComplete passes the returned url and persistentId to
 * the presenter. The reply is expected in onResult, which posts EUpdateAvatar on success. A static
 * taskCount tracks tasks in flight, and the branches that end a task go through finishUpload,
 * stopping the service at zero or below.
 */
package mobi.albemex.seeu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import mobi.albemex.seeu.po.POPayForWorks;
import mobi.albemex.seeu.po.POUploadToken;
import mobi.albemex.seeu.po.eventbus.ESavePhotos;
import mobi.albemex.seeu.po.eventbus.EUpdateAvatar;

import org.json.JSONObject;

import unnamed.Logger;
import unnamed.NetSpeedCallback;
import unnamed.NetSpeedError;
import unnamed.NetSpeedUploader;
import unnamed.ResultListener;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UploadPresenter;

public class UploadAvatarService extends Service {
    /**
     * Because the field is static, the count outlives a single service instance within the process
     * and is shared by all tasks of this class.
     */
    public static int taskCount = 0;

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
        if (null != intent) {
            String filePath = intent.getStringExtra("filePath");
            AvatarUploadTask task = new AvatarUploadTask(filePath);
            task.startUpload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    class AvatarUploadTask implements ResultListener {
        private UploadPresenter uploader;
        private String filePath;

        public AvatarUploadTask(String filePath) {
            this.filePath = filePath;
            uploader = new UploadPresenter(this);
        }

        private void startUpload() {
            // The count is raised first, so each failure branch below can lower it again through
            // finishUpload.
            taskCount++;
            Logger.log("UploadService", "添加任务，count>>>" + taskCount + "||filePath>>" + filePath);
            if (StringUtils.isEmpty(filePath)) {
                ToastUtil.show("文件不存在");
                finishUpload(filePath);
            } else {
                try {
                    String fileExt = filePath.substring(filePath.lastIndexOf(".")+1);
                    // The try turns runtime failures from building the extension or requesting the
                    // token into toast 1001 and a finished task.
                    uploader.getUploadToken(fileExt, 5);
                } catch (Exception e) {
                    ToastUtil.show("文件上传失败,errcode:1001");
                    finishUpload(filePath);
                    e.printStackTrace();
                }
            }
        }

        private void uploadWithToken(final String token, final String fileKey) {
            if (StringUtils.isEmpty(token)) {
                ToastUtil.show("文件上传失败,errcode:1002");
                finishUpload(filePath);
                return;
            }

            try {
                // The file is streamed under the key taken from the token reply. A missing file
                // throws FileNotFoundException before anything is sent.
                NetSpeedUploader.upload(UploadAvatarService.this, token, fileKey, new FileInputStream(filePath), null, new NetSpeedCallback() {
                    @Override
                    public void onComplete(int errCode, JSONObject responseJson) {
                        try {
                            String url = responseJson.optString("url", null);
                            // A missing persistentId becomes an empty string, so the profile
                            // update still runs; only a missing url aborts with error 1003.
                            String persistentId = responseJson.optString("persistentId", null);

                            if (StringUtils.isEmpty(persistentId)) {
                                persistentId = "";
                            }

                            if (StringUtils.isEmpty(url)) {
                                ToastUtil.show("文件上传失败,errcode:1003");
                                finishUpload(filePath);
                                return;
                            }
                            // The task stays open here and finishes when the presenter answers
                            // through onResult or onMessage.
                            uploader.updateProfileImage(url, persistentId);
                        } catch (Exception e) {
                            ToastUtil.show("文件上传失败,errcode:1004");
                            finishUpload(filePath);
                            e.printStackTrace();
                        }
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
                        Logger.log("morgan", String.format("Progress %d from %d (%s)", current, max, max > 0 ? (float) current / max * 100.0F : -1.0F));
                    }
                });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtil.show("文件不可用");
                finishUpload(filePath);
            }
        }

        @Override
        public void onSavePhotos(ESavePhotos savePhotos) {
        }

        @Override
        public void onPayForWorks(POPayForWorks works) {
            // This only logs and does not end the task.
            Logger.log("UploadService uploadSuccess", "uploadSuccess");

        }

        @Override
        public void onUploadToken(POUploadToken uploadToken) {
            uploadWithToken(uploadToken.getToken(), uploadToken.getFileName());
        }

        @Override
        public void onFailure(String message) {
        }


        @Override
        public void onMessage(String message) {
            ToastUtil.show(message);
            finishUpload(filePath);
        }

        @Override
        public void onResult(boolean success, String desc, String result) {
            if (success) {
                // The result string is forwarded unchanged in EUpdateAvatar. A false result posts
                // nothing, but the task ends either way.
                new EUpdateAvatar(result).sendEvent();
            }
            finishUpload(filePath);
        }
    }

    private void finishUpload(String filePath) {
        // Failure branches, onMessage and onResult end here. A task must pass through once: a
        // skipped call keeps the service running, and an extra call lowers the count held for
        // other tasks.
        completeTask(filePath, false);
    }

    // Stops the service once every started task has finished.
    private void completeTask(String filePath, boolean response) {
        taskCount--;
        Logger.log("UploadService", "移除任务，count>>>" + taskCount + "||filePath>>" + filePath);
        if (taskCount <= 0) {
            Logger.log("UploadService", "所有任务完成，关闭service");
            this.stopSelf();
        }
    }
}
