/*
 * Starts a game-end upload. With CDN upload on, it queues a GameEndUploadRequest on a lazily built
 * static queue. Otherwise it hands the whole UploadInfo2 to UploadARGameService as one
 * serializable extra. The queue's callback is attached once, when the queue is created.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import mobi.albemex.seeu.po.POARGameEnd;
import mobi.albemex.seeu.service.UploadARGameService;

public class GameEndUploader {

    private static UploadQueue uploader;

    public static void uploadArGame(Context context, UploadInfo2 uploadInfo) {
        if (UploadConfig.isAliyunCdnEnabled()) {
            uploadInBackground(context, uploadInfo);
        } else {
            startUploadService(context, uploadInfo);
        }
    }

    private static void startUploadService(Context context, UploadInfo2 uploadInfo) {
        Intent intent = new Intent();
        intent.setClass(context, UploadARGameService.class);
        // UploadInfo2 is Serializable, so all its fields travel in the Intent under the single key
        // "uploadInfo".
        intent.putExtra("uploadInfo", uploadInfo);
        context.startService(intent);
    }

    /**
     * Same double-checked, class-locked creation as the other uploaders. The application context
     * keeps the static queue from holding the caller's context.
     */
    private static void initUploader(Context context) {
        if (uploader == null) {
            synchronized (GameEndUploader.class) {
                if (uploader == null) {
                    uploader = new UploadControllerImpl(context.getApplicationContext());
                    UploadCallback callback = new UploadCallback() {
                        @Override
                        public void onStart(UploadTask task) {
                            GameEndUploadRequest request = (GameEndUploadRequest) task;
                            POARGameEnd gameEnd = request.getGameEnd();
                            UploadInfo2 info = request.getParams();
                        }

                        @Override
                        public void onFailure(UploadTask task, String code, String msg) {
                            GameEndUploadRequest request = (GameEndUploadRequest) task;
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

    private static void uploadInBackground(Context context, UploadInfo2 uploadInfo) {
        initUploader(context);
        GameEndUploadRequest request = new GameEndUploadRequest(uploadInfo);
        // The constructor does not set filePath. Without this line, execute finds a blank path and
        // fails with -1.
        request.setFilePath(uploadInfo.getFilePath());
        uploader.enqueue(request);
        // The request is already queued when this is called.
        uploader.stop();
    }
}
