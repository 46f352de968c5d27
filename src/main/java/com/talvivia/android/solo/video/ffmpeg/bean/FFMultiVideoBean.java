/*
 * Assembles the argument list for one ffmpeg run that joins two or more clips into one video. The
 * run can also add a grey or curves filter, picture overlays, and a background audio track mixed
 * with the clips' own sound. Inputs are added in a fixed order: clips, then pictures, then the
 * audio file, and the filter graph refers to them by that index. Each clip's chain comes from
 * FFVideoBean, which writes its final labels into outputFilterTagList. Entry 0 of that list then
 * serves as the running video/audio label of the joined stream, and each later stage consumes it
 * and replaces it. The last labels become the -map targets.
 */
package com.talvivia.android.solo.video.ffmpeg.bean;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FFMultiVideoBean {
    private final String TAG = "FFMultiVideoBean";

    public List<FFVideoBean> videoList;
    public List<FFAddPic2VideoBean> addPic2VideoList;
    public String inputAudioFile;
    public String filterPath;
    /**
     * When true, the output options gain -preset fast -crf 12.
     */
    public boolean enble1080p;
    public float videoVolume = 1; //最终输出的视频的音频的音量 ，默认是1
    /**
     * The volume factor applied to the background audio file before it is mixed with the clips'
     * sound.
     */
    public float audioVolume = 1;

    private String mCurrentOutputVideoFilterTag;
    private String mCurrentOutputAudioFilterTag;
    private final String colorchannelmixer = ".3:.4:.3:0:.3:.4:.3:0:.3:.4:.3"; //黑白滤镜

    /**
     * Holds one [video label, audio label] pair per clip. After the concat step, entry 0 tracks
     * the joined stream instead of clip 0.
     */
    List<String[]> outputFilterTagList = new ArrayList<>();

    public List<String> commandList(String outputFile) {
        List<String> commandList = null;
        // With a null list or fewer than two clips, only a log line is written and null is
        // returned.
        if (videoList != null && videoList.size() > 1) {
            for (int i = 0; i < videoList.size(); i++) {
                String[] temp = new String[2];
                outputFilterTagList.add(temp);
            }

            commandList = new ArrayList<>();
            StringBuilder filter_complex_commands = new StringBuilder();
            List<String> outputOption = new ArrayList<>();

            commandList.add("ffmpeg");

            int videoNum = videoList.size();
            for (int i = 0; i < videoNum; i++) {
                FFVideoBean ffVideoBean = videoList.get(i);
                commandList.add("-i");
                commandList.add(ffVideoBean.inputVideoFile);
            }

            int picNum = 0;
            if (addPic2VideoList != null && addPic2VideoList.size() > 0) {
                picNum = addPic2VideoList.size();
                for (int i = 0; i < picNum; i++) {
                    FFAddPic2VideoBean ffAddPic2VideoBean = addPic2VideoList.get(i);
                    commandList.add("-i");
                    commandList.add(ffAddPic2VideoBean.inputPicFile);
                }
            }

            // The audio file is the input after all clips and pictures. For example, 3 clips and 2
            // pictures make it input 5, so its label is [5:a].
            String bgAudioTag = "[" + (videoNum + picNum) + ":a]";

            if (needMixAudio2Video()) {
                commandList.add("-i");
                commandList.add(inputAudioFile);
            }

            //设置输出的input filter
            for (int i = 0; i < videoNum; i++) {
                String[] filterTags = outputFilterTagList.get(i);
                // Each clip starts from its own raw streams; for example, clip 2 starts from [2:v]
                // and [2:a].
                filterTags[0] = "[" + i + ":v]";
                filterTags[1] = "[" + i + ":a]";
            }

            //对每个视频添加滤镜--分辨率.裁剪，压缩
            for (int i = 0; i < videoNum; i++) {
                FFVideoBean ffVideoBean = videoList.get(i);
                // FFVideoBean overwrites this pair in place with the labels of its last filter, so
                // the concat below reads the processed streams.
                filter_complex_commands.append(ffVideoBean.filterComplexCommands(i,
                        outputFilterTagList.get(i)[0], outputFilterTagList.get(i)[1],outputFilterTagList.get(i)));
            }

            //每个视频的音视频流汇合在一起 设置音视频流汇合后的输出的滤镜名视
            for (int i = 0; i < videoNum; i++) {
                // concat needs one video and one audio label per segment, in order, followed by
                // n=videoNum:v=1:a=1. For example, two clips without a speed change give
                // [sar_0][0:a][sar_1][1:a]concat=n=2:v=1:a=1[v][a].
                filter_complex_commands.append(outputFilterTagList.get(i)[0]).append(outputFilterTagList.get(i)[1]);
            }

            //对所有的视频进行拼接
            filter_complex_commands.append("concat=n=").append(videoNum).append(":v=1:a=1")
                    .append("[v]").append("[a]").append(";");

            //对所有的视频进行拼接之后的输出名字--[v][a]
            outputFilterTagList.get(0)[0] = "[v]";
            // From here on, entry 0 holds the joined stream's labels.
            outputFilterTagList.get(0)[1] = "[a]";

            //黑白滤镜如果有 如果有黑白滤镜的话，则输出名字发生变化 [a][v]->[a][colorFilter]
            if (hasFilter()) {
                // "Inkwell" selects a channel mix that sets R, G and B each to 0.3R+0.4G+0.3B,
                // which makes the picture grey. Any other value is passed as a Photoshop curves
                // file to the curves filter.
                if (filterPath.equals("Inkwell"))
                {
                    filter_complex_commands.append(outputFilterTagList.get(0)[0] + "colorchannelmixer=.3:.4:.3:0:.3:.4:.3:0:.3:.4:.3" +
                            "[colorFilter]" +";");
                } else {
                    filter_complex_commands.append(outputFilterTagList.get(0)[0] + "curves=psfile='" + filterPath + "'[colorFilter];");
                }

                outputFilterTagList.get(0)[0] = "[colorFilter]";
            }

            if (addPic2VideoList != null && addPic2VideoList.size() > 0) {
                for (int i = 0; i < picNum; i++) {
                    FFAddPic2VideoBean ffAddPic2VideoBean = addPic2VideoList.get(i);
                    String output = "[pic_filter_" + i + "]";
                    // Picture i is input videoNum + i and is drawn over the current label. Each
                    // output feeds the next overlay, so later pictures lie on top of earlier ones.
                    // For example, with 2 clips the first picture is read as [2].
                    filter_complex_commands.append(outputFilterTagList.get(0)[0] + "[" + (videoNum + i) + "]" +
                            ffAddPic2VideoBean.filterComplexCommands() + output + ";");
                    //设置filter的输出名字
                    outputFilterTagList.get(0)[0] = output;
                }
            }

            //当没有外来音频时调节视频的音量
            if (inputAudioFile == null || inputAudioFile.isEmpty()) {
                // Both this branch and the mixing branch below apply videoVolume, so the clips'
                // audio is scaled whether or not a background track exists.
                filter_complex_commands.append(outputFilterTagList.get(0)[1]).append("volume=").append(videoVolume).append("[audio_from_video]").append(";");
                outputFilterTagList.get(0)[1] = "[audio_from_video]";
            }

            //计算合成视频的时长
            float duration = 0;
            for (int i = 0; i < videoNum; i++) {
                // A speed of 0 means the clip keeps its length; otherwise its length is divided by
                // speed. For example, clips of 4000 at speed 2 and 6000 at speed 0 add up to 2000
                // + 6000 = 8000.
                if (videoList.get(i).speed == 0) {
                    duration += videoList.get(i).duration;
                } else {
                    duration += 1.0f * videoList.get(i).duration / videoList.get(i).speed;
                }
                Log.e(TAG, "duration_" + i + "=" + videoList.get(i).duration);
            }

            //当需要混音时
            if ((inputAudioFile != null && !inputAudioFile.isEmpty())) {
                //对音频流进行音量调节
                filter_complex_commands.append(outputFilterTagList.get(0)[1]).append("volume=").append(videoVolume)
                        .append("[audio_from_video]").append(";");
                outputFilterTagList.get(0)[1] = "[audio_from_video]";

                // The sum is divided by 1000 here, so the background track is trimmed to the
                // joined length in seconds. For example, 8000 gives atrim=0.0:8.0. amix then keeps
                // the longer of the two inputs.
                filter_complex_commands.append(bgAudioTag).append("volume=").append(audioVolume)
                        .append(",").append("atrim=").append(0.0f).append(":").append(duration / 1000).append("[just_audio]").append(";");

                //混音的时输出的tag
                filter_complex_commands.append(outputFilterTagList.get(0)[1])
                        .append("[just_audio]").append("amix=inputs=2:duration=longest:dropout_transition=1").append("[mixed_audio]").append(";");
                outputFilterTagList.get(0)[1] = "[mixed_audio]";
            }

            if (filter_complex_commands.length() > 0) {
                // Every stage ends its chain with ';', so the last separator is removed and the
                // graph string ends with its final filter.
                if (filter_complex_commands.charAt(filter_complex_commands.length() - 1) == ';') {
                    filter_complex_commands.deleteCharAt(filter_complex_commands.length() - 1);
                }

                outputOption.add("-map");
                // The final labels of entry 0 pick which processed streams go to the output file.
                outputOption.add(outputFilterTagList.get(0)[0]);
                outputOption.add("-map");
                outputOption.add(outputFilterTagList.get(0)[1]);
                // This sets the rotate tag of the first output video stream to 0.
                outputOption.add("-metadata:s:v:0");
                outputOption.add("rotate=0");
            }

            if (hasFilter()) {
                // When a color filter is used, the video is encoded with libx264 at baseline
                // profile in yuv420p.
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

            // The output file comes after all output options, because ffmpeg applies options
            // written before a file name to that file.
            outputOption.add(outputFile);

            // The graph is inserted after the inputs and before the output options, giving the
            // order ffmpeg, inputs, -filter_complex, maps and codecs, file.
            if (filter_complex_commands.length() > 0) {
                commandList.add("-filter_complex");
                commandList.add(filter_complex_commands.toString());
            }

            commandList.addAll(outputOption);
        } else {
            Log.e(TAG, "视频的数量必须大于1");
        }
        return commandList;
    }

    private boolean needMixAudio2Video() {
        return this.inputAudioFile != null && !this.inputAudioFile.isEmpty();
    }

    private boolean hasFilter() {
        return this.filterPath != null && !this.filterPath.isEmpty();
    }

    /**
     * Builds one overlay chain that reads picture input [picPosition] directly, without any offset
     * for clip inputs. It reports the label of its output through outputTag[0].
     */
    private String addPic2VideoFilterCommands(FFAddPic2VideoBean ffAddPic2VideoBean, int picPosition,
                                              String inputVideoTag, String[] outputTag) {
        outputTag[0] = "[pic_video" + picPosition + "]";
        return inputVideoTag + getPicInputFilterTag(picPosition) +
                ffAddPic2VideoBean.filterComplexCommands() + outputTag[0] + ";";
    }

    private String getPicInputFilterTag(int position) {
        return "[" + position + "]";
    }
}
