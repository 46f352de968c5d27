package com.raltalix.effect.face;

/**
 * 人脸识别回调
 */
public interface FaceDetectListener {

    /**
     * 人脸识别过程中，显示或取消荡圈动画的回调
     * @param isShow 是否显示
     */
    public void onShowLoading(boolean isShow);

}
