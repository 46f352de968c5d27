/*
 * Builds the filter chain for one clip when several clips are joined. The chain has an optional
 * scale to an even width, an optional crop, a reset of the pixel aspect ratio, and an optional
 * speed change of both video and audio. Each stage reads the label left by the previous one and
 * writes a label suffixed with the clip position, so the chains of different clips never share a
 * name in one graph. The final video and audio labels are returned through outputFilterTag.
 */
package com.talvivia.android.solo.video.ffmpeg.bean;

public class FFVideoBean {
    public String inputVideoFile;
    public int cropWidth;
    public int cropHeight;
    /**
     * 0 means the speed is unchanged; any other value is the playback rate used by setpts and
     * atempo.
     */
    public float speed;
    public float duration;//视频的时长
    public int compressWidth; //视频压缩后的宽的大小
    private final String colorchannelmixer = ".3:.4:.3:0:.3:.4:.3:0:.3:.4:.3";

    public String filterComplexCommands(int position, String currentOutputVideoFilterTag, String currentOutputAudioFilterTag, String[] outputFilterTag) {
        StringBuffer filterComplexCommands = new StringBuffer();

        //启用压缩后输出压缩后的output的tag
        if (compressWidth > 0) {
            // The width is rounded down to an even number, for example 721 becomes 720, and this
            // changes the field itself. Scale's -2 keeps the aspect ratio with an even height.
            if (compressWidth % 2 != 0) {
                compressWidth--;
            }

            String output = "[scaled_video_" + position + "]";
            filterComplexCommands.append(currentOutputVideoFilterTag).
                    append("scale=").append(compressWidth).append(":").
                    append(-2).append(output).append(";");
            currentOutputVideoFilterTag = output;
        }

        // 启用裁剪输出裁剪后的output的tag
        if (cropWidth > 0 && cropHeight > 0) {
            String output = "[croped_video_" + position + "]";
            filterComplexCommands.append(currentOutputVideoFilterTag).
                    append("crop=").append(cropWidth).append(":").append(cropHeight).append(output).append(";");
            currentOutputVideoFilterTag = output;
        }

        //将像素宽高比统一设为1
        String output1 = "[sar_" + position + "]";
        filterComplexCommands.append(currentOutputVideoFilterTag).
                append("setsar=1").append(output1).append(";");

        currentOutputVideoFilterTag = output1;

        //快进，加速环节
        if (this.speed != 0) {
            //加速滤镜输出的视频名字和音频名字"speed_video" "speed_audio"
            String video = "[speed_video_" + position + "]";
            String audio = "[speed_audio_" + position + "]";

            // The timestamps are divided by speed and the audio tempo is multiplied by the same
            // factor. For example, speed 2 gives setpts=0.5*PTS and atempo=2.0.
            filterComplexCommands.append(currentOutputVideoFilterTag)
                    .append("setpts=").append(1.0f / speed).append("*PTS").append(video).append(";")
                    .append(currentOutputAudioFilterTag)
                    .append("atempo=").append(speed).append(audio).append(";");

            currentOutputVideoFilterTag = video;
            currentOutputAudioFilterTag = audio;
        }

        // Without a speed change the audio label passes through untouched, so the caller's [i:a]
        // reaches concat directly.
        outputFilterTag[0] = currentOutputVideoFilterTag;
        outputFilterTag[1] = currentOutputAudioFilterTag;

        return filterComplexCommands.toString();
    }

    /**
     * Builds an overlay chain whose picture input is offset past the clip inputs, and ends it with
     * the given output label.
     */
    private String addPic2VideoFilterCommands(FFAddPic2VideoBean ffAddPic2VideoBean, int picPosition,
                                              int videoSize, String currentOutputVideoFilterTag, String output) {
        return currentOutputVideoFilterTag + getPicInputFilterTag(picPosition, videoSize) +
                ffAddPic2VideoBean.filterComplexCommands() + output + ";";
    }

    /**
     * Picture inputs follow videoSize clip inputs; for example, picture 1 with 3 clips is input
     * [4].
     */
    private String getPicInputFilterTag(int position, int videoSize) {
        return "[" + (position + videoSize) + "]";
    }
}
