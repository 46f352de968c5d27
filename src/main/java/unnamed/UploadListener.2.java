package unnamed;

/**
 * Receives results of an upload batch made through UploadManager.
 */
public interface UploadListener {

    void onProgress(float progress);

    void onCompletedCount(int completedCount);

    void onSuccess(Object response);

    void onError(String errorMsg);
}
