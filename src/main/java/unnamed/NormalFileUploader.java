/*
 * Uploads a single plain file. With the Aliyun CDN switch on, it goes through a shared queue of
 * BucketUploadTask items; otherwise UploadNormalFileService is started with the path. The queue is
 * built once, on first use, with the application context. Its callback posts ENormalUpload events:
 * code 1 with the file path and object key when a task starts, and code 0 with the path when a
 * task fails.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import mobi.albemex.seeu.po.eventbus.ENormalUpload;
import mobi.albemex.seeu.service.UploadNormalFileService;

public class NormalFileUploader {


    /**
     * Shared by all calls and created only inside ensureUploader.
     */
    private static UploadQueue uploader;


    /**
     * 上传一个普通文件
     */
    public static void upload(Context context, String filePath) {
        if (UploadConfig.isAliyunCdnEnabled()) {
            uploadWithManager(context, filePath);
        } else {
            uploadDirect(context, filePath);
        }
    }

    private static void uploadDirect(Context context, String filePath) {
        Intent intent = new Intent();
        intent.setClass(context, UploadNormalFileService.class);
        intent.putExtra("filePath", filePath);
        context.startService(intent);
    }

    private static void ensureUploader(Context context) {

        if (uploader == null) {
            synchronized (NormalFileUploader.class) {

                if (uploader == null) {
                    uploader = new UploadControllerImpl(context.getApplicationContext());
                    UploadCallback callback = new UploadCallback() {
                        @Override
                        public void onStart(UploadTask task) {
                            EventBus.getDefault().post(new ENormalUpload(1, task.getFilePath(), task.getObjectKey()));
                        }

                        @Override
                        public void onProgress(UploadTask task, long current, long total) {

                            // Progress as a fraction, for example 512 of 2048 bytes gives 0.25. A
                            // total of 0 gives NaN or infinity under float division.
                            new ENormalUpload(2, current * 1.0f / total, task.getFilePath());
                        }

                        @Override
                        public void onComplete(UploadTask task) {

                        }

                        @Override
                        public void onFailure(UploadTask task, String errorCode, String errorMessage) {
                            EventBus.getDefault().post(new ENormalUpload(0, task.getFilePath()));
                        }
                    };
                    uploader.setCallback(callback);
                }
            }
        }
    }

    private static void uploadWithManager(Context context, String filePath) {

        ensureUploader(context);

        // The task's id is the configured bucket name, set in its constructor.
        UploadTask uploadTask = new BucketUploadTask(filePath);

        uploader.enqueue(uploadTask);

        uploader.stop();
    }
}
