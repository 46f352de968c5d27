/*
 * Starts an auth file upload in one of two ways, picked per call from the CDN settings. When
 * background CDN upload is on, it queues a PayForWorksUploadRequest on one shared queue. Otherwise
 * it starts UploadAuthService with the same values as Intent extras. The three public entry points
 * differ only in the type code (0 plain, 1 with brand, 2 with info) and in which optional string
 * is filled. On the queue path, the callback posts an EUploadAuthRep that carries the request's
 * type and a success flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import mobi.albemex.seeu.po.eventbus.EUploadAuthRep;
import mobi.albemex.seeu.service.UploadAuthService;

public class AuthUploader {

    /**
     * Shared by every background auth upload. It is created on first use by initUploader and then
     * reused for later calls.
     */
    private static UploadQueue uploader;

    public static void uploadAuth(Context context, String filePath) {
        dispatchUploadAuth(context, filePath, 0, null, null);
    }

    public static void uploadAuthWithBrand(Context context, String filePath, String brand) {
        dispatchUploadAuth(context, filePath, 1, brand, null);
    }

    public static void uploadAuthWithInfo(Context context, String filePath, String info) {
        dispatchUploadAuth(context, filePath, 2, null, info);
    }

    /**
     * The CDN check runs on each call, so a config change takes effect on the next upload without
     * any reset.
     */
    private static void dispatchUploadAuth(Context context, String filePath, int type, String brand, String info) {
        if (UploadConfig.isAliyunCdnEnabled()) {
            uploadInBackground(context, filePath, type, brand, info);
        } else {
            startUploadAuthService(context, filePath, type, brand, info);
        }
    }

    /**
     * Brand and info may be null, and they are still put as extras. The service gets the same four
     * values the queue path passes to the request constructor.
     */
    private static void startUploadAuthService(Context context, String filePath, int type, String brand, String info) {
        Intent intent = new Intent(context, UploadAuthService.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("type", type);
        intent.putExtra("brand", brand);
        intent.putExtra("info", info);
        context.startService(intent);
    }

    /**
     * The null check is made twice, before and inside the class lock. This way concurrent first
     * calls build only one queue and attach the callback once. The application context is used so
     * the static queue does not hold the caller's context.
     */
    private static void initUploader(Context context) {
        if (uploader == null) {
            synchronized (AuthUploader.class) {
                if (uploader == null) {
                    uploader = new UploadControllerImpl(context.getApplicationContext());
                    UploadCallback callback = new UploadCallback() {
                        @Override
                        public void onStart(UploadTask task) {
                            PayForWorksUploadRequest request = (PayForWorksUploadRequest) task;
                            // UploadControllerImpl calls onStart once the whole task has
                            // succeeded, so this posts the request type and true on success.
                            EUploadAuthRep aur = new EUploadAuthRep(request.getType(), true);
                            aur.sendEvent();
                        }

                        @Override
                        public void onFailure(UploadTask task, String code, String msg) {
                            // The failure code and message are dropped. Listeners only learn the
                            // request type and false.
                            PayForWorksUploadRequest request = (PayForWorksUploadRequest) task;
                            EUploadAuthRep aur = new EUploadAuthRep(request.getType(), false);
                            aur.sendEvent();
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
     * initUploader must run before enqueue, because uploader is null until it is first built.
     */
    private static void uploadInBackground(Context context, String filePath, int type, String brand, String info) {
        initUploader(context);
        PayForWorksUploadRequest request = new PayForWorksUploadRequest(filePath, type, brand, info);
        uploader.enqueue(request);
        uploader.stop();
    }
}
