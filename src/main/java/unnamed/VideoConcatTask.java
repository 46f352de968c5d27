package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins recorded MP4 segments, in order, into one MP4 without re-encoding: the samples of every
 * segment are copied with their times moved behind the previous segment. The segments must share
 * their track formats (they come from the same recorder). Runs where it is started; the callback
 * is called on that thread.
 */
public class VideoConcatTask implements Runnable {

    private static final int BUFFER_SIZE = 2 * 1024 * 1024;

    private final List<String> inputPaths;
    private final String outputPath;
    private final Callback callback;

    public interface Callback {
        void onSuccess(String outPath);

        void onFailure(String failMsg);
    }

    public VideoConcatTask(List<String> inputPaths, String outputPath, Callback callback) {
        this.inputPaths = new ArrayList<>(inputPaths);
        this.outputPath = outputPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            concat();
            if (callback != null) {
                callback.onSuccess(outputPath);
            }
        } catch (Exception e) {
            new File(outputPath).delete();
            if (callback != null) {
                callback.onFailure(e.getMessage() == null ? e.toString() : e.getMessage());
            }
        }
    }

    private void concat() throws Exception {
        if (inputPaths.isEmpty()) {
            throw new IllegalArgumentException("no segments to join");
        }
        File parent = new File(outputPath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        MediaMuxer muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int videoTrack = -1;
        int audioTrack = -1;
        boolean started = false;
        long offsetUs = 0;
        ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            for (String path : inputPaths) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(path);
                    int[] outTracks = new int[extractor.getTrackCount()];
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        String mime = format.getString(MediaFormat.KEY_MIME);
                        outTracks[i] = -1;
                        if (mime != null && mime.startsWith("video/")) {
                            if (videoTrack < 0 && !started) {
                                videoTrack = muxer.addTrack(format);
                            }
                            outTracks[i] = videoTrack;
                        } else if (mime != null && mime.startsWith("audio/")) {
                            if (audioTrack < 0 && !started) {
                                audioTrack = muxer.addTrack(format);
                            }
                            outTracks[i] = audioTrack;
                        }
                        if (outTracks[i] >= 0) {
                            extractor.selectTrack(i);
                        }
                    }
                    if (!started) {
                        if (videoTrack < 0 && audioTrack < 0) {
                            throw new IllegalStateException("no media track in " + path);
                        }
                        muxer.start();
                        started = true;
                    }
                    long lastUs = 0;
                    while (true) {
                        buffer.clear();
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            break;
                        }
                        int outTrack = outTracks[extractor.getSampleTrackIndex()];
                        long timeUs = extractor.getSampleTime();
                        if (outTrack >= 0) {
                            info.offset = 0;
                            info.size = size;
                            info.presentationTimeUs = offsetUs + timeUs;
                            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                            muxer.writeSampleData(outTrack, buffer, info);
                        }
                        lastUs = Math.max(lastUs, timeUs);
                        extractor.advance();
                    }
                    // The next segment starts one frame (about 33 ms) after this one's last sample.
                    offsetUs += lastUs + 33000;
                } finally {
                    extractor.release();
                }
            }
            muxer.stop();
        } finally {
            muxer.release();
        }
    }
}
