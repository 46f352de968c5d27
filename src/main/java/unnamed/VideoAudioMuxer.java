/*
 * Builds an MP4 by copying the video samples of one file and the audio samples of another into a
 * MediaMuxer without decoding. run() calls mux(), which opens both extractors and picks the first
 * video and the first audio track. It adds both tracks to the muxer, copies every video sample,
 * then copies audio samples up to the video's duration. Success reports the output path; any
 * exception deletes the partial output and reports a message through the callback.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Puts a music file under a video: the video track is copied as it is and the music's first audio
 * track replaces the video's sound, cut to the video's length (no re-encoding, so the music must
 * be in a format MP4 can hold, e.g. AAC). Runs where it is started; the callback is called on
 * that thread.
 */
public class VideoAudioMuxer implements Runnable {

    /**
     * One buffer is reused for every sample of both tracks, so it must fit the largest sample.
     */
    private static final int BUFFER_SIZE = 2 * 1024 * 1024;

    private final String outputPath;
    private final String videoPath;
    private final String audioPath;
    private final Callback callback;

    public interface Callback {
        void onSuccess(String resultPath);

        void onFailure(String failMsg);
    }

    public VideoAudioMuxer(String outputPath, String videoPath, String audioPath, Callback callback) {
        this.outputPath = outputPath;
        this.videoPath = videoPath;
        this.audioPath = audioPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            mux();
            if (callback != null) {
                callback.onSuccess(outputPath);
            }
        } catch (Exception e) {
            // Removes the partial file so that a failed run leaves no broken output.
            new File(outputPath).delete();
            if (callback != null) {
                // Some exceptions carry no message, so their toString is used instead.
                callback.onFailure(e.getMessage() == null ? e.toString() : e.getMessage());
            }
        }
    }

    /**
     * Returns the first track whose MIME type starts with the prefix, e.g. "video/avc" matches
     * "video/", or -1 when none does.
     */
    private static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    private void mux() throws Exception {
        MediaExtractor video = new MediaExtractor();
        MediaExtractor audio = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            video.setDataSource(videoPath);
            audio.setDataSource(audioPath);
            int videoIndex = selectTrack(video, "video/");
            int audioIndex = selectTrack(audio, "audio/");
            if (videoIndex < 0) {
                throw new IllegalStateException("no video track in " + videoPath);
            }
            if (audioIndex < 0) {
                throw new IllegalStateException("no audio track in " + audioPath);
            }
            MediaFormat videoFormat = video.getTrackFormat(videoIndex);
            // With no duration in the format, the audio is not cut.
            long videoDurationUs = videoFormat.containsKey(MediaFormat.KEY_DURATION)
                    ? videoFormat.getLong(MediaFormat.KEY_DURATION) : Long.MAX_VALUE;
            File parent = new File(outputPath).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int outVideo = muxer.addTrack(videoFormat);
            // Both tracks must be added before start(), because the muxer accepts no new tracks
            // once started.
            int outAudio = muxer.addTrack(audio.getTrackFormat(audioIndex));
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Video is written in full first, then audio; Long.MAX_VALUE sets no time limit.
            copy(video, videoIndex, muxer, outVideo, buffer, info, Long.MAX_VALUE);
            // Audio stops at the first sample later than the video's duration, so a 15,000,000 µs
            // video keeps only music samples stamped up to 15 s.
            copy(audio, audioIndex, muxer, outAudio, buffer, info, videoDurationUs);
            muxer.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            video.release();
            audio.release();
        }
    }

    private static void copy(MediaExtractor extractor, int track, MediaMuxer muxer, int outTrack, ByteBuffer buffer,
                             MediaCodec.BufferInfo info, long untilUs) {
        // Selecting only this track makes readSampleData return just its samples; the track is
        // unselected afterwards so the extractor is left as it was.
        extractor.selectTrack(track);
        while (true) {
            buffer.clear();
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0 || extractor.getSampleTime() > untilUs) {
                break;
            }
            info.offset = 0;
            info.size = size;
            info.presentationTimeUs = extractor.getSampleTime();
            // Only the sync-sample flag is carried over, mapped to the muxer's key-frame flag.
            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(outTrack, buffer, info);
            extractor.advance();
        }
        extractor.unselectTrack(track);
    }
}
