package unnamed;

/**
 * 描述　    时间监听-->当前帧数fpsIndex,对应的视频时间戳timestamp
 */
public interface TimeListener2 {
    /** 当前帧数fpsIndex,对应的视频时间戳timestamp*/
    void onTimeUpdate(int fpsIndex, long timestamp);
}
