/*
 * Records microphone audio to an AMR-NB file for at most 60 seconds and reports to one
 * RecordListener through a flag code. The codes are 768 on each one-second tick, 256 when
 * recording ends normally and 512 when it fails. startRecording configures and starts the
 * MediaRecorder and then the tick Timer. stopRecording, the timer's 60-second check and the
 * recorder callbacks all release the recorder. A separate playback Runnable streams inputStream
 * into audioTrack and then calls releasePlayer, which stops any running playThread and frees both.
 */
package unnamed;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import java.io.DataInputStream;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecorder implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

    private static VoiceRecorder instance;
    MediaRecorder recorder;
    Timer timer;
    long elapsedMillis;
    boolean recording;

    private RecordListener listener;

    private String outputPath;

    private AudioTrack audioTrack;

    private DataInputStream inputStream;

    private Thread playThread;
    private boolean stopped = false;
    private int bufferSize;

    private VoiceRecorder() {
    }

    public static synchronized VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * Ticks start immediately and repeat every second on the Timer's thread. Trace: ticks report
     * 0, 1000 … 59000 ms; on the 61st tick elapsedMillis is 60000 and the countdown is 0, so
     * stopRecording runs and reports 256 with 60000.
     */
    public void startTimer() {
        cancelTimer();
        recording = false;
        elapsedMillis = 0l;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long countDown = 60 * 1000 - elapsedMillis;
                Logger.log("VoiceManager", "倒计时：" + countDown);
                if (listener != null) {
                    if (countDown <= 0) {
                        stopRecording();
                    } else {
                        listener.onRecordProgress(outputPath, 768, elapsedMillis);
                    }
                }
                elapsedMillis += 1000;
            }
        }, 0, 1000);
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * MediaRecorder needs this setter order: audio source before output format, and encoder after
     * format. Exceptions are swallowed here, so a failure surfaces later when startRecording calls
     * prepare().
     */
    private void prepareRecorder(String filePath) {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOnInfoListener(this);
            recorder.setOnErrorListener(this);
            // 8000 Hz and 12200 bit/s are AMR-NB's narrowband sample rate and its highest bit
            // rate.
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(12200);
            outputPath = filePath;
            recorder.setOutputFile(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startRecording(String filePath) {
        try {
            prepareRecorder(filePath);
            recorder.prepare();
            recorder.start();
            startTimer();

        } catch (Exception e) {
            // Cleans up after a failed prepare or start: stopRecording then fails inside stop()
            // and reports 512.
            stopRecording();
            e.printStackTrace();
        }
    }

    public void stopRecording() {
        try {
            cancelTimer();
            // MediaRecorder.stop() throws when called before recording started or too soon after
            // it; the catch below then releases the recorder and reports 512 instead of 256.
            recorder.stop();
            recorder.release();
            recorder = null;

            if (null != listener) {
                listener.onRecordProgress(outputPath, 256, elapsedMillis);
            }

        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            if (null != listener) {
                listener.onRecordProgress(outputPath, 512, elapsedMillis);
            }
            cancelTimer();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int i, int i1) {
        Logger.log("VoiceManager", "onError   i" + i + "         i1:" + i1);
        try {
            recorder.stop();
            recorder.release();
            recorder = null;
            if (null != listener) {
                // On a recorder error the reported duration is 0 rather than the elapsed time.
                listener.onRecordProgress(outputPath, 512, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int i, int i1) {
        Logger.log("VoiceManager", "onInfo   i" + i + "         i1:" + i1);
        if (i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
                if (null != listener) {
                    // Reports the full 60000 ms as the duration, then stops the tick timer.
                    listener.onRecordProgress(outputPath, 256, 60000L);
                }
                cancelTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    Runnable playbackRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                int minBufferSize = bufferSize;
                // -19 equals Process.THREAD_PRIORITY_URGENT_AUDIO.
                android.os.Process.setThreadPriority(-19);
                byte[] tempBuffer = new byte[minBufferSize];
                // Chunks of up to bufferSize bytes are written while the stream reports available
                // bytes. A count of 0, or one equal to an AudioRecord error code
                // (AudioRecord.ERROR is -1, the same value read returns at end of stream), is
                // skipped.
                while (inputStream.available() > 0) {
                    int readCount = inputStream.read(tempBuffer);
                    if (readCount != 0 && readCount != AudioRecord.ERROR_INVALID_OPERATION
                            && readCount != AudioRecord.ERROR_BAD_VALUE && readCount != AudioRecord.ERROR) {
                        {
                            audioTrack.play();
                            audioTrack.write(tempBuffer, 0, readCount);
                        }
                    }
                }
                releasePlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void stopPlaybackThread() {

        try {
            stopped = false;
            // Only a thread in the RUNNABLE state gets the 500 ms wait and an interrupt; in every
            // path playThread ends up null.
            if (playThread != null && Thread.State.RUNNABLE == playThread.getState()) {
                try {
                    Thread.sleep(500);
                    playThread.interrupt();
                } catch (Exception e) {
                    playThread = null;
                }
            }
            playThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            playThread = null;
        }
    }

    public void releasePlayer() {
        try {
            stopPlaybackThread();
            if (audioTrack != null) {
                if (audioTrack.getState() == AudioRecord.STATE_INITIALIZED) {
                    audioTrack.stop();
                }
                if (audioTrack != null) {
                    audioTrack.release();
                }
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public interface RecordListener {
        /**
         * duration is in milliseconds, and filePath is the output path given to startRecording.
         */
        void onRecordProgress(String filePath, int flag, long duration);

    }
}
