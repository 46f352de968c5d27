package unnamed;

/**
 * 描述 :  相机播放接口/回调(处理每一帧的数据/文件)
 */
public interface PlayerCallback {
    void onStart();
    /**
     * Each frame comes with its timestamp and input dimensions; the float array goes back to the
     * caller.
     */
    float[] processFrame(long curTime, byte[] byteData, int inputWidth, int inputHeight);
    void onChange(int width, int height);
    void onPause();
    void onResume();
    void onRelease();
    void setSize(int width, int height);
    void setViewport(int x, int y, int width, int height);
    void onDrawFrame();
    void setTextureId(int id);
    void setTimestamp(long timestamp);
}
