/*
 * Starts an avatar upload through the background queue when CDN upload is on, or otherwise through
 * UploadAvatarService with only the file path as an extra. The queue is built once, under a class
 * lock, with a callback. On success the callback updates the stored login image and isNew flag
 * from the profile the request fetched in validate, then posts EUpdateAvatar. Failures are not
 * reported by this class.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import mobi.albemex.seeu.po.eventbus.EUpdateAvatar;
import mobi.albemex.seeu.service.UploadAvatarService;

import tv.privonex.base.po.POMember;

public class AvatarUploader {

    /**
     * A static queue, apart from the other uploaders' queues, so only this class's callback
     * handles avatar tasks.
     */
    private static UploadQueue uploader;

    public static void uploadAvatar(Context context, String filePath) {
        if (UploadConfig.isAliyunCdnEnabled()) {
            uploadInBackground(context, filePath);
        } else {
            startUploadService(context, filePath);
        }
    }

    private static void startUploadService(Context context, String filePath) {
        Intent intent = new Intent(context, UploadAvatarService.class);
        intent.putExtra("filePath", filePath);
        context.startService(intent);
    }

    /**
     * Double-checked creation under the class lock: later calls skip the lock once the queue
     * exists.
     */
    private static void initUploader(Context context) {
        if (uploader == null) {
            synchronized (AvatarUploader.class) {
                if (uploader == null) {
                    uploader = new UploadControllerImpl(context.getApplicationContext());
                    UploadCallback callback = new UploadCallback() {
                        @Override
                        public void onStart(UploadTask task) {
                            // getProfile is filled only when validate succeeds, since validate
                            // throws rather than leave it null. So this relies on the success
                            // callback coming after validate.
                            AvatarUploadRequest request = (AvatarUploadRequest) task;
                            POMember.loginProfileImg(request.getProfile().getProfileImg());
                            POMember.fixIsNew(request.getProfile().getIsNew());
                            EUpdateAvatar uae = new EUpdateAvatar(request.getProfile().getProfileImg());
                            uae.sendEvent();
                        }

                        @Override
                        public void onFailure(UploadTask task, String code, String msg) {

                        }

                        @Override
                        public void onProgress(UploadTask task, long currentSize, long totalSize) {

                        }

                        @Override
                        public void onComplete(UploadTask task) {

                        }

                    };
                    uploader.setCallback(callback);
                }
            }
        }
    }

    /**
     * The request takes the path in its constructor and the bucket name as its task id.
     */
    private static void uploadInBackground(Context context, String filePath) {
        initUploader(context);
        AvatarUploadRequest request = new AvatarUploadRequest(filePath);
        uploader.enqueue(request);
        uploader.stop();
    }
}
