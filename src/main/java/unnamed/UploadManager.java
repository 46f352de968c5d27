/*
 * Sends an upload request to one of two uploaders according to UploadConfig.isAliyunCdnEnabled()
 * and holds the shared list of files in flight. uploadMultiple calls getInstance before upload so
 * the chosen uploader has a context, and for OSS a client. The uploaders add entries to
 * uploadingList and remove them on success or failure, and isUploading looks entries up by file
 * path.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.po.model.UploadInfo;

public class UploadManager {
    public UploadManager() {
    }

    /**
     * A synchronized wrapper, since entries are added and removed from HTTP callbacks and upload
     * threads.
     */
    public static List<UploadInfo> uploadingList = Collections.synchronizedList(new ArrayList());

    public static void uploadMultiple(Context context, List<UploadInfo> uploadInfos, String apiName, boolean batchMode, Map<String, String> extraParams, Class responseClass, UploadListener listener) {
        Log.d("SEEUHTTP", "上传文件云端库upLoadMultiple：" + UploadConfig.isAliyunCdnEnabled());
        if (UploadConfig.isAliyunCdnEnabled()) {
            OssUploader.getInstance(context);
            OssUploader.upload(uploadInfos, apiName, batchMode, extraParams, responseClass, listener);
        } else {
            ImageUploader.getInstance(context);
            ImageUploader.upload(uploadInfos, apiName, batchMode, extraParams, responseClass, listener);
        }

    }

    /**
     * Returns true if any queued entry has exactly this path, stopping at the first match; an
     * empty path or an empty list gives false.
     */
    public static boolean isUploading(String filePath) {
        boolean result = false;
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            if (uploadingList != null && uploadingList.size() != 0) {
                Iterator iterator = uploadingList.iterator();

                UploadInfo info;
                do {
                    if (!iterator.hasNext()) {
                        return result;
                    }

                    info = (UploadInfo) iterator.next();
                } while (!TextUtils.equals(info.filePath, filePath));

                result = true;
            }

            return result;
        }
    }
}
