/*
 * Uploads a recorded AR game video in the background, one task per start command, and stops itself
 * once the shared task counter falls to zero. Each UploadTask increments the counter and asks
 * UploadPresenter for an upload token keyed by the file extension. The token arrives in
 * onUploadToken, which streams the file through NetSpeedUploader. On completion, the returned url
 * and persistentId are reported back through reportGameEnd, and the outcome lands in onResult.
 * Each failure path shows a toast and calls finishTask so the counter is decremented.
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
import unnamed.UploadInfo2;
import unnamed.UploadPresenter;

/**
 * 功能：AR游戏 录像上传
 */
public class UploadARGameService extends Service {
    /**
     * Static, so the count is shared by every task of this class; startUpload raises it and
     * finishTask lowers it.
     */
    public static int activeTaskCount = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped and no task is counted for it.
        if(null != intent) {
            UploadInfo2 uploadInfo2 = (UploadInfo2) intent.getSerializableExtra("uploadInfo");
            new UploadTask(uploadInfo2).startUpload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void finishTask(String filePath) {
        finishTask(filePath ,false);
    }

    /**
     * Once the count reaches zero or below, the service stops itself, even if later start commands
     * may still arrive.
     */
    private void finishTask(String filePath,boolean success) {
        activeTaskCount--;
        Logger.log("UploadService", "移除任务，count>>>" + activeTaskCount + "||filePath>>" + filePath);
        if (activeTaskCount <= 0) {
            Logger.log("UploadService", "所有任务完成，关闭service");
            //job done here ,stop
            stopSelf();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class UploadTask implements ResultListener {
        private UploadInfo2 request;
        private UploadPresenter uploader;
        String filePath;

        public UploadTask(UploadInfo2 request) {
            this.request = request;
            // The presenter reports back through this task's ResultListener methods, which drive
            // the next upload step.
            uploader = new UploadPresenter(this);
            if (null != this.request) {
                filePath = this.request.getFilePath();
            }
        }

        private void startUpload() {
            activeTaskCount++;
            Logger.log("UploadService", "添加任务，count>>>" + activeTaskCount + "||filePath>>" + filePath);
            if (StringUtils.isEmpty(filePath)) {
                ToastUtil.show("文件不存在");
                finishTask(filePath);
                return;
            }
            try {
                // lastIndexOf returns -1 when there is no dot, so the +1 gives 0 and the whole
                // path is used. For example, "/a/clip.mp4" gives "mp4", but "/a/clip" gives
                // "/a/clip".
                String extension = filePath.substring(filePath.lastIndexOf(".") + 1);//文件后缀名,不带点
                uploader.getUploadToken(extension, 5);
            } catch (Exception e) {
                ToastUtil.show("文件上传失败,errcode:1001");
                finishTask(filePath);
                e.printStackTrace();
            }
        }

        /**
         * uploadToken comes from the presenter's token response, and fileKey is the server-chosen
         * file name used as the storage key.
         */
        private void uploadToServer(String uploadToken, String fileKey) {
            if (StringUtils.isEmpty(uploadToken)) {
                ToastUtil.show("文件上传失败,errcode:1002");
                finishTask(filePath);
                return;
            }
            try {
                NetSpeedUploader.upload(UploadARGameService.this, uploadToken, fileKey, new FileInputStream(filePath), null, new NetSpeedCallback() {
                    @Override
                    public void onComplete(int statuCode, JSONObject responseJson) {//success
                        try{
                            // The url is required; a missing persistentId is replaced with an
                            // empty string so that the report always carries a value.
                            String galleryUrl = responseJson.optString("url",null);
                            String persistentId = responseJson.optString("persistentId",null);
                            if (StringUtils.isEmpty(persistentId)) {
                                persistentId = "";
                            }
                            if(StringUtils.isEmpty(galleryUrl)){
                                ToastUtil.show("文件上传失败,errcode:1003");
                                finishTask(filePath);
                                return;
                            }

                            request.setPersistentId(persistentId);
                            // The task stays counted here and finishes later in onResult or
                            // onMessage.
                            uploader.reportGameEnd(galleryUrl, request);

                        }catch (Exception e){
                            ToastUtil.show("文件上传失败,errcode:1004");
                            finishTask(filePath);
                            e.printStackTrace();
                        }
                        Logger.log("wangwu", "responseJson : " + responseJson.toString());
                    }

                    @Override
                    public void onError(NetSpeedError error) {//error
                        Logger.log("wangwu", "errorMessage : " + error.toString());
                        finishTask(filePath);
                        ToastUtil.show(error.getErrorMessage());
                    }

                    @Override
                    public void onProgress(int progress, int total) {
                        // Yields -1 when total is 0 to avoid dividing by zero; for example, 50 of
                        // 200 gives 25.0.
                        float percent = total > 0 ? (float)progress / (float)total * 100.0F : -1.0F;
                        Logger.log("wangwu", String.format("Progress %d from %d (%s)", new Object[]{Integer.valueOf(progress), Integer.valueOf(total), Float.valueOf(percent)}) );
                    }
                });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtil.show("文件不可用");
                finishTask(filePath);
            }
        }

        @Override
        public void onFailure(String s) {
        }

        /**
         * 保存图片/视频等到gallery成功后回调
         */
        @Override
        public void onSavePhotos(ESavePhotos avatar) {
        }

        @Override
        public void onPayForWorks(POPayForWorks payResult) {
            Logger.log("UploadService uploadSuccess","uploadSuccess");
        }

        @Override
        public void onUploadToken(POUploadToken po) {
            // This is the second step after getUploadToken: the token and server file name feed
            // the actual file upload.
            uploadToServer(po.getToken(), po.getFileName());
        }

        @Override
        public void onMessage(String message) {
            ToastUtil.show(message);
            finishTask(filePath);
        }

        @Override
        public void onResult(boolean success, String url, String msg) {
            if (success) {
                new EUpdateAvatar(msg).sendEvent();
            }
            finishTask(filePath);
        }
    }
}
