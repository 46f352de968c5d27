/*
 * Static helpers that read a single frame or the duration of a video through the Android media
 * APIs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

/**
 * Video Utils Helper
 *
 */
public class VideoUtils {

    public static Bitmap getVideoFrame(String videoPath, long frameTimeMicros){
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            // A time of 0 uses the retriever's default frame. Otherwise the value is multiplied by
            // 1000 before reaching getFrameAtTime, which takes microseconds, so 2 becomes 2000 µs,
            // and the frame nearest that time is returned.
            return frameTimeMicros==0? mmr.getFrameAtTime() : mmr.getFrameAtTime(frameTimeMicros * 1000,MediaMetadataRetriever.OPTION_CLOSEST);
        } finally {
            // release runs in finally, so the retriever is freed even when setDataSource or the
            // frame read throws.
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the duration in milliseconds as reported by MediaPlayer, or 0 if any step throws.
     * prepare() is synchronous, so this blocks the calling thread while the source loads.
     */
    public static long getVideoDuration(String videoUrl){
        long duration = 0;
        try {
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(videoUrl);
            mp.prepare();
            duration=mp.getDuration();
            mp.stop();
            mp.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return duration;
    }
}
