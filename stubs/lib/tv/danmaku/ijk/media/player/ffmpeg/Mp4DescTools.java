// Stand-in for the app's custom ijkplayer build (tv.danmaku.ijk.media.player.ffmpeg.Mp4DescTools),
// not the real library. The real class is native ffmpeg code. getRotate reads the video's
// rotation and size with android.media.MediaMetadataRetriever; re-encoding with effects needs the
// ffmpeg library, which this build does not have, so changeSpecialEffects reports failure (-1).
package tv.danmaku.ijk.media.player.ffmpeg;

import android.media.MediaMetadataRetriever;
import android.util.Log;

public class Mp4DescTools {
    private static final String TAG = "Mp4DescTools(stand-in)";

    /** Returns 0 on success; this build cannot encode, so it returns -1. */
    public static int changeSpecialEffects(String srcPath, String dstPath, int musicWeight, int videoWeight, String text,
                                           float videoSpeed, String musicPath, int cropWidth, int cropHeight, int mode) {
        Log.w(TAG, "changeSpecialEffects " + srcPath + " -> " + dstPath + ": no ffmpeg encoder in this build");
        return -1;
    }

    /** {rotation in degrees, width, height}; zeros for what cannot be read. */
    public static int[] getRotate(String mp4Path) {
        int[] info = new int[3];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mp4Path);
            info[0] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            info[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info[2] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            Log.w(TAG, "getRotate " + mp4Path + ": " + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
        return info;
    }

    private static int parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
