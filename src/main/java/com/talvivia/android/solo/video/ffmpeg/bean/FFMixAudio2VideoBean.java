package com.talvivia.android.solo.video.ffmpeg.bean;

/**
 * Mixes a music file into a video's own sound: the music is cut to the video's length, both get
 * their volume, and the two are mixed for as long as the video runs.
 */
public class FFMixAudio2VideoBean {
    /** Length of the video in seconds; 0 leaves the music uncut. */
    public float videoDuration;
    public float musicVolume = 1.0f;
    public float videoVolume = 1.0f;

    /**
     * @param videoTag   the video stream, passed on unchanged as outputTags[0]
     * @param videoAudioTag the video's own sound
     * @param musicTag   the music input
     * @param speed      the video's speed change (0 = none), applied to its own sound here
     * @param outputTags receives the video and the mixed audio labels
     */
    public String filterComplexCommands(String videoTag, String videoAudioTag, String musicTag, float speed,
                                        String[] outputTags) {
        StringBuilder sb = new StringBuilder();
        float length = videoDuration;
        if (speed > 0 && length > 0) {
            length = length / speed;
        }
        sb.append(musicTag);
        if (length > 0) {
            sb.append("atrim=0:").append(length).append(",asetpts=PTS-STARTPTS,");
        }
        sb.append("volume=").append(musicVolume).append("[mix_music];");
        sb.append(videoAudioTag);
        if (speed > 0) {
            sb.append("atempo=").append(speed).append(",");
        }
        sb.append("volume=").append(videoVolume).append("[mix_origin];");
        sb.append("[mix_origin][mix_music]amix=inputs=2:duration=first:dropout_transition=0[mix_audio];");
        outputTags[0] = videoTag;
        outputTags[1] = "[mix_audio]";
        return sb.toString();
    }
}
