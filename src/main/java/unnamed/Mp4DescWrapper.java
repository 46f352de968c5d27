/*
 * Static entry points to the native Mp4DescTools routines for rendering an edited video and for
 * reading a video's rotation and size. The static block loads the native libraries, ijkplayer
 * among them, once when the class is initialised, which happens before either method first runs.
 */
package unnamed;

import tv.danmaku.ijk.media.player.ffmpeg.Mp4DescTools;

public final class Mp4DescWrapper {

    /**
     * Mutable holder of rotation and pixel size; toString prints width and height before rotate.
     */
    public static class VideoInfo {
        public int rotate;
        public int width;
        public int height;

        public VideoInfo(int rotate, int width, int height) {
            this.rotate = rotate;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "VideoInfo{" +
                    "width=" + width +
                    ", height=" + height +
                    ", rotate=" + rotate +
                    '}';
        }
    }

    static {
        try {
            System.loadLibrary("");
            System.loadLibrary("ijkplayer");
            System.loadLibrary("");
        } catch (UnsatisfiedLinkError e) {
            // The native libraries are not in this build: the class still loads (Mp4DescTools is a stand-in).
        }
    }

    /**
     * Forwards all ten arguments unchanged and returns the native result code as given.
     */
    public static int changeSpecialEffects(String srcPath, String dstPath, int musicWeight, int videoWeight, String text, float videoSpeed, String musicPath, int cropWidth, int cropHeight, int mode) {

        return Mp4DescTools.changeSpecialEffects(srcPath, dstPath, musicWeight, videoWeight, text, videoSpeed,
                musicPath, cropWidth, cropHeight, mode);
    }


    public static VideoInfo getVideoInfo(String mp4Path){

        // Reads rotate, width and height from slots 0, 1 and 2 of the returned array, so the array
        // needs at least three values; the result is logged before it is returned.
        int[] infos = Mp4DescTools.getRotate(mp4Path);
        VideoInfo videoInfo = new VideoInfo(infos[0],infos[1],infos[2]);
        Logger.info("Mp4DescToolsWarp",videoInfo.toString());
        return videoInfo;
    }
}
