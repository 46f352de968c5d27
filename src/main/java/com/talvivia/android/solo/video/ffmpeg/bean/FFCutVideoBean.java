package com.talvivia.android.solo.video.ffmpeg.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the part of a video from start to duration (both in seconds from the beginning, so
 * duration is where the kept part ends).
 */
public class FFCutVideoBean {
    public float start;
    public float duration;

    /**
     * {"-ss", start, "-t", length}: the seek goes before the video's -i, the length after it. The
     * length is the kept part played at the given speed (0 = unchanged).
     */
    public List<String> commands(float speed) {
        float length = duration - start;
        if (speed > 0) {
            length = length / speed;
        }
        List<String> commands = new ArrayList<>();
        commands.add("-ss");
        commands.add(String.valueOf(start));
        commands.add("-t");
        commands.add(String.valueOf(length));
        return commands;
    }
}
