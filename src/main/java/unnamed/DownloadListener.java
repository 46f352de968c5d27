package unnamed;

/**
 * Hears one file download started by HttpClient.download: onStart before the transfer, then
 * onComplete when the file is on disk, onError when it could not be fetched, or onCancel.
 */
public interface DownloadListener {

    void onStart(DownloadTask task);

    void onPause(DownloadTask task);

    /**
     * onCancel and onError carry no task, unlike the other three callbacks.
     */
    void onCancel();

    void onError(DownloadError error);

    void onComplete(DownloadTask task);
}
