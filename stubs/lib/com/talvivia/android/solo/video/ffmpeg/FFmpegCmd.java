package com.talvivia.android.solo.video.ffmpeg;

import android.util.Log;

/**
 * Stand-in for the native ffmpeg command runner (not the real library, which is not in this
 * build): commands run on a background thread through the engine the host sets with
 * {@link #setEngine}; with no engine set, each command ends at once with rc -1.
 */
public class FFmpegCmd {

    private static final String TAG = "FFmpegCmd";

    public interface OnExecListener {
        void onStart();

        void onProgress(int frame);

        void onComplete(int rc);
    }

    /**
     * Runs one ffmpeg command line (args[0] is "ffmpeg"), reporting progress; returns the exit
     * code.
     */
    public interface Engine {
        int run(String[] args, OnExecListener listener);
    }

    private static volatile Engine engine;

    private FFmpegCmd() {
    }

    public static void setEngine(Engine e) {
        engine = e;
    }

    public static void exec(final String[] args, final OnExecListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                int rc;
                Engine current = engine;
                if (current == null) {
                    Log.e(TAG, "no ffmpeg engine in this build");
                    rc = -1;
                } else {
                    try {
                        rc = current.run(args, listener);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "ffmpeg failed: " + e);
                        rc = -1;
                    }
                }
                listener.onComplete(rc);
            }
        }, "FFmpegCmd").start();
    }
}
