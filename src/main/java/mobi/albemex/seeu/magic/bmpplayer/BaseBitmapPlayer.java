/*
 * Plays a directory of image frames as an animation on a BitmapRenderView. prepare lists the
 * directory, sorts the files by the number before the first dot in each name, draws frame 0 and
 * starts RenderLoop on a single-thread executor. While the state is PLAYING, that loop posts a
 * step message every 42 ms to a handler on the player's own HandlerThread. The handler loads the
 * next frame's bytes through ImageBytesLoader, draws them and reports the frame time. State and
 * position live in atomic integers shared by the UI thread, the loop and the handler thread. Calls
 * go setDataSource, then prepare, then play, pause2 or seekTo; stop returns to IDLE, which ends
 * the loop.
 */
package mobi.albemex.seeu.magic.bmpplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.magic.view.BitmapRenderView;
import mobi.albemex.seeu.magic.view.MagicEffectView;

import unnamed.FrameCallback;
import unnamed.ImageBytesLoader;
import unnamed.PlayerListener;

/**
 * 序列帧图片播放的View
 */
public class BaseBitmapPlayer extends FrameLayout implements BitmapRenderView.RenderListener {

    /**
     * Orders frame file names by the number before their first dot.
     */
    private final FrameNameComparator frameComparator = new FrameNameComparator();
    /**
     * Index into frameNames of the frame shown last. -1 means none yet, and frameNames.length
     * means stepping has run past the last frame.
     */
    private final AtomicInteger currentPosition = new AtomicInteger(-1);
    /**
     * Holds a State value. It is read and written from the UI thread, the render loop and the
     * handler thread.
     */
    private final AtomicInteger currentState = new AtomicInteger(0);
    /**
     * Runs RenderLoop. Because it has a single thread, a loop submitted later waits until any
     * earlier loop has returned.
     */
    private final ExecutorService renderExecutor = Executors.newSingleThreadExecutor();

    protected BitmapRenderView renderView;
    protected ImageBytesLoader frameLoader;
    protected File dataSource;
    protected String[] frameNames;
    protected FrameCallback bitmapFrameCallback;
    protected PlayerListener listener;
    /**
     * Handler on the player's own HandlerThread. Frame steps and seeks both run there, in the
     * order their messages arrive.
     */
    private Handler renderHandler;

    public BaseBitmapPlayer(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseBitmapPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseBitmapPlayer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        inflate(getContext(), getLayoutResId(), this);

        findViews();

        frameLoader = new ImageBytesLoader();

        // Each player starts its own render thread; it ends when the view leaves its window.
        HandlerThread thread = new HandlerThread("bmpPlayer_render_thread");
        thread.start();
        renderHandler = new RenderHandler(thread.getLooper());
    }

    protected void findViews() {
        renderView = (BitmapRenderView) findViewById(R.id.effectview);
        renderView.setListener(this);
    }

    protected int getLayoutResId() {
        return R.layout.view_bmp_player;
    }

    public void setBitmapSize(int width, int height) {
        renderView.setBitmapSize(width, height);
    }

    public void setDataSource(String pathname) {
        setDataSource(new File(pathname));
    }

    public void setDataSource(File file) {
        dataSource = file;
        setCurrentState(State.STATE_DATA_LOADED);
    }

    public void prepare() {
        // Stopping first clears the frame cache and sets IDLE, so a repeated prepare starts from
        // an empty cache.
        stop();
        setCurrentState(State.STATE_PREPARING);

        // dataSource must already be set. A missing path or a plain file gives STATE_ERROR before
        // any frame is touched.
        if (!dataSource.exists() || !dataSource.isDirectory()) {
            setCurrentState(State.STATE_ERROR);
            return;
        }

        // Every entry in the directory is treated as a frame, so each name is expected to carry a
        // number before a dot for sorting.
        frameNames = dataSource.list();
        if (frameNames == null || frameNames.length <= 0) {
            // 未找到序列帧文件
            setCurrentState(State.STATE_ERROR);
            return;
        }

        startRendering();
        setCurrentState(State.STATE_PREPARED);
    }

    protected void startRendering() {
        // 帧序列排序
        Arrays.sort(frameNames, frameComparator);

        frameLoader.setBaseDir(dataSource);

        // The first frame is decoded in full only to read its width and height for the render
        // view.
        Bitmap bmp = BitmapFactory.decodeFile(dataSource.getAbsolutePath() + File.separator + frameNames[0]);
        setBitmapSize(bmp.getWidth(), bmp.getHeight());

        // put the first frame
        seekFrame(0, false);

        // 开始渲染序列帧
        renderExecutor.execute(new RenderLoop());
    }

    public void play() {
        if (!isPrepared()) {
            return;
        }

        // At the end of playback the position equals the frame count, and rewinding to -1 makes
        // the next tick show frame 0. For example, with 3 frames the loop steps 0, 1, 2, then 3,
        // which has no frame name, and on the next tick reports COMPLETED. play then resets 3 to
        // -1.
        if (getCurrentPosition() == getTotalPosition()) {
            currentPosition.set(-1);
        }

        // start
        renderView.pause(false);
        setCurrentState(State.STATE_PLAYING);
    }

    private boolean isPrepared() {
        // True for PREPARED, PLAYING, PAUSED and COMPLETED (3 to 6). ERROR is -1, so it never
        // counts as prepared.
        return getCurrentState() >= State.STATE_PREPARED;
    }

    public void pause2() {
        if (!isPrepared()) {
            return;
        }

        setCurrentState(State.STATE_PAUSED);
        // pause
        renderView.pause(true);
    }

    public void seekTo(int position) {
        if (!isPrepared()) {
            return;
        }

        // The seek goes to the render thread, so it runs between frame steps rather than during
        // one.
        renderHandler.obtainMessage(RenderHandler.MSG_SEEK, Integer.valueOf(position)).sendToTarget();
    }

    public void stop() {
        // stop leaves the HandlerThread running. RenderLoop returns once it sees IDLE.
        release2();
        renderView.pause(true);
        setCurrentState(State.STATE_IDLE);
    }

    private void release2() {
        frameLoader.clearCache();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Quitting the looper ends the render thread. That thread is created only in init, which
        // runs from the constructors.
        renderHandler.getLooper().quit();
        // shutdown does not interrupt; a running RenderLoop carries on until it sees IDLE.
        renderExecutor.shutdown();
    }

    protected void setCurrentState(int state) {
        // The state is stored before the listener check, so it changes even when no listener is
        // set.
        currentState.set(state);
        if (listener != null) {
            // player states are reported to the listener with their own codes
            switch (state) {
                case State.STATE_PREPARING :
                    notifyState(1);
                    break;

                case State.STATE_PREPARED :
                    notifyState(2);
                    break;

                case State.STATE_COMPLETED :
                    notifyState(4);
                    break;

                case State.STATE_ERROR :
                    notifyState(5);
                    break;

                default :
                    break;
            }
        }
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public int getCurrentState() {
        return currentState.get();
    }

    public int getCurrentPosition() {
        return currentPosition.get();
    }

    public int getTotalPosition() {
        return frameNames == null ? 0 : frameNames.length;
    }

    public long getCurrentFps() {
        // Returns the number parsed from the current frame's file name. Past the last frame the
        // name is null, which gives 0.
        return parseFrameTime(getFrameName(getCurrentPosition()));
    }

    public boolean isPlaying() {
        return getCurrentState() == State.STATE_PLAYING;
    }

    @Override
    public void onRenderStarted() {
        notifyState(3);
    }

    /*package*/ static interface State {
        /**
         * The values are ordered so that isPrepared can test >= STATE_PREPARED; ERROR sits below
         * all of them.
         */
        int STATE_IDLE = 0;
        int STATE_DATA_LOADED = 1;
        int STATE_PREPARING = 2;
        int STATE_PREPARED = 3;
        int STATE_PLAYING = 4;
        int STATE_PAUSED = 5;
        int STATE_COMPLETED = 6;
        int STATE_ERROR = -1;
    }

    class RenderLoop implements Runnable {

        @Override
        public void run() {
            while (true) {
                // Ticks every 42 ms. PAUSED, COMPLETED and the other states keep the loop alive
                // without stepping; only IDLE ends it.
                if (isPlaying()) {
                    renderHandler.sendEmptyMessage(RenderHandler.MSG_GO_NEXT);
                } else if (getCurrentState() == State.STATE_IDLE) {
                    break;
                }

                try {
                    Thread.sleep(42);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop carries on.
                    e.printStackTrace();
                }
            }
        }
    }

    class RenderHandler extends Handler {

        public static final int MSG_GO_NEXT = 1;
        public static final int MSG_SEEK = 2;

        public RenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GO_NEXT :
                    nextFrame();
                    break;

                case MSG_SEEK :
                    onSeekMessage(msg);
                    break;

                default :
                    break;
            }
        }
    }

    protected void onSeekMessage(Message msg) {
        // prevState is read first because the pause below overwrites PLAYING.
        final int prevState = getCurrentState();

        // pause
        if (isPlaying()) {
            // Leaving PLAYING stops the loop from queueing more steps while the seek runs.
            setCurrentState(State.STATE_PAUSED);
        }
        // The render view is unpaused so the sought frame is drawn even when playback was paused.
        renderView.pause(false);

        // seek
        seekFrame((Integer) msg.obj, true);

        // A seek made during playback resumes it. Otherwise the view is paused again on the new
        // frame, and the state stays as it was before the seek.
        if (prevState == State.STATE_PLAYING) {
            play();
        } else {
            renderView.pause(true);
        }
    }

    private void nextFrame() {
        int pos = getCurrentPosition();
        // The end is noticed one tick after the position has moved past the last frame; see play
        // for the rewind.
        if (pos >= getTotalPosition()) {
            onPlaybackEnd();
            return;
        }

        pos++;
        seekFrame(pos, false);
    }

    private void seekFrame(int pos, boolean frameCallbackEnabled) {
        // The position is updated even when no frame bytes are found for it.
        currentPosition.set(pos);
        String frameName = getFrameName(pos);
        renderFrame(frameName, frameCallbackEnabled);
    }

    class FrameNameComparator implements Comparator<Object> {

        @Override
        public int compare(Object file1, Object file2) {
            return compareNames((String) file1, (String) file2);
        }

        public int compareNames(String name1, String name2) {
            Long n1 = parseFrameTime(name1);
            Long n2 = parseFrameTime(name2);
            // Sorts ascending by number, so "2.png" comes before "10.png", unlike plain string
            // order.
            return n1 == n2 ? 0 : n1 > n2 ? 1 : -1;
        }
    }

    public static long parseFrameTime(String frameName) {
        // Takes the digits before the first dot: "1200.png" gives 1200, and null or empty gives 0.
        return TextUtils.isEmpty(frameName) ? 0 : Long.valueOf(frameName.substring(0, frameName.indexOf(".")));
    }

    protected void renderFrame(String frameName, boolean frameCallbackEnabled) {
        byte[] in = frameLoader.getImage(frameName);
        // Without bytes for the frame, nothing is drawn and no frame time is reported. The
        // callback flag is not read here; subclasses use it.
        if (in == null) {
            return;
        }

        drawFrame(in);

        long fps = parseFrameTime(frameName);
        notifyFrameTime(fps);
    }

    protected void notifyFrameTime(long time) {
        if (bitmapFrameCallback != null) {
            bitmapFrameCallback.onPlayPositionChanged(time);
        }
    }

    protected void drawFrame(byte[] in) {
        renderView.updateFrame(in);
    }

    private String getFrameName(int pos) {
        // Any position at or past the frame count maps to null.
        if (pos >= getTotalPosition()) {
            return null;
        }

        return frameNames[pos];
    }

    protected void onPlaybackEnd() {
        setCurrentState(State.STATE_COMPLETED);
    }

    public FrameCallback getBitmapFrameCallback() {
        return bitmapFrameCallback;
    }

    public void setBitmapFrameCallback(FrameCallback bitmapFrameCallback) {
        this.bitmapFrameCallback = bitmapFrameCallback;
    }

    public PlayerListener getListener() {
        return listener;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setMagicEffectListener(MagicEffectView.MagicEffectListener magicEffectListener) {
        renderView.setMagicEffectListener(magicEffectListener);
    }

    public void setRenderMode(int type) {
        //设置渲染模式
        renderView.setRenderMode(type);
    }

    public void closeRender() {
        renderView.closeMyRender();
    }
}
