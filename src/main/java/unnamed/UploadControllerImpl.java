package unnamed;

import android.content.Context;
import android.os.Handler;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.util.LinkedList;

import mobi.albemex.seeu.po.POConfig;

/**
 * In-process upload queue for the Alibaba OSS path. One worker thread takes the queued tasks in
 * order; for a task that is an UploadStep (BaseUploadRequest2) it runs execute() (the server gives
 * the object key), puts the file into the bucket named by the task id under that key, then runs
 * validate() (the key is reported to the server). Callbacks come on the main thread: onProgress
 * while the file goes up, onStart once the whole task has succeeded, onFailure when a step fails,
 * then onComplete in both cases. getCount() is the number of tasks not yet finished. enqueue()
 * starts the worker; stop() lets it end once the queue is empty.
 */
public class UploadControllerImpl implements UploadQueue {

    /**
     * All callbacks are posted here, so listeners run on the main thread.
     */
    private final Handler mainHandler;
    /**
     * pending, running, callback, worker and stopWhenIdle are guarded by this. The worker waits on
     * the same monitor.
     */
    private final LinkedList<UploadTask> pending = new LinkedList<>();
    private UploadTask running;
    private UploadCallback callback;
    private Thread worker;
    private boolean stopWhenIdle;

    public UploadControllerImpl(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    @Override
    public synchronized void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * Queues the task unless the same file is already queued or uploading, and starts the worker.
     */
    @Override
    public void enqueue(UploadTask task) {
        if (task == null) {
            return;
        }
        synchronized (this) {
            // running is compared as well, so the file uploading now is not queued twice. A
            // dropped duplicate gets no callback.
            if (task.isSameFile(running)) {
                return;
            }
            for (UploadTask queued : pending) {
                if (task.isSameFile(queued)) {
                    return;
                }
            }
            // The state is reset to INIT, so a task that failed or finished can be queued again.
            task.setState(UploadState.INIT);
            pending.add(task);
            notifyAll();
        }
        // Called outside the lock above, since start() takes it itself. It clears a pending
        // stop(), so enqueue after stop() keeps the worker alive.
        start();
    }

    @Override
    public synchronized void start() {
        stopWhenIdle = false;
        // There is only one worker at a time. work() sets worker to null under this lock when it
        // ends, so a later start() makes a new one.
        if (worker == null) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    work();
                }
            }, "UploadControllerImpl");
            worker.start();
        }
        notifyAll();
    }

    @Override
    public synchronized void stop() {
        // Not immediate: the running task and every queued task still finish first.
        stopWhenIdle = true;
        notifyAll();
    }

    @Override
    public synchronized int getCount() {
        // The running task counts until running is cleared, which happens before the result is
        // posted. So the count may already be lower when onComplete arrives.
        return pending.size() + (running == null ? 0 : 1);
    }

    private void work() {
        while (true) {
            UploadTask task;
            synchronized (this) {
                while (pending.isEmpty()) {
                    // stopWhenIdle is read only when the queue is empty, so queued work always
                    // runs first.
                    if (stopWhenIdle) {
                        worker = null;
                        return;
                    }
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        worker = null;
                        return;
                    }
                }
                // The task moves from pending to running under one lock, so enqueue's duplicate
                // check always sees it.
                task = pending.removeFirst();
                running = task;
            }
            String code = null;
            String message = null;
            // The steps run outside the lock, so a slow upload does not block enqueue, stop or
            // getCount.
            task.setState(UploadState.UPLOADING);
            try {
                // Order matters: execute() supplies the object key that putFile needs, and
                // validate() reports that key only after the file is in the bucket.
                UploadStep step = task instanceof UploadStep ? (UploadStep) task : null;
                if (step != null) {
                    step.execute();
                }
                putFile(task);
                if (step != null) {
                    step.validate();
                }
                task.setState(UploadState.SUCCESS);
            } catch (ApiException e) {
                // Codes: -1 for any ApiException, the OSS code for ServiceException, -4 for
                // ClientException and -5 for anything else.
                code = "-1";
                message = e.getMessage();
            } catch (ServiceException e) {
                code = e.getErrorCode();
                message = e.getRawMessage();
            } catch (ClientException e) {
                code = "-4";
                message = e.getMessage();
            } catch (Exception e) {
                code = "-5";
                message = e.toString();
            }
            // Every catch sets code, so a null code means success.
            if (code != null) {
                task.setState(UploadState.FAIlURE);
            }
            synchronized (this) {
                // Cleared before the result is posted, so a callback can queue the same file
                // again.
                running = null;
            }
            report(task, code, message);
        }
    }

    private void putFile(final UploadTask task) throws ApiException, ClientException, ServiceException {
        // The path is checked before any network call.
        if (StringUtil.isBlank(task.getFilePath()) || !new java.io.File(task.getFilePath()).isFile()) {
            throw new ApiException("-1", "文件不存在");
        }
        if (StringUtil.isBlank(task.getObjectKey())) {
            throw new ApiException("-2", "获取文件名失败");
        }
        // An unconfigured client fails the task as a ClientException, code -4.
        OSSClient client = OssClientHolder.getClient();
        if (client == null) {
            throw new ClientException("OSS endpoint not configured");
        }
        // The task id names the bucket; a blank id falls back to the configured bucket.
        String bucket = task.getTaskId();
        if (StringUtil.isBlank(bucket)) {
            bucket = POConfig.getInstance().getAliyun_bucketname();
        }
        PutObjectRequest put = new PutObjectRequest(bucket, task.getObjectKey(), task.getFilePath());
        // Progress arrives on an OSS thread and is posted to the main thread. The callback is read
        // when each post runs.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UploadCallback cb = currentCallback();
                        if (cb != null) {
                            cb.onProgress(task, currentSize, totalSize);
                        }
                    }
                });
            }
        });
        // Blocks this worker until the upload ends or throws.
        client.putObject(put);
    }

    private synchronized UploadCallback currentCallback() {
        return callback;
    }

    private void report(final UploadTask task, final String code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UploadCallback cb = currentCallback();
                // If no callback is set when the post runs, the result is dropped.
                if (cb == null) {
                    return;
                }
                if (code == null) {
                    // onStart is the success call; onComplete follows after both success and
                    // failure.
                    cb.onStart(task);
                } else {
                    Logger.e("UploadControllerImpl", "upload failed " + task.getFilePath() + ": " + code + " " + message);
                    cb.onFailure(task, code, message);
                }
                cb.onComplete(task);
            }
        });
    }
}
