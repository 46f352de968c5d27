package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.albemex.seeu.MeetApplication;

/**
 * Cuts a video into the frame images the magic editors play: one JPEG every 1/24 s, named by its
 * time in ms ("1250.jpg"), in a cache folder of its own. Frames cut earlier for the same file are
 * reused. The work runs on a background thread; the callback is called on the main thread.
 */
public class VideoFileLoader {

    private static final String TAG = "VideoFileLoader";
    private static final int FRAMES_PER_SECOND = 24;
    private static final int MAX_WIDTH = 720;

    private final String videoPath;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile LoadCallback callback;

    public interface LoadCallback {
        void onSuccess(String filePath, File dir);

        void onFailure(String msg);
    }

    private VideoFileLoader(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Starts cutting the video at once.
     */
    public static VideoFileLoader create(String videoPath) {
        VideoFileLoader loader = new VideoFileLoader(videoPath);
        loader.start();
        return loader;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    private void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File dir = load();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(videoPath, dir);
                            }
                        }
                    });
                } catch (final Exception e) {
                    Log.e(TAG, "cannot cut " + videoPath + ": " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(e.getMessage() == null ? e.toString() : e.getMessage());
                            }
                        }
                    });
                }
            }
        }, "VideoFileLoader").start();
    }

    private File load() throws IOException {
        File video = new File(videoPath);
        if (!video.isFile()) {
            throw new IOException("no video file " + videoPath);
        }
        File root = new File(CacheHelper.getCacheDirectory(MeetApplication.getInstance(), true), "frames");
        File dir = new File(root, Integer.toHexString((video.getAbsolutePath() + video.lastModified()).hashCode()));
        // The marker sits beside the folder: the player reads every file in it as a frame.
        File done = new File(root, dir.getName() + ".done");
        if (done.exists()) {
            return dir;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = durationText == null ? 0 : Long.parseLong(durationText);
            if (duration <= 0) {
                throw new IOException("video has no duration: " + videoPath);
            }
            int written = 0;
            for (int i = 0; ; i++) {
                long timeMs = Math.round(i * 1000.0 / FRAMES_PER_SECOND);
                if (timeMs > duration) {
                    break;
                }
                Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null) {
                    continue;
                }
                if (frame.getWidth() > MAX_WIDTH) {
                    Bitmap scaled = Bitmap.createScaledBitmap(frame, MAX_WIDTH,
                            frame.getHeight() * MAX_WIDTH / frame.getWidth(), true);
                    frame.recycle();
                    frame = scaled;
                }
                FileOutputStream out = new FileOutputStream(new File(dir, timeMs + ".jpg"));
                try {
                    frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                } finally {
                    out.close();
                    frame.recycle();
                }
                written++;
            }
            if (written == 0) {
                throw new IOException("no frame could be read from " + videoPath);
            }
            done.createNewFile();
            return dir;
        } finally {
            retriever.release();
        }
    }
}
