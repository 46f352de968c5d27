/*
 * Runs preview processing of a source clip on a shared background pool and reports loading,
 * progress and results to a caller on the main thread. processVideo checks the input, marks the
 * helper busy, then on a worker picks a path by videoType, by whether the videoKey file exists and
 * by whether a magic string is set: processMagicOnly, prepareFromKey, or dispatchParams into
 * applyEffects. Most outcomes pass through notifyResult, which hides loading, pushes progress to
 * 100 for usable codes and forwards the result. proxyListener posts every callback to the main
 * thread. Paths made or used along the way collect in tempFiles until clearTempFiles deletes them
 * on its own thread.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.po.model.VideoParams;

public class PreviewVideoHelper {

    private static final String TAG = "PreviewVideoHelper";

    /**
     * One pool shared by every instance, created by the first constructor call; a cached pool
     * spawns threads as jobs arrive.
     */
    private static ExecutorService executor;

    /**
     * Caller callback; this class reaches it only through proxyListener, so it runs on the main
     * thread.
     */
    private HandleCallback listener;
    private String fallbackPath;
    private String srcPath;
    /**
     * Busy flag for this instance: set before a job is submitted and cleared in the job's finally
     * block. prepareFromKey checks it again after the music lookup and stops quietly if it is
     * false.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    private Future<?> task;

    /**
     * Cached music-mix output, kept between applyEffects runs so the mix is not redone while it is
     * still present.
     */
    private String musicSource;
    private String musicPath;

    /**
     * Cached magic output and the params that produced it; applyEffects reruns addMagic only when
     * the path is empty or the new params are not equal to these.
     */
    private String magicPath;
    private VideoParams lastMagicParams;

    /**
     * Paths to remove later. A HashSet folds duplicates, and null entries can get in (e.g. a null
     * musicPath); deleteFile ignores them.
     */
    private Set<String> tempFiles = new HashSet<>();

    private ProgressCounter progress = new ProgressCounter();

    /**
     * Logs each event, then re-posts it to the main thread; with no listener set, only the log
     * line happens.
     */
    private final HandleCallback proxyListener = new HandleCallback() {
        @Override
        public void showLoading() {
            Logger.info(TAG, "showHandleLoading");
            if (listener != null) {
                MeetApplication.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.showLoading();
                    }
                });
            }
        }

        @Override
        public void onProgress(final int progress) {
            Logger.info(TAG, "updateHandleProgress-->" + progress);
            if (listener != null) {
                MeetApplication.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(progress);
                    }
                });
            }
        }

        @Override
        public void dismissLoading() {
            Logger.info(TAG, "dismissHandleLoading");
            if (listener != null) {
                MeetApplication.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.dismissLoading();
                    }
                });
            }
        }

        @Override
        public void onResult(final PreviewResult result) {
            // result.code is read before any check, so a non-null result is required.
            Logger.info(TAG, "handleVideoResult  result-->" + result.code);
            if (listener != null) {
                MeetApplication.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result);
                    }
                });
            }
        }
    };

    public PreviewVideoHelper(HandleCallback listener, String srcPath) {
        this.listener = listener;
        setSourcePath(srcPath);

        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    public void setSourcePath(String srcPath) {
        setPaths(srcPath, null);
    }

    /**
     * The source path itself goes into tempFiles, so clearTempFiles will also delete the source
     * file.
     */
    public void setPaths(String srcPath, String fallbackMusic) {
        this.srcPath = srcPath;
        fallbackPath = fallbackMusic;
        tempFiles.add(this.srcPath);
    }

    /**
     * synchronized keeps the busy check and set atomic across callers. Bad input is reported as
     * STATUS_SRC_PATH_EMPTY without starting work; a call made while a job is running is dropped
     * with no callback.
     */
    public synchronized void processVideo(final VideoParams params) {
        if (params == null || TextUtils.isEmpty(params.videoKey)
                || TextUtils.isEmpty(this.srcPath)) {
            proxyListener.onResult(new PreviewResult(
                    PreviewResult.STATUS_SRC_PATH_EMPTY, this.srcPath));
            return;
        }

        if (running.get()) {
            return;
        }

        running.set(true);
        task = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Type 2 is the image path, which is accepted only when there is no magic
                    // string.
                    if (params.videoType == 2) {
                        // 支持图片的
                        if (hasNoMagic(params)) {
                            processMagicOnly(params);
                        } else {
                            Logger.info(TAG, "不支持图片，带特效类型!!!");
                            notifyResult(new PreviewResult(
                                    PreviewResult.STATUS_ONLY_MAGIC_FAIL, null, "暂不支持图片带音乐或特效"));
                        }
                    } else if (isFileMissing(params.videoKey)) {
                        if (hasNoMagic(params)) {
                            prepareFromKey(params);
                        } else {
                            proxyListener.showLoading();
                            dispatchParams(params);
                        }
                    } else {
                        // Width and height come back already swapped for 90/270 rotation, and are
                        // written into params so later steps use the displayed orientation.
                        Mp4DescWrapper.VideoInfo videoInfo = readVideoInfo(params.videoKey);
                        if (videoInfo == null) {
                            Logger.info(TAG, "视频参数信息读取失败!!!");
                            notifyResult(new PreviewResult(PreviewResult.STATUS_INVALID_VIDEO, null));
                            return;
                        } else {
                            Logger.log(TAG, "->" + videoInfo.toString());
                            // 获取初始化宽高值
                            params.rotate = videoInfo.rotate;
                            params.width = videoInfo.width;
                            params.height = videoInfo.height;
                        }
                        if (hasNoMagic(params)) {
                            prepareFromKey(params);
                        } else {
                            proxyListener.showLoading();
                            dispatchParams(params);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.info(TAG, "Exception-->" + e.toString());
                    notifyResult(new PreviewResult(PreviewResult.STATUS_EXCEPTION, null));
                } finally {
                    running.set(false);
                }
            }
        });
    }

    /**
     * The file check is repeated here because the caller can reach this from either branch.
     */
    private void dispatchParams(VideoParams params) {
        if (isFileMissing(params.videoKey)) {
            applyEmptyMusic(params);
        } else {
            applyEffects(params);
        }
    }

    /**
     * If the key file is missing, the result goes straight to proxyListener.onResult and bypasses
     * notifyResult, so dismissLoading and progress.finish are not sent on that path. Otherwise the
     * work is spread over six progress units.
     */
    private void prepareFromKey(VideoParams params) {
        if (isFileMissing(params.videoKey)) {
            PreviewResult previewResult;
            Pair<Boolean, Pair<String, String>> musicResult = buildMusicPair(params, srcPath);
            if (musicResult.first) {
                // 构建到音乐的成功
                String musicPath = musicResult.second.first;
                String magicPath = musicResult.second.second;
                previewResult = new PreviewResult(PreviewResult.STATUS_SUCCESS_WITH_MUSIC, srcPath);
                previewResult.extraPath = magicPath;
                previewResult.videoPath = musicPath;
            } else {
                // 构建到音乐的失败
                previewResult = new PreviewResult(PreviewResult.STATUS_APPLY_EFFECTS_FAIL, srcPath);
            }
            proxyListener.onResult(previewResult);
        } else {
            proxyListener.showLoading();
            // With total 6, start4 publishes 1%, and each step then gives current/6*100: 33, 50,
            // 66 and 83; only finish reaches 100.
            progress.start4(6);
            tempFiles.add(params.videoKey);
            progress.step();// 1

            Pair<Boolean, String> sizeSearchPair = getMusicPath(params.videoKey);
            if (!running.get()) {
                Logger.info(TAG, "cancel");
            } else if (!sizeSearchPair.first) {
                notifyResult(new PreviewResult(PreviewResult.STATUS_SEARCH_MUSUC_ERROR, null));
            } else {
                progress.step();// 2
                String sizeMatch = sizeSearchPair.second;
                SizeAdjuster.adjust(sizeMatch, params.width, params.height, params.rotate, true);
                // The size-matched file is tracked for later deletion.
                tempFiles.add(sizeMatch);
                progress.step();// 3

                Pair<Boolean, Pair<String, String>> musicResult = buildMusicPair(params, sizeMatch);
                if (!musicResult.first) {
                    notifyResult(new PreviewResult(
                            PreviewResult.STATUS_APPLY_EFFECTS_FAIL, null));
                } else {
                    progress.step();// 4

                    String musicPath = musicResult.second.first;
                    String magicPath = musicResult.second.second;
                    // The path field carries the size-matched file, extraPath the magic output and
                    // videoPath the music output. SUCCESS_WITH_MUSIC is usable, so progress goes
                    // to 100, but tempFiles is not cleared.
                    PreviewResult previewResult = new PreviewResult(
                            PreviewResult.STATUS_SUCCESS_WITH_MUSIC, sizeMatch);
                    previewResult.extraPath = magicPath;
                    previewResult.videoPath = musicPath;

                    tempFiles.add(params.videoKey);
                    notifyResult(previewResult);
                }
            }
        }
    }

    /**
     * Used only for images. With a sticker, a music pair is built from the source; without one,
     * the source path is returned unchanged as ONLY_MAGIC_SUCCESS. Both go to the listener
     * directly, without dismissLoading.
     */
    private void processMagicOnly(VideoParams params) {
        PreviewResult previewResult;
        if (hasSticker(params)) {
            Pair<Boolean, Pair<String, String>> musicResult = buildMusicPair(params, srcPath);
            if (musicResult.first) {
                // 构建到音乐的成功
                String musicPath = musicResult.second.first;
                String magicPath = musicResult.second.second;
                previewResult = new PreviewResult(PreviewResult.STATUS_SUCCESS_WITH_MUSIC, srcPath);
                previewResult.extraPath = magicPath;
                previewResult.videoPath = musicPath;
            } else {
                // 构建到音乐的失败
                previewResult = new PreviewResult(PreviewResult.STATUS_APPLY_EFFECTS_FAIL, srcPath);
            }
        } else {
            previewResult = new PreviewResult(PreviewResult.STATUS_ONLY_MAGIC_SUCCESS, srcPath);
        }
        proxyListener.onResult(previewResult);
    }

    private boolean hasSticker(VideoParams params) {
        return params != null && !TextUtils.isEmpty(params.stickerPath);
    }

    /**
     * new File(path) needs a non-null path; processVideo has already rejected an empty videoKey.
     */
    private boolean isFileMissing(@NonNull String path) {
        return !new File(path).exists();
    }

    /**
     * params must be non-null; a null or empty magic string both count as no magic.
     */
    private boolean hasNoMagic(VideoParams params) {
        return params.magicString == null || params.magicString.isEmpty();
    }

    private synchronized void applyEmptyMusic(@NonNull VideoParams params) {
    }

    /**
     * Progress for this run spans eight units.
     */
    private synchronized void applyEffects(@Nullable VideoParams params) {
        progress.start4(8);
        String resultPath;

        if (TextUtils.isEmpty(null) && params == null) {// 支持音乐和魔法，都为空时
            resultPath = srcPath;
        } else {
            Logger.log(TAG, "work for music");
            // 处理音乐
            if (TextUtils.isEmpty(null)) {// 默认没有音乐，则清掉音乐
                musicSource = null;
                tempFiles.add(this.musicPath);
                this.musicPath = null;
            } else if (!TextUtils.equals(null, musicSource)
                    || TextUtils.isEmpty(this.musicPath)) {
                tempFiles.add(this.musicPath);

                progress.step();// 2 ——> 3

                Pair<Boolean, String> musicMixPair = mixMusic(srcPath, null, params.rotate);

                if (!musicMixPair.first) {
                    notifyResult(new PreviewResult(
                            PreviewResult.STATUS_ADD_MUSIC_FAIL, null));
                    return;
                }
                progress.step();// 3 ——> 4

                musicSource = null;
                this.musicPath = musicMixPair.second;
            }
            Logger.log(TAG, "work for magic");
            // 处理魔法
            if (params == null || params.magicString == null || params.magicString.isEmpty()) {
                // 清掉魔法
                lastMagicParams = null;
                // The old magic output is queued for deletion before its reference is dropped.
                tempFiles.add(magicPath);
                magicPath = null;
            } else if (TextUtils.isEmpty(magicPath)
                    || !params.equals(lastMagicParams)) {
                // The stale output is queued before it is replaced.
                tempFiles.add(magicPath);

                // Magic is layered on the music mix when one exists, otherwise on the source.
                Pair<Boolean, String> magic = addMagic(TextUtils.isEmpty(musicPath)
                                ? srcPath : musicPath,
                        params);
                // On failure the cached magic path has already been set aside, so the next run
                // rebuilds it.
                if (!magic.first) {
                    notifyResult(new PreviewResult(PreviewResult.STATUS_ADD_MAGIC_FAIL, null));
                    return;
                }
                magicPath = magic.second;
                lastMagicParams = params;
            }

            // The result takes the last stage that produced output: magic, then music, then the
            // source.
            if (!TextUtils.isEmpty(magicPath)) {
                resultPath = magicPath;
            } else if (!TextUtils.isEmpty(musicPath)) {
                resultPath = musicPath;
            } else {
                resultPath = srcPath;
            }
        }

        if (TextUtils.isEmpty(resultPath)) {
            // 路径为空时的保护
            notifyResult(new PreviewResult(PreviewResult.STATUS_EXCEPTION, null));
        } else {
            // SUCCESS_DEFAULT is the one code for which notifyResult empties tempFiles.
            notifyResult(new PreviewResult(PreviewResult.STATUS_SUCCESS_DEFAULT, resultPath));
        }
    }

    /**
     * Only a SUCCESS_DEFAULT result clears tempFiles. Each tracked path except the result is
     * logged and the set is emptied, but no file is deleted here. dismissLoading is posted before
     * onResult, so the UI hides loading first.
     */
    private void notifyResult(PreviewResult result) {
        if (result.code == PreviewResult.STATUS_SUCCESS_DEFAULT) {
            for (String file : tempFiles) {
                if (!TextUtils.equals(file, result.path)) {
                    Logger.info(TAG, "finished clear -->" + file);
                }
            }
            tempFiles.clear();
        }

        // Codes 0, 1 and 2 publish 100% before the result arrives.
        if (result.isUsable()) {
            progress.finish();
        }
        proxyListener.dismissLoading();
        proxyListener.onResult(result);
    }

    /**
     * Each tracked path is deleted on a new thread and the set is then emptied; the call returns
     * at once.
     */
    public void clearTempFiles(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String file : tempFiles) {
                    Logger.info(TAG, "clearWaste clear -->" + file);
                    deleteFile(file);
                }
                tempFiles.clear();
            }
        }).start();
    }

    private Pair<Boolean, Pair<String, String>> buildMusicPair(VideoParams params, String standardPath) {
        return null;
    }

    /**
     * Null or empty paths and files that no longer exist are skipped.
     */
    private void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            Logger.log(TAG, "begin clear path-->" + path);
            if(!isFileMissing(path)) {
                FileUtils.delete(path);
            }
        }
    }

    /**
     * Goes through proxyListener so progress reaches the UI on the main thread.
     */
    private void updateProgress(final int progress) {
        proxyListener.onProgress(progress);
    }

    /**
     * The output name comes from the input: "/a/clip.mp4" becomes "/a/clip_music.mp4", and
     * "/a/clip" becomes "/a/clip_music". If either input is empty, the result is (false, null) and
     * nothing runs.
     */
    private Pair<Boolean, String> mixMusic(String srcVideo, String music, int rotate) {
        boolean result;
        String detPath;

        if (!TextUtils.isEmpty(srcVideo)
                && !TextUtils.isEmpty(music)) {
            if (srcVideo.endsWith(".mp4")) {
                detPath = srcVideo.substring(0, srcVideo.lastIndexOf(".mp4")) + "_music.mp4";
            } else {
                detPath = srcVideo + "_music";
            }

            Logger.log(TAG, "addMusic begin srcVideo-->" + srcVideo);
            Logger.log(TAG, "addMusic begin detPath-->" + detPath);
            Logger.log(TAG, "addMusic begin music-->" + music);

            // The output is tracked before the mix runs, so a partial file is still cleaned up.
            tempFiles.add(detPath);
            int mixtureOpenSdkRet = Mp4DescWrapper.changeSpecialEffects(srcVideo, music, 0, 1, null, 1f, detPath, 0, 0, rotate);
            Logger.info(TAG, "mixtureToMp4 ret-->" + mixtureOpenSdkRet);

            // A return code of 0 from the native call counts as success.
            result = mixtureOpenSdkRet == 0;
        } else {
            result = false;
            detPath = null;
        }

        return Pair.create(result, detPath);
    }

    /**
     * Blocks the calling worker until the processor's callback fires, with success or an error.
     */
    private synchronized Pair<Boolean, String> addMagic(String srcVideo, VideoParams params) {
        // Named like mixMusic: "x.mp4" becomes "x_magic.mp4", and any other path gets "_magic"
        // appended.
        String dstVideoPath;

        Logger.log(TAG, "addMagicForMp4 srcVideo-->" + srcVideo);
        if (srcVideo.endsWith(".mp4")) {
            dstVideoPath = srcVideo.substring(0, srcVideo.lastIndexOf(".mp4")) + "_magic.mp4";
        } else {
            dstVideoPath = srcVideo + "_magic";
        }
        Logger.log(TAG, "addMagicForMp4 dstVideoPath-->" + dstVideoPath);

        tempFiles.add(dstVideoPath);
        // The latch starts at one and is released by either callback, so await returns after the
        // first one fires. The AtomicBoolean makes the callback thread's write visible here.
        final CountDownLatch mDownLatch = new CountDownLatch(1);
        final AtomicBoolean isSuccess = new AtomicBoolean(false);
        try {
            MagicVideoProcessor magicNewVideoProcessor = new MagicVideoProcessor(params, srcVideo,
                    dstVideoPath, ThreadPools.getDefault());
            magicNewVideoProcessor.setCallback(new MagicCallback() {

                @Override
                public void onError(int errCode) {
                    mDownLatch.countDown();
                }

                @Override
                public void onSuccess(String path, String srcVideoPath) {
                    Logger.info(TAG, "addMagicForMp4 onSuccess");
                    isSuccess.set(true);
                    mDownLatch.countDown();
                }
            });
            magicNewVideoProcessor.start();
            mDownLatch.await();
            Logger.info(TAG, "addMagicForMp4 finished");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(TAG, "addMagicForMp4 Exception -->" + e.toString());
            isSuccess.set(false);
            mDownLatch.countDown();
        }

        return Pair.create(isSuccess.get(), dstVideoPath);
    }

    private Pair<Boolean, String> getMusicPath(String videoKey) {
        return null;
    }

    /**
     * @param path 文件路径
     * @return video Model
     */
    private Mp4DescWrapper.VideoInfo readVideoInfo(String path) {
        // An empty path returns null, which processVideo reports as STATUS_INVALID_VIDEO.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Mp4DescWrapper.VideoInfo videoInfo = Mp4DescWrapper.getVideoInfo(path);
        if (videoInfo != null) {
            // Dimensions are swapped in place for portrait rotations, e.g. 1920x1080 at rotate 90
            // becomes width 1080 and height 1920.
            if (videoInfo.rotate == 90 || videoInfo.rotate == 270) {
                int tmp = videoInfo.width;
                videoInfo.width = videoInfo.height;
                videoInfo.height = tmp;
            }
        }
        return videoInfo;
    }

    /**
     * 进度计数，取值范围: 1~100
     */
    class ProgressCounter {

        private float progressValue = 0;
        private float current = 1.f;
        private float increment = 1.f;
        private float total = 10.f;
        private float period = 10.f;

        private ProgressCounter() {
        }

        /**
         * Resets the count and publishes 1% at once, so the UI sees movement before the first
         * step.
         */
        void start4(float total) {
            this.total = total;
            current = 1.f;

            progressValue = 1f;
            publish();
        }

        /**
         * Adds one unit and publishes current/total*100, e.g. 3 of 8 gives 37.5, shown as 37.
         */
        void step() {
            current = current + 1;
            increment = 1;

            clamp();

            progressValue = current / total * 100;
            publish();
        }

        /**
         * Overshoot is pulled back to total-1, so step never reports 100%; with total 6, current 7
         * drops to 5 (83%).
         */
        private void clamp() {
            if (current > total) {
                current = total - 1;
            }
            if (current < 1) {
                current = 1;
            }
        }

        /**
         * Shows 100% and resets the count, so the next start4 begins from 1.
         */
        void finish() {
            current = 1.f;
            increment = 1.f;

            progressValue = 100f;
            publish();
        }

        /**
         * Clamps to 1..100, then truncates to an int before reporting.
         */
        void publish() {
            if (progressValue < 1) {
                progressValue = 1;
            }
            if (progressValue > 100) {
                progressValue = 100;
            }

            updateProgress((int) progressValue);
        }
    }

    static class SizeAdjuster {

        static boolean adjust(String src, int width, int height, int rotate, boolean overwrite) {
            return true;
        }
    }

    /**
     * The meaning of path, extraPath and videoPath depends on the code; message is set only by the
     * three-argument constructor.
     */
    public static class PreviewResult {

        public static final int STATUS_SUCCESS_DEFAULT = 0;
        public static final int STATUS_ONLY_MAGIC_SUCCESS = 2;
        public static final int STATUS_SUCCESS_WITH_MUSIC = 1;

        public static final int STATUS_ADD_MUSIC_FAIL = 8;
        public static final int STATUS_ADD_MAGIC_FAIL = 9;

        public static final int STATUS_SRC_PATH_EMPTY = 10;
        public static final int STATUS_INVALID_VIDEO = 12;

        public static final int STATUS_APPLY_EFFECTS_FAIL = 6;
        public static final int STATUS_EXCEPTION = 5;

        public static final int STATUS_ONLY_MAGIC_FAIL = 3;

        public static final int STATUS_SEARCH_MUSUC_ERROR = 7;

        public int code;
        public String path;
        public String extraPath;
        public String videoPath;
        public String message;

        public PreviewResult(int code, String path) {
            this.code = code;
            this.path = path;
        }

        public PreviewResult(int code, String path, String message) {
            this.code = code;
            this.path = path;
            this.message = message;
        }

        /**
         * Only the three success codes (0, 1, 2) count as usable; all other codes are failures.
         */
        public boolean isUsable() {
            return code == STATUS_SUCCESS_DEFAULT
                    || code == STATUS_ONLY_MAGIC_SUCCESS
                    || code == STATUS_SUCCESS_WITH_MUSIC;
        }
    }

    /**
     * The helper invokes these on the main thread.
     */
    public interface HandleCallback {

        void showLoading();

        void onProgress(int progress);

        void onResult(PreviewResult result);

        void dismissLoading();
    }
}
