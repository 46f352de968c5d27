/*
 * Uploads a list of local files one after another to a network upload service, then reports the
 * resulting URLs to a caller-chosen API through HttpClient. upload() resets shared static state
 * and starts the chain: requestUploadToken fetches a token, uploadImage sends the file on a new
 * Looper thread, and reportServerUrl posts the URLs. In batch mode every file is uploaded first
 * and one report carries all URLs; otherwise each file is reported after its upload, and the next
 * file starts only after that report succeeds. Any failure drops the whole list from
 * UploadManager.uploadingList and calls listener.onError.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.po.model.UpLoadTokenData;
import mobi.albemex.seeu.po.model.UploadInfo;

import org.json.JSONObject;

public class ImageUploader {

    /**
     * All upload state is static. Each upload() call overwrites the list, index, params, API name
     * and mode that the callbacks read.
     */
    private static ImageUploader instance;
    private static Context context;
    private static UploadListener listener;

    private static List<UploadInfo> uploadInfos;
    /**
     * Position in uploadInfos of the file being handled; in single mode it also counts finished
     * files for onCompletedCount.
     */
    private static int currentIndex = 0;
    private static Map<String, String> extraParams;
    private static String apiName;
    private static boolean batchMode = false;
    private static Class responseClass;

    /**
     * Only the first call builds the instance, so the context passed to later calls is not used
     * here.
     */
    public static ImageUploader getInstance(Context ctx) {
        if (instance == null) {
            instance = new ImageUploader(ctx);
        }
        return instance;
    }

    public ImageUploader(Context ctx) {
        context = ctx;
    }

    public static void upload(List<UploadInfo> infos, String apiName, boolean batchMode, Map<String, String> params, Class respPo, UploadListener ls) {
        // A null or empty list, or an empty API name, returns without any callback.
        if (infos == null || infos.size() == 0 || TextUtils.isEmpty(apiName)) {
            return;
        }
        // A null listener keeps the listener from the previous call.
        if (ls != null) {
            listener = ls;
        }
        if (params == null) {
            extraParams = new HashMap<>();
        } else {
            // The caller's map is used directly, so the reported keys and cdnType are written into
            // it.
            extraParams = params;
        }
        ImageUploader.apiName = apiName;
        ImageUploader.responseClass = respPo;
        currentIndex = 0;
        uploadInfos = infos;
        // Registers every file so UploadManager.isUploading reports it until it is removed on
        // success or error.
        UploadManager.uploadingList.addAll(uploadInfos);
        ImageUploader.batchMode = batchMode;
        requestUploadToken(uploadInfos.get(currentIndex));
    }

    private static void requestUploadToken(final UploadInfo uploadInfo) {
        // A null entry or a blank path fails the whole list, not just this file.
        if (uploadInfo == null) {
            removeUploadsFromQueue(uploadInfos);
            if (listener != null) {
                listener.onError("上传地址不存在");
            }
            return;
        }
        if (StringUtil.isBlank(uploadInfo.filePath)) {
            removeUploadsFromQueue(uploadInfos);
            if (listener != null) {
                listener.onError("上传地址不存在");
            }
            return;
        }
        // Takes the text after the last dot: "/a/b.jpg" gives "jpg". With no dot, lastIndexOf is
        // -1, so the whole path is sent.
        String ext = uploadInfo.filePath.substring(uploadInfo.filePath.lastIndexOf(".") + 1);
        Map<String, String> map = new HashMap<>();
        map.put("ext", ext);
        map.put("type", uploadInfo.type);
        map.put("cdnType", "0");
        HttpClient.getInstance().request("getUploadToken", map, UpLoadTokenData.class, new HttpCallback() {
            @Override
            public void onComplete(Object object, int code, String msg) {
                final UpLoadTokenData data = (UpLoadTokenData) object;//上传所需的token参数
                // Code 1 is the success code in every HttpClient callback here; the cast data is
                // used only in this branch.
                if (code == 1) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // loop() returns once the upload callback quits this looper.
                            Looper.prepare();
                            // uploadImage must run after Looper.prepare because it captures this
                            // thread's Looper so the callbacks can quit it.
                            uploadImage(uploadInfo, data);
                            Looper.loop();
                        }
                    }).start();
                } else {
                    removeUploadsFromQueue(uploadInfos);
                    if (listener != null) {
                        listener.onError(msg);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                removeUploadsFromQueue(uploadInfos);
                if (listener != null) {
                    listener.onError("请求uploadToken接口失败");
                }
            }
        });
    }

    private static void uploadImage(final UploadInfo uploadInfo, final UpLoadTokenData data) {
        // Every exit of the upload (complete, error or exception) quits this looper so the worker
        // thread can end.
        final Looper looper = Looper.myLooper();
        try {
            NetSpeedUploader.upload(context, data.token, data.fileName, new FileInputStream(uploadInfo.filePath), null, new NetSpeedCallback() {
                @Override
                public void onComplete(int statusCode, JSONObject response) {
                    // Quitting first lets loop() return once this callback finishes, even if the
                    // rest throws.
                    looper.quit();
                    try {
                        String serverUrl = response.optString("url", null);
                        if (StringUtils.isEmpty(serverUrl) || !serverUrl.startsWith("http://")) {
                            if (listener != null) {
                                listener.onError("上传图片失败");
                            }
                            Log.d("SEEUHTTP", "网速回调URL为空");
                            removeUploadsFromQueue(uploadInfos);
                            return;
                        }
                        if (batchMode) {
                            // In batch mode the URL is stored on the info and the next file
                            // starts. With three files, the third completion makes currentIndex 3,
                            // so reportServerUrl(null, null) sends all URLs at once.
                            currentIndex++;
                            uploadInfo.serverUrl = serverUrl;
                            if (currentIndex >= uploadInfos.size()) {
                                reportServerUrl(null, null);
                            } else {
                                // The next token request is made from this worker thread after its
                                // looper was told to quit.
                                requestUploadToken(uploadInfos.get(currentIndex));
                            }
                        } else {
                            reportServerUrl(uploadInfo, serverUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        removeUploadsFromQueue(uploadInfos);
                        if (listener != null) {
                            listener.onError("上传图片失败");
                        }
                        Log.d("SEEUHTTP", "网速回调URL数据解析异常");
                    }
                }

                public void onError(NetSpeedError error) {
                    looper.quit();
                    removeUploadsFromQueue(uploadInfos);
                    if (listener != null) {
                        listener.onError("上传图片失败");
                    }
                    Log.d("SEEUHTTP", "网速上传失败");
                }

                public void onProgress(int done, int total) {
                    super.onProgress(done, total);
                    // Progress is forwarded only for apiName "update_work" with type "0" and key
                    // "url", as done/total; for example, 512 of 2048 bytes gives 0.25.
                    if ("update_work".equals(apiName) && "0".equals(uploadInfo.type) && "url".equals(uploadInfo.key)) {
                        if (listener != null) {
                            listener.onProgress(done * 1.0f / total);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached when the file cannot be opened or the upload call throws; the list is
            // dropped from the queue just as on a failed upload.
            looper.quit();
            e.printStackTrace();
            removeUploadsFromQueue(uploadInfos);
            if (listener != null) {
                listener.onError("上传图片失败");
            }
        }
    }

    /**
     * 上传本次请求的所有图片的服务端地址给调用者
     */
    private static void reportServerUrl(final UploadInfo uploadInfo, final String serverUrl) {
        // Batch mode writes each info's key with its stored serverUrl. Infos sharing a key
        // overwrite each other, so the last one wins.
        if (batchMode) {
            for (int i = 0; i < uploadInfos.size(); i++) {
                extraParams.put(uploadInfos.get(i).key, uploadInfos.get(i).serverUrl);
            }
        } else {
            extraParams.put(uploadInfo.key, serverUrl);
        }
        extraParams.put("cdnType", "0");
        HttpClient.getInstance().request(apiName, extraParams, responseClass, new HttpCallback() {
            @Override
            public void onComplete(Object obj, int code, String msg) {
                if (code == 1) {
                    // Single mode with two files: the first success makes currentIndex 1, reports
                    // onCompletedCount(1) and starts file two; the second makes it 2 and finishes
                    // with onCompletedCount(2) and onSuccess. In batch mode the index already
                    // equals the size, so this increment always takes the finishing branch.
                    currentIndex++;
                    if (currentIndex >= uploadInfos.size()) {
                        if (batchMode) {
                            removeUploadsFromQueue(uploadInfos);
                        } else {
                            removeFromQueue(uploadInfo);
                        }
                        if (listener != null) {
                            if (!batchMode) {
                                listener.onCompletedCount(currentIndex);
                            }
                            // onSuccess receives only the response of the last report call.
                            listener.onSuccess(obj);
                        }
                    } else {
                        removeFromQueue(uploadInfo);
                        if (listener != null) {
                            if (!batchMode) {
                                listener.onCompletedCount(currentIndex);
                            }
                        }
                        requestUploadToken(uploadInfos.get(currentIndex));
                    }
                } else {
                    removeUploadsFromQueue(uploadInfos);
                    if (listener != null) {
                        listener.onError(msg);
                    }
                }
            }

            public void onInternError(int responseCode, String msg) {
                removeUploadsFromQueue(uploadInfos);
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });

    }

    /**
     * 从待上传队列里删除某一个上传成功的对象
     */
    private static void removeFromQueue(UploadInfo uploadInfo) {
        // Removes only the first queued entry with the same filePath; other entries with that path
        // stay.
        if (uploadInfo == null || UploadManager.uploadingList == null || UploadManager.uploadingList.size() == 0) {
            return;
        }
        for (int i = 0; i < UploadManager.uploadingList.size(); i++) {
            UploadInfo info = UploadManager.uploadingList.get(i);
            if (info.filePath.equals(uploadInfo.filePath)) {
                UploadManager.uploadingList.remove(i);
                return;
            }
        }
    }

    /**
     * 从待上传队列里删除某一批上传成功的对象
     */
    private static void removeUploadsFromQueue(List<UploadInfo> uploadInfos) {
        // Each given info removes at most one matching entry, and infos with a null filePath match
        // nothing. The parameter hides the static field of the same name.
        if (uploadInfos != null && uploadInfos.size() != 0
                && UploadManager.uploadingList != null && UploadManager.uploadingList.size() != 0) {
            for (int i = 0; i < uploadInfos.size(); i++) {
                UploadInfo uploadInfo = uploadInfos.get(i);
                String filePath = uploadInfo.filePath;
                for (int j = 0; j < UploadManager.uploadingList.size(); j++) {
                    UploadInfo info = UploadManager.uploadingList.get(j);
                    if (filePath != null && filePath.equals(info.filePath)) {
                        UploadManager.uploadingList.remove(j);
                        break;
                    }
                }
            }
        }
    }

}
