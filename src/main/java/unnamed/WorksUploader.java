/*
 * Publishes a work file, either with no receivers or as a chat media message to the given
 * receivers. With receivers, a media message is created first through ChatRelationManager, and the
 * upload starts only after that succeeds, so the message can later be updated with the server id
 * and URLs. Without receivers, the upload starts at once. uploadWorksToServer builds the file list
 * and form fields, uploads them with UploadManager.uploadMultiple, reports each stage as an
 * EUploadWorks event and keeps the DraftBox in step with the outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.po.POPayForWorks;
import mobi.albemex.seeu.po.POUploadWorksInfo;
import mobi.albemex.seeu.po.eventbus.EUploadWorks;
import mobi.albemex.seeu.po.model.UploadInfo;

import tv.privonex.base.po.POMember;

public class WorksUploader {

    public static void uploadWorks(final Context context, String filePath, final String snapImagePath, int price, final String receives, String title, final int type, final boolean fromDraft, int limits, String topic, String notifyUid) {
        final POUploadWorksInfo worksInfo = new POUploadWorksInfo();
        worksInfo.filePath = filePath;
        worksInfo.snapImagePath = snapImagePath;
        worksInfo.price = price;
        worksInfo.limits = limits;
        worksInfo.title = title;
        worksInfo.topic = topic;
        worksInfo.notifyUid = notifyUid;
        worksInfo.type = type;
        // An empty receiver string skips the chat message and uploads with a null message.
        if (TextUtils.isEmpty(receives)) {
            uploadWorksToServer(context, null, receives, worksInfo, fromDraft);
        } else {
            ChatRelationManager.sendMediaMessage(receives, new POMessageMedia(price, type, POMember.getInstance().getUid(), filePath, snapImagePath), new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object object) {
                    Message message = (Message) object;
                    uploadWorksToServer(context, message, receives, worksInfo, fromDraft);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // If the chat message cannot be created, only a toast is shown; nothing is
                    // uploaded and no event is sent.
                    ToastUtil.show("创建消息失败");
                }
            });
        }
    }

    public static void uploadWorksToServer(final Context context, final Message message, final String receives, final POUploadWorksInfo worksInfo, final boolean fromDraft) {
        List<UploadInfo> uploadInfos = new ArrayList<UploadInfo>();
        Map wrapperMap = new HashMap();
        UploadInfo uploadInfo1 = new UploadInfo();
        uploadInfo1.filePath = worksInfo.filePath;
        // The work file always comes first in the list, under the key "url".
        uploadInfo1.type = "0";
        uploadInfo1.key = "url";
        uploadInfos.add(uploadInfo1);

        String destUid = receives;
        // With a receiver, the snapshot image is added as a second file. Without one, the work
        // goes to receiver "-1" with limits and the optional topic and notifyUid fields.
        if (!TextUtils.isEmpty(destUid)) {
            UploadInfo uploadInfo2 = new UploadInfo();
            uploadInfo2.filePath = worksInfo.snapImagePath;
            uploadInfo2.type = "0";
            uploadInfo2.key = "screeshots";
            uploadInfos.add(uploadInfo2);
        }else {
            destUid = "-1";
            wrapperMap.put("limits",worksInfo.limits+"");
            if (!TextUtils.isEmpty(worksInfo.topic)) {
                wrapperMap.put("topic",worksInfo.topic+"");
            }
            if (!TextUtils.isEmpty(worksInfo.notifyUid)) {
                wrapperMap.put("notifyUid", worksInfo.notifyUid);
            }
        }
        wrapperMap.put("receives", destUid);
        wrapperMap.put("price", worksInfo.price + "");
        wrapperMap.put("yLocation", "0");
        wrapperMap.put("title", worksInfo.title);

        // Event 2 is sent before uploading, and only for uploads without a chat message.
        if (message == null) {
            new EUploadWorks(2, worksInfo, fromDraft).sendEvent();
        }
        // destUid is never empty here, being either the receivers or "-1", so this flag is always
        // true.
        UploadManager.uploadMultiple(context, uploadInfos, "uploadWorks", !TextUtils.isEmpty(destUid), wrapperMap, POPayForWorks.class, new UploadListener() {
            @Override
            public void onSuccess(Object object) {
                if (object instanceof POPayForWorks) {
                    POPayForWorks response = (POPayForWorks) object;
                    Logger.log("ChatUploadManager", "url:" + response.getUrl() + "   cover:" + response.getScreeshotsUrl());
                    if (fromDraft) {
                        // A draft that uploads successfully is removed from the draft box.
                        DraftBox.removeDraftByPath(worksInfo);
                    }
                    if (message != null) {
                        ChatRelationManager.updateMediaMessage(message, response.getId(), response.getUrl(), response.getScreeshotsUrl());
                    } else {
                        // MediaSaver gets the local path before worksInfo.filePath is overwritten
                        // with the remote URL for the success event.
                        MediaSaver.saveMedia(worksInfo.filePath, worksInfo.type);
                        worksInfo.filePath = response.getUrl();
                        worksInfo.worksId = response.getId();
                        new EUploadWorks(0, worksInfo, fromDraft).sendEvent();
                    }
                } else {
                    Logger.log("ChatUploadManager", "数据异常");
                }
            }

            @Override
            public void onError(String error) {
                Logger.log("ChatUploadManager", "upLoadFailed:" + error);
                ToastUtil.show(TextUtils.isEmpty(error) ? "上传失败" : error);
                // A failed upload is saved as a draft unless it came from one, so a draft retry
                // does not add it again.
                if (!fromDraft) {
                    DraftBox.addDraft(worksInfo);
                }
                new EUploadWorks(1, worksInfo, fromDraft).sendEvent();
            }

            @Override
            public void onCompletedCount(int countWorks) {
                Logger.log("ChatUploadManager", "upLoading:" + countWorks);
            }

            @Override
            public void onProgress(float percent) {
                Logger.log("ChatUploadManager", "upLoadLoading：" + percent);
                // Each progress report is passed on as event 3 carrying the percent.
                new EUploadWorks(3, worksInfo, percent).sendEvent();
            }
        });
    }
}
