/*
 * Contract for a queue of upload tasks with a callback, start, stop and count.
 */
package unnamed;

public interface UploadQueue {

    void setCallback(UploadCallback callback);

    void enqueue(UploadTask task);

    void start();

    void stop();

    int getCount();

}
