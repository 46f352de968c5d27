package unnamed;

/**
 * Listener for one upload: success, failure or byte progress.
 */
public interface UploadCallback2 {

    /**
     * 上传成功
     */
    void onSuccess();

    /**
     * 上传失败
     * @param errorCode 失败的错误码
     * @param errorMessage 失败的详细说明
     */
    void onFailure(String errorCode, String errorMessage);

    /***
     *
     * @param finishedSize - 已经上传的字节数
     * @param totalSize - 总字节大小
     */
    void onProgress(long finishedSize, long totalSize);

}
