/*
 * Assembles the ffmpeg argument list for editing a single video. The possible steps are audio
 * mixing, scaling, a color filter, square padding, cropping, picture overlays, a speed change and
 * trimming, followed by encoder options and the output file. Inputs are added in the order
 * pictures, then the audio file, then the video, so the video's index is picNum + audioNum. Each
 * filter stage writes its output label into the shared array mOutputFilterTags and then moves it
 * into the running labels mCurrentOutputVideoFilterTag and mCurrentOutputAudioFilterTag. As a
 * result, the order of the stages in commandList fixes the filter order. Null is returned when no
 * step would change the input.
 */
package com.talvivia.android.solo.video.ffmpeg.bean;

import java.util.ArrayList;
import java.util.List;

public class FFmpegBean {
    public String inputVideoFile;
    public String inputAudioFile;
    public FFCutVideoBean cutVideo;
    public FFMixAudio2VideoBean mixAudio2Video;
    public int scaleWidth;
    public String filterPath;
    public boolean enble1080p;
    public List<FFAddPic2VideoBean> addPic2VideoList;
    public float speed;
    public FFAddBg2VideoBean addBg2Video;
    public FFCropVideoBean cropVideo;
    private String mCurrentOutputVideoFilterTag;
    private String mCurrentOutputAudioFilterTag;
    private final String colorchannelmixer = ".3:.4:.3:0:.3:.4:.3:0:.3:.4:.3"; //黑白滤镜
    /**
     * The [video, audio] label array that the helper beans and the stages below each write their
     * output label into.
     */
    String[] mOutputFilterTags = new String[2];

    public List<String> commandList(String outputFile) {
        if (mixAudio2Video != null && cutVideo != null) {
            // The mix helper gets the trimmed length, for example duration 10 and start 2 give 8.
            mixAudio2Video.videoDuration = cutVideo.duration - cutVideo.start;
        }

        List<String> commandList = new ArrayList<>();
        StringBuilder filter_complex_commands = new StringBuilder();
        List<String> outputOption = new ArrayList<>();

        commandList.add("ffmpeg");

        int picNum = 0;
        if (needAddPic2Video()) {
            picNum = addPic2VideoList.size();
            for (int i = 0; i < picNum; i++) {
                FFAddPic2VideoBean ffAddPic2VideoBean = addPic2VideoList.get(i);
                commandList.add("-i");
                commandList.add(ffAddPic2VideoBean.inputPicFile);
            }
        }

        int audioNum = 0;
        if (needMixAudio2Video()) {
            audioNum = 1;
            commandList.add("-i");
            commandList.add(inputAudioFile);
        }

        commandList.add("-i");
        commandList.add(inputVideoFile);

        //使用 -filter_complex/-vf
        String filter = (hasMultiInput() || speed != 0) ? "-filter_complex" : "-vf";

        //初始的视频输入tag
        String currentOutputvideoFilterTag = "[" + (picNum + audioNum) + "]";

        //混音操作
        if (needMixAudio2Video()) {
            String videoFilterTag = "[" + (picNum + audioNum) + ":v]";
            String inputAudioFilterTag = "[" + (picNum + audioNum) + ":a]";
            // The audio file's index equals picNum because it directly follows the pictures; for
            // example, 2 pictures give [2:a] for it and [3:v] for the video.
            String audioFilterTagTmp = "[" + picNum + ":a]";
            filter_complex_commands.append(mixAudio2Video.filterComplexCommands(videoFilterTag, inputAudioFilterTag, audioFilterTagTmp, speed, mOutputFilterTags));
            mCurrentOutputVideoFilterTag = mOutputFilterTags[0];
            mCurrentOutputAudioFilterTag = mOutputFilterTags[1];
        } else {
            if (speed != 0) {
                mCurrentOutputVideoFilterTag = "[" + (picNum + audioNum) + ":v]";
                mCurrentOutputAudioFilterTag = "[" + (picNum + audioNum) + ":a]";
            }else {
                // Without mixing or a speed change only the video is filtered, so the audio label
                // is not set here.
                mCurrentOutputVideoFilterTag = currentOutputvideoFilterTag;
            }
        }

        //压缩视频
        if (needScaleVideo()) {
            mOutputFilterTags[0] = "[res_scale]";
            // The width is rounded down to an even number and the field is changed, for example
            // 721 becomes 720. Scale's -2 then picks an even height that keeps the aspect ratio.
            if (scaleWidth % 2 != 0) {
                scaleWidth--;
            }

            filter_complex_commands.append(mCurrentOutputVideoFilterTag).append("scale=").append(scaleWidth).
                    append(":").append(-2).append(mOutputFilterTags[0]).append(";");
            mCurrentOutputVideoFilterTag = mOutputFilterTags[0];
        }

        //黑白相机滤镜
        if (filterPath != null)
        {
            mOutputFilterTags[0] = "[colorFilter]";
            // "Inkwell" maps R, G and B each to 0.3R+0.4G+0.3B, which gives grey. Any other value
            // is read as a Photoshop curves file.
            if (filterPath.equals("Inkwell"))
            {
                filter_complex_commands.append(mCurrentOutputVideoFilterTag + "colorchannelmixer=.3:.4:.3:0:.3:.4:.3:0:.3:.4:.3" +
                        mOutputFilterTags[0] +";");
            } else {
                filter_complex_commands.append(mCurrentOutputVideoFilterTag + "curves=psfile='" + filterPath + "'" +
                        mOutputFilterTags[0] + ";");
            }
            mCurrentOutputVideoFilterTag = mOutputFilterTags[0];
        }


        // Padding runs after scaling and the color filter, so the square canvas is computed from
        // the already scaled frame.
        if (addBg2Video != null) {
            filter_complex_commands.append(addBg2Video.filterComplexCommands(mCurrentOutputVideoFilterTag
                    , mOutputFilterTags));
            mCurrentOutputVideoFilterTag = mOutputFilterTags[0];
        }

        //裁剪视频
        if (cropVideo != null) {
            // Cropping is applied after padding, so it cuts from the padded square.
            filter_complex_commands.append(cropVideo.filterComplexCommands(mCurrentOutputVideoFilterTag
                    , mOutputFilterTags));
            mCurrentOutputVideoFilterTag = mOutputFilterTags[0];
        }



        //在视频上贴图
        if (needAddPic2Video()) {
            int addPic2VideoListSize = addPic2VideoList.size();
            for (int i = 0; i < addPic2VideoListSize; i++) {
                FFAddPic2VideoBean ffAddPic2VideoBean = addPic2VideoList.get(i);
                // Picture i is input [i] because pictures are added first. Overlays are chained,
                // so later pictures lie on top of earlier ones.
                filter_complex_commands.append(addPic2VideoFilterCommands(ffAddPic2VideoBean,
                        i, mCurrentOutputVideoFilterTag, mOutputFilterTags));
                mCurrentOutputVideoFilterTag = mOutputFilterTags[0];
            }
        }

        //处理加速
        if (speed != 0) {
            mOutputFilterTags[0] = "[speed_video]";
            //处理视频加速--滤镜
            filter_complex_commands.append(mCurrentOutputVideoFilterTag).append("setpts=").append(1.0f / speed)
                    .append("*PTS").append(mOutputFilterTags[0]).append(";");
            mCurrentOutputVideoFilterTag = mOutputFilterTags[0];

            //处理音频加速--滤镜
            if (!needMixAudio2Video()) {
                mOutputFilterTags[1] = "[speed_audio]";
                filter_complex_commands.append(mCurrentOutputAudioFilterTag).append("atempo=").append(speed).
                        append(mOutputFilterTags[1]).append(";");
                mCurrentOutputAudioFilterTag = mOutputFilterTags[1];
            }
        }

        if (filter_complex_commands.length() > 0) {
            // Every stage ends with ';', so the last separator is removed.
            if (filter_complex_commands.charAt(filter_complex_commands.length() - 1) == ';') {
                filter_complex_commands.deleteCharAt(filter_complex_commands.length() - 1);
            }
            if (needMixAudio2Video() || speed != 0) {
                outputOption.add("-map");
                outputOption.add(mCurrentOutputVideoFilterTag);
                outputOption.add("-map");
                outputOption.add(mCurrentOutputAudioFilterTag);
            } else {
                // Without -map, the final label is cut off the end so that the last filter's
                // output goes straight to the output file. For example, "…scale=720:-2[res_scale]"
                // becomes "…scale=720:-2".
                filter_complex_commands.delete(filter_complex_commands.length() - mCurrentOutputVideoFilterTag.length(),
                        filter_complex_commands.length());
            }
            outputOption.add("-metadata:s:v:0");
            outputOption.add("rotate=0");
        }
        if (needCutVideo()) {
            List<String> cutCommands = cutVideo.commands(speed);

            // commandList holds "ffmpeg" followed by two entries per picture and per audio input,
            // so index 5 for one picture and audio is the video's "-i". The first cut pair goes
            // just before it as input options. After that insertion, the video's -i and path sit
            // at 7 and 8, so lastCutNum = 5 + 4 = 9 places the second pair right after the video
            // path.
            int firstCutNum = 1 + picNum * 2 + audioNum * 2;
            commandList.add(firstCutNum, cutCommands.get(0));
            commandList.add(firstCutNum + 1, cutCommands.get(1));

            int lastCutNum = firstCutNum + 4;
            commandList.add(lastCutNum, cutCommands.get(2));
            commandList.add(lastCutNum + 1, cutCommands.get(3));
            // When trimming is the only change, the streams are copied without re-encoding.
            if (justCutVideo(filter_complex_commands)) {
                outputOption.add("-c:v");
                outputOption.add("copy");
                outputOption.add("-c:a");
                outputOption.add("copy");
            }
        }

        // A color filter forces encoding with libx264 at baseline profile in yuv420p.
        if (hasFilter()) {
            outputOption.add("-c:v");
            outputOption.add("libx264");
            outputOption.add("-profile:v");
            outputOption.add("baseline");
            outputOption.add("-pix_fmt");
            outputOption.add("yuv420p");
        }


        if (enble1080p) {
            outputOption.add("-preset");
            outputOption.add("fast");
            outputOption.add("-crf");
            outputOption.add("12");
        }

        outputOption.add(outputFile);

        if (filter_complex_commands.length() > 0) {
            // The graph goes after the inputs and the inserted cut options, and before the output
            // options.
            commandList.add(filter);
            commandList.add(filter_complex_commands.toString());
        }

        // This check runs after the arguments are built. With no graph, no color filter, no 1080p
        // option and no cut, the command would change nothing, so null is returned.
        if (doNothing(filter_complex_commands)) {
            return null;
        }

        commandList.addAll(outputOption);
        return commandList;
    }

    private boolean justCutVideo(StringBuilder filter_complex_commands) {
        return needCutVideo()
                && filter_complex_commands.length() <= 0
                && !enble1080p;
    }

    private boolean doNothing(StringBuilder filter_complex_commands) {
        return filter_complex_commands.length() <= 0
                && !hasFilter()
                && !enble1080p
                && !needCutVideo();
    }

    private boolean needCutVideo() {
        return cutVideo != null;
    }

    private boolean needMixAudio2Video() {
        return this.inputAudioFile != null && !this.inputAudioFile.isEmpty();
    }

    private boolean needScaleVideo() {
        return scaleWidth > 0;
    }

    private boolean needAddPic2Video() {
        return addPic2VideoList != null && addPic2VideoList.size() > 0;
    }

    private boolean hasMultiInput() {
        return needMixAudio2Video() || needAddPic2Video();
    }

    private boolean hasFilter() {
        return this.filterPath != null && !this.filterPath.isEmpty();
    }

    /**
     * Builds one overlay chain that reads picture input [picPosition] over the current video
     * label. It reports its output label through outputFilterTag[0].
     */
    private String addPic2VideoFilterCommands(FFAddPic2VideoBean ffAddPic2VideoBean, int picPosition,
                                              String currentOutputVideoFilterTag, String[] outputFilterTag) {

        outputFilterTag[0] = "[pic_video" + picPosition + "]";

        return currentOutputVideoFilterTag + getPicInputFilterTag(picPosition) +
                ffAddPic2VideoBean.filterComplexCommands() + outputFilterTag[0] + ";";
    }

    private String getPicInputFilterTag(int position) {
        return "[" + position + "]";
    }
}
