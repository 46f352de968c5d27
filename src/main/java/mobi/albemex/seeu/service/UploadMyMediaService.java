package mobi.albemex.seeu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import mobi.albemex.seeu.po.eventbus.ESavePhotos;
import mobi.albemex.seeu.po.eventbus.EUploadMediaFinish;

import unnamed.Logger;
import unnamed.PhotoUploader;
import unnamed.SavePhotosListener;

/**
 * Uploads a batch of media paths together. Progress is reported as the number of tasks remaining.
 */
public class UploadMyMediaService extends Service {
    /**
     * Increased by the batch size on each start, so a second batch adds to any count still
     * pending.
     */
    public static int taskCount = 0;

    private ReentrantLock lock = new ReentrantLock();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            ArrayList<String> filePath = (ArrayList<String>) intent.getSerializableExtra("filePath");
            if (null != filePath && filePath.size() > 0) {
                taskCount += filePath.size();
                // The initial event carries the count of all pending tasks.
                new EUploadMediaFinish(taskCount).sendEvent();
                for (String imgUrl : filePath) {
                    startUpload(imgUrl);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startUpload(String imgUrl) {
        PhotoUploader uploader = new PhotoUploader(new WeakReference<>(UploadMyMediaService.this), imgUrl, new SavePhotosListener() {
            @Override
            public void onStart(String imgUrl) {
                // Called when an upload starts. It does not change the count.
                onUploadComplete();
            }

            @Override
            public void onSuccess(ESavePhotos savePhotos) {
                finishTask(savePhotos);
            }

            @Override
            public void onError(String imgUrl) {
                finishTask(null);
            }
        });
        uploader.upload();
    }

    private synchronized void onUploadComplete() {
    }

    /** The longest photo list the saves answered: they answer in any order, and each adds one photo. */
    private ESavePhotos saved;

    // Once the last task is done, sends the saved photos (or the finish count) and stops the service.
    private void finishTask(ESavePhotos savePhotos) {
        if (savePhotos != null && savePhotos.getPhotos() != null
                && (saved == null || savePhotos.getPhotos().size() >= saved.getPhotos().size())) {
            saved = savePhotos;
        }
        taskCount--;
        Logger.log("UploadService", "移除任务，count>>>" + taskCount);
        if (taskCount <= 0) {
            if (saved != null) {
                saved.sendEvent();
                saved = null;
            } else {
                // No save answered: the finish event reports the remaining count, which is zero
                // or below here.
                new EUploadMediaFinish(taskCount).sendEvent();
            }

            Logger.log("UploadService", "所有任务完成，关闭service");
            this.stopSelf();
        } else {
            new EUploadMediaFinish(taskCount).sendEvent();
        }
    }
}
