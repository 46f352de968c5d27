package com.raltalix.effect.face;

import android.view.SurfaceView;

/**
 * 人脸识别，画脸点的工具类
 */
public interface FaceDetect {

    /** 自己定义的Handler，处理Message **/
    public int MESSAGE_DRAW_POINTS = 999;
    /**
     * Handled on the tracker thread, so destroy is ordered after any queued detection.
     */
    public int MESSAGE_FD_DESTROY = 1000;

    /**
     * 初识化，连通mask的View的surface view，比例系数回调类
     * @param overlap
     * @param rw
     * @param rh
     * @param listener
     */
    public void init(SurfaceView overlap, int rw, int rh, FaceDetectListener listener);

    /**
     * 开始识别
     */
    public void start();

    /**
     * 停止识别
     */
    public void stop();

    /**
     * 人脸识别
     * 画脸点
     */
    public void detect(byte[] data, int width, int height, int screenWidth, int screenHeight);

    /**
     * 销毁资源
     */
    public void destroy();

    /**
     * 切换摄像头
     */
    public void changeCamera();

    /**
     * 方向
     * @return
     */
    public int getDirection();


}
