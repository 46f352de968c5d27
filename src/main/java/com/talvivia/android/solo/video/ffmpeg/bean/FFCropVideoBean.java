package com.talvivia.android.solo.video.ffmpeg.bean;

/**
 * Crops the frame to the rectangle at x,y of width x height pixels.
 */
public class FFCropVideoBean {
    public int x;
    public int y;
    public int width;
    public int height;

    public String filterComplexCommands(String inputVideoTag, String[] outputTags) {
        outputTags[0] = "[crop_video]";
        return inputVideoTag + "crop=" + width + ":" + height + ":" + x + ":" + y + outputTags[0] + ";";
    }
}
