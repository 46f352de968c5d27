/*
 * Queue contract for adding upload tasks and setting a listener for their results.
 */
package unnamed;

public interface UploadQueue2 {

    /**上传监听*/
    void setListener(UploadCallback2 uploadCallback);

    /**添加进入上传队列*/
    void addTask(UploadTask uploadTask);
}
