/*
 * Builds an FFmpeg filter-graph fragment that pads a video onto a square canvas filled with a
 * given color. The side of the square is the larger of the frame's width and height. The caller
 * learns the label of the padded stream through outputTag[0].
 */
package com.talvivia.android.solo.video.ffmpeg.bean;

public class FFAddBg2VideoBean {
    public String color;
    public int inputWidth;
    public int inputHeight;

    public String filterComplexCommands(String inputVideoTag, String[] outputTag) {
        outputTag[0] = "[add_bg]";
        // The branch depends on the stored inputWidth and inputHeight, but the pad size comes from
        // FFmpeg's own iw and ih at run time. For example, a 1920x1080 frame takes the first
        // branch and becomes a 1920x1920 frame, with bands of (1920-1080)/2 = 420 pixels above and
        // below.
        return inputWidth >= inputHeight ? inputVideoTag + "pad=iw:iw:0:(iw-ih)/2:" + convertColor(this.color) + outputTag[0] + ";"
                : inputVideoTag + "pad=ih:ih:(ih-iw)/2:0:" + convertColor(this.color) + outputTag[0] + ";";
    }

    private static String convertColor(String color) {
        String result;
        // The color needs a leading '#', and only the 7- and 9-character forms are accepted; any
        // other form throws IllegalArgumentException.
        if (color.charAt(0) != '#') {
            throw new IllegalArgumentException("Unknown color");
        }
        if (color.length() == 7) {
            result = "0x" + color.substring(1, color.length());
        } else if (color.length() == 9) {
            //#AARRGGBB -> 0xRRGGBB@<alpha 0..1>
            float opacity = (float) (Integer.parseInt(color.substring(1, 3), 16) * 1.0 / 255);
            String colorAlphe = "@" + opacity;
            String colorValue = "0x" + color.substring(3, color.length());
            result = colorValue + colorAlphe;
        } else {
            throw new IllegalArgumentException("Unknown color");
        }
        return result;
    }
}
