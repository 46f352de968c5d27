/*
 * Uploads a file and reports its storage url to listeners as an ENormalUpload event, with no
 * server call after the upload. Each start request builds a NormalFileUploadTask: startUpload asks
 * UploadPresenter for a token, onUploadToken passes the token and file name to uploadWithToken,
 * and NetSpeedUploader streams the file. A url in the upload response goes through onUrlReceived
 * to completeTask as a success, while the error branches and onMessage go through finishUpload as
 * a failure. The static taskCount is raised per task and lowered in completeTask, which stops the
 * service at zero or below.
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
import mobi.albemex.seeu.po.eventbus.ENormalUpload;
import mobi.albemex.seeu.po.eventbus.ESavePhotos;

import org.json.JSONObject;

import unnamed.EventDispatcher;
import unnamed.Logger;
import unnamed.NetSpeedCallback;
import unnamed.NetSpeedError;
import unnamed.NetSpeedUploader;
import unnamed.ResultListener;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UploadPresenter;

public class UploadNormalFileService extends Service {
    /**
     * The field is static, so the count is shared by every task of this class within the process.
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
            NormalFileUploadTask task = new NormalFileUploadTask(filePath);
            task.startUpload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    class NormalFileUploadTask implements ResultListener {
        private UploadPresenter uploader;
        private String filePath;

        public NormalFileUploadTask(String filePath) {
            this.filePath = filePath;
            uploader = new UploadPresenter(this);
        }

        private void startUpload() {
            // The count is raised before the path check, so the empty-path branch can lower it
            // again without going negative.
            taskCount++;
            Logger.log("UploadService", "添加任务，count>>>" + taskCount + "||filePath>>" + filePath);
            if (StringUtils.isEmpty(filePath)) {
                ToastUtil.show("文件不存在");
                finishUpload(filePath);
            } else {
                try {
                    String fileExt = filePath.substring(filePath.lastIndexOf(".")+1);
                    // A failure while building the extension or requesting the token is shown as
                    // toast 1001 and ends the task with status 0.
                    uploader.getUploadToken(fileExt, 6);
                } catch (Exception e) {
                    ToastUtil.show("文件上传失败,errcode:1001");
                    finishUpload(filePath);
                    e.printStackTrace();
                }
            }
        }

        private void onUrlReceived(String result) {
            // This is the only success path: the url from the storage response is posted unchanged
            // with status 1.
            completeTask(filePath, result, true);
        }

        private void uploadWithToken(final String token, final String fileKey) {
            if (StringUtils.isEmpty(token)) {
                ToastUtil.show("文件上传失败,errcode:1002");
                finishUpload(filePath);
                return;
            }

            try {
                // The file is streamed under the key from the token reply. A missing file throws
                // FileNotFoundException before anything is sent.
                NetSpeedUploader.upload(UploadNormalFileService.this, token, fileKey, new FileInputStream(filePath), null, new NetSpeedCallback() {
                    @Override
                    public void onComplete(int errCode, JSONObject responseJson) {
                        try {
                            String url = responseJson.optString("url", null);
                            StringUtils.isEmpty(responseJson.optString("persistentId", null));

                            // Only a missing url counts as failure here (error 1003); errCode is
                            // not read.
                            if (StringUtils.isEmpty(url)) {
                                ToastUtil.show("文件上传失败,errcode:1003");
                                finishUpload(filePath);
                                return;
                            }
                            onUrlReceived(url);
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
            // This only logs; it neither posts an event nor ends the task.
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
            // Shows the presenter's message and ends the task as a failure with status 0.
            ToastUtil.show(message);
            finishUpload(filePath);
        }

        @Override
        public void onResult(boolean success, String desc, String result) {
        }
    }

    private void finishUpload(String filePath) {
        // This is the failure exit: it posts status 0 with no url. A task must reach completeTask
        // once; a skipped call keeps the service running, and an extra call lowers the count held
        // for other tasks.
        completeTask(filePath, null, false);
    }

    // Posts the upload result (1 = success with url, 0 = failure) and stops the service once every task has finished.
    private void completeTask(String filePath, String url, boolean success) {
        if (success) {
            EventDispatcher.getDefault().post(new ENormalUpload(1, filePath, url));
        } else {
            EventDispatcher.getDefault().post(new ENormalUpload(0, filePath));
        }

        // The count drops only after the event is posted, so listeners receive each file's outcome
        // before the service may stop.
        taskCount--;
        Logger.log("UploadService", "移除任务，count>>>" + taskCount + "||filePath>>" + filePath);
        if (taskCount <= 0) {
            Logger.log("UploadService", "所有任务完成，关闭service");
            this.stopSelf();
        }
    }
}
