/*
 * Builds the overlay filter options that place a picture input at (x, y) on the video.
 */
package com.talvivia.android.solo.video.ffmpeg.bean;

public class FFAddPic2VideoBean {
    public String inputPicFile;
    public int x;
    public int y;
    public int start;
    public int end;

    public String filterComplexCommands() {
        String background;
        // An end of 0 keeps the picture on for the whole video and ignores start; otherwise it
        // shows only while start <= t <= end.
        if (this.end == 0) {
            background = "overlay=" + this.x + ":" + this.y;
        } else {
            background = "overlay=" + this.x + ":" + this.y + ":"
                    + "enable='between(t," + this.start + "," + this.end + ")'";
        }
        return background;
    }

}
