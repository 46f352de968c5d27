/*
 * Lifecycle callbacks for an upload task: start, byte progress as current of total, failure with a
 * code and message, and completion.
 */
package unnamed;

public interface UploadCallback {

    void onStart(UploadTask task);

    void onProgress(UploadTask task, long current, long total);

    void onFailure(UploadTask task, String code, String message);

    void onComplete(UploadTask task);

}
