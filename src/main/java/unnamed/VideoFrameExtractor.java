/*
 * Decodes a video into a directory of frame files on a background scheduler and reports that
 * directory, or a failure, to a FrameListener on the Android main thread. Extraction starts as
 * soon as setListener receives a non-null listener, and setting null cancels instead. The listener
 * and the current Disposable are the state shared between the stream's callbacks and cancel.
 */
package unnamed;

import android.util.Pair;

import com.quavevex.track.Decoder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;

import mobi.albemex.seeu.MeetApplication;

public class VideoFrameExtractor {


    private final String sourcePath;
    private FrameListener listener;
    /**
     * Set in onSubscribe and cleared by cancel; each new extraction overwrites it.
     */
    private Disposable disposable;

    public static VideoFrameExtractor create(String sourcePath) {
        return new VideoFrameExtractor(sourcePath);
    }

    protected VideoFrameExtractor(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    /**
     * Each non-null call replaces the listener and starts another extraction; a null call cancels
     * but keeps the old listener. Returns this for chaining.
     */
    public VideoFrameExtractor setListener(FrameListener listener) {
        if (listener == null) {
            this.cancel();
        } else {
            this.listener = listener;
            this.startExtract();
        }
        return this;
    }

    private void startExtract() {
        Observable.just(sourcePath)
                .map(new Function<String, Pair<String, File>>() {
                    @Override
                    public Pair<String, File> apply(String source) throws Exception {
                        String decodeContent;
                        File frameFile;
                        if (source.contains(".mp4")) {
                            // 本地视频文件
                            decodeContent = source;
                            frameFile = new File(FileUtils.getCacheDir(MeetApplication.getAppContext()), "TEMP_FRAME");
                        } else {
                            // 帧目录为缓存目录下的 TEMP_FRAME，解码缓存目录下的 m3u8 文件
                            File dirFile = new File(FileCache.getInstance().getCacheFile(), source);
                            frameFile = new File(dirFile, "TEMP_FRAME");
                            decodeContent = dirFile.getAbsolutePath() + File.separator + source + ".m3u8";
                        }
                        return new Pair<>(decodeContent, frameFile);
                    }
                })
                .map(new Function<Pair<String, File>, File>() {
                    @Override
                    public File apply(@NonNull Pair<String, File> pair) throws Exception {
                        // Any earlier frame directory is deleted first, so frames from a previous
                        // run are not mixed with the new ones.
                        if (pair.second.exists()) {
                            FileUtils.delete(pair.second);
                        }
                        pair.second.mkdir();
                        ArrayList<String> result = Decoder.decode(pair.first, pair.second.getAbsolutePath());
                        // An empty or null decoder result is turned into an exception so that the
                        // onError path runs.
                        if (result == null || result.isEmpty()) {
                            throw new NullPointerException("视频:" + sourcePath + ", 抽视频帧失败");
                        }
                        return pair.second;
                    }
                })
                .subscribeOn(SchedulerHolder.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull File frameFile) {
                        listener.onExtractSucceeded(sourcePath, frameFile);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // Frame files under the file-cache directory for this source are removed
                        // before the listener hears of the failure.
                        deleteFrameCache(sourcePath);
                        listener.onExtractFailed(sourcePath);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void cancel() {
        // Decoder.cancel is a static call, so it is not tied to this instance's stream; disposing
        // afterwards stops further callbacks to the listener.
        Decoder.cancel();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    public static void deleteFrameCache(String sourcePath) {
        File dirFile = new File(FileCache.getInstance().getCacheFile(), sourcePath);
        if (dirFile.exists() && dirFile.isDirectory()) {
            final File frameDir = new File(dirFile, "TEMP_FRAME");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileUtils.delete(frameDir);
                }
            }).start();
        }
    }

    public interface FrameListener {
        public void onExtractSucceeded(String source, File frameDir);

        public void onExtractFailed(String source);
    }

}
