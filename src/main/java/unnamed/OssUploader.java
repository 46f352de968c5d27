/*
 * Uploads a list of local files to an Aliyun OSS bucket by multipart upload, one at a time, then
 * reports the stored object names to a caller-chosen API with cdnType "1". getInstance builds the
 * OSSClient once. upload() resets the shared static state and calls requestUploadToken, which
 * fetches token data whose fileName becomes the object key, then runs multipartUpload on a new
 * thread. multipartUpload sends the file in fixed-size parts and completes it, then either moves
 * to the next file (batch mode) or calls reportUploadResult, whose success continues the chain.
 * Any failure drops the list from UploadManager.uploadingList and calls listener.onError; a failed
 * multipart upload is also aborted.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.AbortMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.model.UpLoadTokenData;
import mobi.albemex.seeu.po.model.UploadInfo;

public class OssUploader {

    /**
     * Static fields are shared by every call. upload() and multipartUpload overwrite them, and the
     * progress callback reads uploadOffset, uploadFile and apiName while a part is sent.
     */
    private static Context context;
    private static OSSClient ossClient;
    private static OssUploader instance;

    private static UploadListener listener;
    private static List<UploadInfo> uploadInfos;
    /**
     * Bytes of the current file already confirmed by uploadPart; -1 before the first upload.
     */
    private static long uploadOffset = -1;
    private static int currentIndex = 0;
    private static Map<String, String> extraParams;
    private static String apiName;
    private static boolean batchMode = false;
    private static Class responseClass;

    //分片上传的uploadId
    private static String uploadId;
    //数据流
    private static InputStream uploadStream;
    /**
     * Kept so the progress callback can divide by the file length.
     */
    private static File uploadFile;

    /**
     * Only the first call creates the instance and client; the context passed to later calls is
     * not used.
     */
    public static OssUploader getInstance(Context ctx) {
        if (instance == null) {
            instance = new OssUploader(ctx);
        }
        return instance;
    }

    public OssUploader(Context ctx) {
        // context is stored before initClient because the OSSClient is built with it.
        context = ctx;
        initClient();
    }

    public static void upload(List<UploadInfo> infos, String apiName, boolean batchMode, Map<String, String> params, Class respPo, UploadListener ls) {
        // A null or empty list, or an empty API name, returns without any callback.
        if (infos == null || infos.size() == 0 || TextUtils.isEmpty(apiName)) {
            return;
        }
        if (ls != null) {
            listener = ls;
        }
        if (params == null) {
            extraParams = new HashMap<>();
        } else {
            extraParams = params;
        }
        OssUploader.batchMode = batchMode;
        OssUploader.apiName = apiName;
        responseClass = respPo;//上传后服务端返回的实体类型
        currentIndex = 0;
        uploadInfos = infos;
        UploadManager.uploadingList.addAll(uploadInfos);//列表是否在上传中添加
        // Starts at index 0; the callback chain advances currentIndex from here.
        requestUploadToken(uploadInfos.get(currentIndex));
    }

    public static void initClient() {
        // The client is built once. With an empty endpoint none is built and the next call tries
        // again; without a client, multipartUpload throws, and the upload thread reports that
        // through onError.
        if (ossClient == null) {
            // The SDK asks this provider for temporary credentials, which it fetches from the
            // config endpoint.
            AliyunCredentialProvider provider = new AliyunCredentialProvider();
            String endpoint = POConfig.getInstance().getAliyun_endpoint();
            if (StringUtils.isNotEmpty(endpoint)) {
                ClientConfiguration config = new ClientConfiguration();
                config.setConnectionTimeout(15 * 1000); //连接超时15秒
                config.setSocketTimeout(15 * 1000);     //socket超时15秒
                config.setMaxConcurrentRequest(5);      //最大并发请求数5个
                config.setMaxErrorRetry(2);     //失败后最大重试2次
                // SDK logging is turned off before the client exists.
                OSSLog.disableLog();
                ossClient = new OSSClient(context, endpoint, provider, config);
            }
        }
    }

    private static void requestUploadToken(final UploadInfo uploadInfo) {

        if (uploadInfo == null) {
            // A null entry or a blank path fails the whole list.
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
        // Takes the text after the last dot: "clip.mp4" gives "mp4". With no dot, the whole path
        // is sent.
        String ext = uploadInfo.filePath.substring(uploadInfo.filePath.lastIndexOf(".") + 1);
        //请求阿里云上传Token
        Map<String, String> map = new HashMap<>();
        map.put("ext", ext);
        map.put("type", uploadInfo.type);
        // cdnType "1" requests token data for the OSS path; the same value goes into the report.
        map.put("cdnType", "1");
        HttpClient.getInstance().request("getUploadToken", map, UpLoadTokenData.class, new HttpCallback() {
            @Override
            public void onComplete(Object object, int code, String msg) {
                // The cast happens before the code check; data is used only when code is 1.
                final UpLoadTokenData data = (UpLoadTokenData) object;
                if (code == 1) {//获取Token成功后，在新线程中分片上传
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A Looper is prepared so callbacks needing one work on this thread;
                            // the looper is told to quit before loop(), so pending messages run and the thread ends.
                            Looper.prepare();
                            try {
                                // Everything in the multipart upload runs inside this try,
                                // including the call that requests the next file's token in batch
                                // mode.
                                multipartUpload(uploadInfo, data);
                            } catch (Exception e) {
                                Log.d("SEEUHTTP", "阿里云上传失败");
                                // Abort uses the uploadId stored by multipartUpload and closes the
                                // open stream.
                                abortMultipartUpload(data);
                                removeUploadsFromQueue(uploadInfos);
                                if (listener != null) {
                                    listener.onError("上传阿里云异常");
                                }
                            }
                            Looper.myLooper().quitSafely();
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
                    listener.onError(msg);
                }
            }
        });
    }

    /**
     * 分片上传
     */
    private static void multipartUpload(final UploadInfo uploadInfo, final UpLoadTokenData data) throws ClientException, ServiceException, IOException {

        // 创建上传请求
        InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest(POConfig.getInstance().getAliyun_bucketname(), data.fileName);
        // The uploadId returned here must accompany every part and the completion. It is stored
        // statically so abortMultipartUpload can use it.
        InitiateMultipartUploadResult initResult = ossClient.initMultipartUpload(init);
        uploadId = initResult.getUploadId();
        // 上传文件
        List<PartETag> partETags = new ArrayList<>();
        // OSS part numbers start at 1 and rise by one per part.
        int partNumber = 1;
        uploadFile = new File(uploadInfo.filePath);
        uploadStream = new FileInputStream(uploadFile);
        long fileLength = uploadFile.length();
        // The offset resets for each file, so part sizes and progress restart.
        uploadOffset = 0;
        //小于128M分成256k的块，否则分成512k的块
        int partLength = fileLength < 128 * 1024 * 1024 ? 256 * 1024 : 512 * 1024;
        //分段
        while (uploadOffset < fileLength) {
            // Files under 128 MB (134,217,728 bytes) use 262,144-byte parts. A 614,400-byte file
            // is sent as parts of 262,144, 262,144 and 90,112 bytes; the last is sized by
            // fileLength - uploadOffset.
            int size = (int) Math.min(partLength, fileLength - uploadOffset);
            // Reads the next size bytes in order, so the stream position stays equal to
            // uploadOffset.
            byte[] bs = IOUtils.readStreamAsBytesArray(uploadStream, size);//上传文件的字节数据块

            UploadPartRequest uploadPartRequest = new UploadPartRequest(POConfig.getInstance().getAliyun_bucketname(), data.fileName, uploadId, partNumber);
            uploadPartRequest.setPartContent(bs);
            uploadPartRequest.setProgressCallback(new OSSProgressCallback<UploadPartRequest>() {
                @Override
                public void onProgress(UploadPartRequest request, long currentSize, long totalSize) {
                    reportProgress(request, currentSize, totalSize);
                }

                public void reportProgress(UploadPartRequest request, long currentSize, long totalSize) {
                    // Adds the bytes sent of this part to the confirmed offset: 524,288 confirmed
                    // plus 45,056 of part three, over 614,400, gives about 0.93. It is forwarded
                    // only for apiName "update_work", type "0" and key "url".
                    long uploadedSize = uploadOffset + currentSize;
                    if ("update_work".equals(apiName) && "0".equals(uploadInfo.type) && "url".equals(uploadInfo.key)) {
                        if (listener != null) {
                            listener.onProgress(uploadedSize * 1.0f / uploadFile.length());
                        }
                    }
                }
            });
            // uploadPart blocks until the part is stored and throws on failure, which sends
            // control to the abort path.
            UploadPartResult uploadPartResult = ossClient.uploadPart(uploadPartRequest);
            //记录分段结果
            partETags.add(new PartETag(partNumber, uploadPartResult.getETag()));
            // The offset advances only after the part succeeds.
            uploadOffset += size;
            partNumber++;
        }
        // 完成上传
        CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest(POConfig.getInstance().getAliyun_bucketname(),
                data.fileName, uploadId, partETags);
        // Completion joins the parts listed in partETags by part number.
        ossClient.completeMultipartUpload(complete);
        // The stream is closed here on success, and by abortMultipartUpload on failure.
        uploadStream.close();
        uploadStream = null;
        if (batchMode) {
            currentIndex++;
            // Batch mode stores the object name, not a URL, as serverUrl. After the last file,
            // reportUploadResult(null, null) sends them all.
            uploadInfo.serverUrl = data.fileName;
            if (currentIndex >= uploadInfos.size()) {
                reportUploadResult(null, null);
            } else {
                requestUploadToken(uploadInfos.get(currentIndex));
            }
        } else {
            reportUploadResult(uploadInfo, data);
        }
    }

    /**
     * 上传本次请求的所有图片的服务端地址给调用者
     */
    private static void reportUploadResult(final UploadInfo uploadInfo, final UpLoadTokenData data) {
        if (batchMode) {
            for (int i = 0; i < uploadInfos.size(); i++) {
                extraParams.put(uploadInfos.get(i).key, uploadInfos.get(i).serverUrl);
            }
        } else {
            // Single mode sends this file's object name under its key.
            extraParams.put(uploadInfo.key, data.fileName);
        }
        //阿里云CDN
        extraParams.put("cdnType", "1");
        HttpClient.getInstance().request(apiName, extraParams, responseClass, new HttpCallback() {
            @Override
            public void onComplete(Object obj, int code, String msg) {
                if (code == 1) {
                    // Counting works as in the single-mode chain: two files give
                    // onCompletedCount(1), then onCompletedCount(2) and onSuccess. In batch mode
                    // the index already equals the size, so the finishing branch always runs.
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
                            listener.onSuccess(obj);
                        }
                    } else {//上传队列继续弹出待上传的东西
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
     * 终止分片上传
     */
    private static void abortMultipartUpload(UpLoadTokenData data) {
        // With no uploadId there is nothing to abort. Failures below are only logged, so the
        // caller's error reporting still runs.
        if (uploadId == null) {
            return;
        } else {
            try {
                AbortMultipartUploadRequest abort = new AbortMultipartUploadRequest(POConfig.getInstance().getAliyun_bucketname(),
                        data.fileName, uploadId);
                ossClient.abortMultipartUpload(abort);
                if (uploadStream != null) {
                    uploadStream.close();
                }
            } catch (ClientException e) {
                OSSLog.logWarn("[OSSUploader] - abort ClientException!" + "code:" + e.getCause()
                        + ", message:" + e.getMessage());
            } catch (ServiceException e) {
                OSSLog.logWarn("[OSSUploader] - abort ServiceException!" + "code:" + e.getCause()
                        + ", message:" + e.getMessage());
            } catch (IOException e) {
                OSSLog.logWarn("[OSSUploader] - abort IOException!" + "code:" + e.getCause()
                        + ", message:" + e.getMessage());
            }
        }
    }

    /**
     * 从待上传队列里删除某一个上传成功的对象
     */
    private static void removeFromQueue(UploadInfo uploadInfo) {
        // Removes only the first queued entry with the same filePath.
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
        // Each given info removes at most one matching entry. TextUtils.equals treats two null
        // paths as equal, so a null filePath can match a queued null path.
        if (uploadInfos != null && uploadInfos.size() != 0
                && UploadManager.uploadingList != null && UploadManager.uploadingList.size() != 0) {
            for (int i = 0; i < uploadInfos.size(); i++) {
                UploadInfo uploadInfo = uploadInfos.get(i);
                String filePath = uploadInfo.filePath;
                for (int j = 0; j < UploadManager.uploadingList.size(); j++) {
                    UploadInfo info = UploadManager.uploadingList.get(j);
                    if (TextUtils.equals(filePath, info.filePath)) {
                        UploadManager.uploadingList.remove(j);
                        break;
                    }
                }
            }
        }
    }


}
