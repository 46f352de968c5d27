/*
 * Uploads a batch of the user's photos. When the Aliyun CDN switch is on, they go through an
 * in-app upload queue; otherwise all paths are handed to UploadMyMediaService. The queue is built
 * lazily once and shared by every later call. Its callback turns task starts and failures into
 * ESavePhotos or EUploadMediaFinish events that carry the queue's count. getUploadCount reads the
 * count from whichever path the switch currently selects.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.po.eventbus.ESavePhotos;
import mobi.albemex.seeu.po.eventbus.EUploadMediaFinish;
import mobi.albemex.seeu.service.UploadMyMediaService;

public class MyMediaUploader {


    /**
     * Null until ensureUploader builds it on the first queued upload, then kept for the life of
     * the process.
     */
    private static UploadQueue uploader;

    /**
     * 上传我的图片
     */
    public static void upload(Context context, ArrayList<String> filePaths) {

        // A null or empty list returns before any queue or service is touched.
        if (filePaths == null || filePaths.size() == 0) return;

        if (UploadConfig.isAliyunCdnEnabled()) {
            uploadBatch(context, filePaths);
        } else {
            uploadDirect(context, filePaths);
        }
    }

    private static void uploadDirect(Context context, ArrayList<String> filePaths) {
        Intent intent = new Intent(context, UploadMyMediaService.class);
        intent.putExtra("filePath", filePaths);
        context.startService(intent);
    }

    private static void ensureUploader(Context context) {

        if (uploader == null) {
            // The second check inside the lock stops a thread that waited on it from building
            // another queue. The application context is used so the queue does not hold on to the
            // caller's activity.
            synchronized (MyMediaUploader.class) {

                if (uploader == null) {
                    uploader = new UploadControllerImpl(context.getApplicationContext());
                    UploadCallback callback = new UploadCallback() {
                        @Override
                        public void onStart(UploadTask task) {

                            SavePhotosUploadRequest request = (SavePhotosUploadRequest) task;

                            int previousCount = uploader.getCount();

                            ESavePhotos savePhotos = request.getSavePhotos();
                            // When the queue count is 0 or less, the photos' own save event is
                            // sent; otherwise the count read above goes out as EUploadMediaFinish.
                            if (uploader.getCount() <= 0) {
                                savePhotos.sendEvent();
                            } else {
                                new EUploadMediaFinish(previousCount).sendEvent();
                            }

                        }

                        @Override
                        public void onProgress(UploadTask task, long current, long total) {

                        }

                        @Override
                        public void onComplete(UploadTask task) {

                        }

                        @Override
                        public void onFailure(UploadTask task, String errorCode, String errorMessage) {

                            new EUploadMediaFinish(uploader.getCount()).sendEvent();
                        }
                    };
                    uploader.setCallback(callback);
                }
            }
        }
    }


    private static void uploadBatch(Context context, List<String> filePaths) {

        ensureUploader(context);

        for (String filePath : filePaths) {
            UploadTask uploadTask = new SavePhotosUploadRequest(filePath);
            uploader.enqueue(uploadTask);
        }
        uploader.start();
        uploader.stop();
        new EUploadMediaFinish(uploader.getCount()).sendEvent();
    }


    public static int getUploadCount() {
        if (UploadConfig.isAliyunCdnEnabled()) {
            return uploader == null ? 0 : uploader.getCount();
        } else {
            return UploadMyMediaService.taskCount;
        }
    }
}
