/*
 * Holds a VideoPlayer that initPlayer builds around the subclass's render container, and registers
 * itself as that player's callback. Each callback updates currentState and sends an integer event
 * code to every registered PlayerStateListener. onInfo routes buffering and first-frame codes to
 * protected hooks that subclasses extend. Position callbacks are cached in frameTime and passed to
 * an optional frame callback, and shader frames go to an optional shader callback. Most control
 * methods forward to the player and skip the call when initPlayer has not run.
 */
package com.raltalix.media.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.PlayerCallback;
import unnamed.PlayerStateListener;
import unnamed.VideoPlayer;

/**
 * Wraps a VideoPlayer, keeps a state value and forwards player events to listeners. Call initPlayer()
 * first. setDataSource, getScreenshot, setFilterEnable, getVideoWidth/Height, isLooping,
 * setShaderParam and setVideoFilter use the player without a null check.
 */
public abstract class BasePlayerView extends RelativeLayout implements PlayerCallback {

    /**
     * The play states, with the codes VideoPlayer uses for its own.
     */
    protected static final int STATE_ERROR = -1;
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_PREPARED = 2;
    protected static final int STATE_PLAYING = 3;
    protected static final int STATE_PAUSED = 4;
    protected static final int STATE_COMPLETED = 5;

    // 播放状态
    protected int currentState = STATE_IDLE;


    protected IjkMediaPlayer.Framecallback framecallback;//帧回调
    protected IjkMediaPlayer.ShaderFramecallback shaderFramecallback;//帧回调
    /**
     * addListener rejects null, but the same listener added twice receives each event twice.
     */
    protected List<PlayerStateListener> listeners = new ArrayList<PlayerStateListener>();

    /**
     * Returned from onShaderFrame when no shader callback is set, so the caller gets a zero-length
     * array rather than null.
     */
    protected final float[] emptyShaderParams = new float[0];

    /**
     * The last position from onPositionChanged, returned by getFrameTime.
     */
    protected long frameTime;

    /**
     * 渲染容器
     */
    protected abstract ViewGroup getRenderContainer();
    protected VideoPlayer player;


    public BasePlayerView(Context context) {
        super(context);
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Where a subclass inflates its layout (with the render container) and calls initPlayer().
     */
    protected void initView() {
    }


    public void initPlayer() {
        // getRenderContainer must already return the container here, because the player receives
        // it at construction. Registering this view as the listener is what makes every
        // PlayerCallback method below fire.
        setCurrentState(STATE_IDLE);
        player = new VideoPlayer(getContext(), getRenderContainer());
        player.setListener(this);
    }


    public void setVideoFilter(String signParam) {
        player.setSignParam(signParam);
    }

    public boolean isCompleted() {
        return currentState == STATE_COMPLETED;
    }


    public void reset() {
    }

    public void setDataSource(String videoUri) {
        player.setVideoPath(videoUri);
    }

    /** Opens the data source and plays it from the start. */
    public void start() {
        // The state and event 1 are set before the player call, so listeners receive event 1 even
        // when there is no player.
        setCurrentState(STATE_PREPARING);
        notifyStateListeners(STATE_PREPARING);
        if (player != null) {
            player.start();
        }
    }

    public void setCurrentPlay() {
        if (player != null) {
            player.attach();
        }
    }

    public void stop() {
        setCurrentState(STATE_IDLE);
        releasePlayer();
    }

    /**
     * 停止播放器
     */
    protected void releasePlayer() {
        // Also sets idle, so subclasses that call releasePlayer directly get the same state as
        // stop.
        setCurrentState(STATE_IDLE);
        if (player != null) {
            player.stopPlayback();
        }
    }

    public Bitmap getScreenshot() {
        return player.getCurrentFrame();
    }


    public void setFilterEnable(boolean isEnable) {
        player.setTransformEnabled(isEnable);
    }

    // 回调给监听者的事件码，与播放状态值不是同一套
    private void notifyStateListeners(int state) {
        // Event codes sent by this class: 1 preparing, 2 prepared, 3 completion, 4 buffering
        // start, 5 end, 6 error, 7 start, 8 size change, 9 seek. Null entries in the list are
        // skipped.
        Log.e("----------", state + "");
        if (hasListeners()) {
            for (PlayerStateListener listener : listeners) {
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }
        }

    }

    @Override
    public void onPrepared() {
        setCurrentState(STATE_PREPARED);
        notifyStateListeners(STATE_PREPARED);
    }

    @Override
    public void onEnd() {
        // The state becomes completed only when isLooping() is false. Listeners get event 5
        // either way.
        if (!isLooping()) {
            setCurrentState(STATE_COMPLETED);
        }
        notifyStateListeners(5);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onSeek() {
        notifyStateListeners(9);
    }

    @Override
    public void onError(int what, int extra) {
        setCurrentState(STATE_ERROR);
        notifyStateListeners(6);
    }

    @Override
    public void onInfo(int what, int extra) {
        // Any other info code is ignored. Code 3 calls onStart before onRenderStart, so the render
        // hook already sees the playing state.
        switch (what) {
            case 701: // 缓冲开始
                onBufferingStart();
                break;
            case 702: // 缓冲结束
                onBufferingEnd();
                break;
            case 3: // 开始渲染画面
                onStart();
                onRenderStart();
                break;
            default:
                break;
        }
    }

    protected void onBufferingEnd() {

    }

    protected void onBufferingStart() {
        // Buffering start leaves currentState unchanged, and buffering end sends no event at all.
        notifyStateListeners(4);
    }

    /** The first frame was rendered (after onStart). */
    protected void onRenderStart() {
    }

    public void onStart() {
        // Both a rendering start and a finished seek set the playing state.
        setCurrentState(STATE_PLAYING);
        notifyStateListeners(7);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int sarNumer, int sarDenom) {
        // The new dimensions are not passed on. Listeners receive only code 8 and can read
        // getVideoWidth and getVideoHeight.
        notifyStateListeners(8);
    }

    @Override
    public void onCompletion() {
        setCurrentState(STATE_COMPLETED);
        notifyStateListeners(3);
    }

    @Override
    public void onSeekComplete() {
        // Sets playing without notifying anyone. The only seek event is 9, sent from onSeek.
        setCurrentState(STATE_PLAYING);
    }

    @Override
    public void onPositionChanged(long position) {
        // frameTime is set before the callback runs, so getFrameTime inside the callback returns
        // the same position.
        frameTime = position;
        if (framecallback != null) {
            framecallback.Framecallback(position);
        }
    }

    @Override
    public float[] onShaderFrame(long position, byte[] data, int size, int mirro_flag) {
        if (shaderFramecallback != null) {
            return shaderFramecallback.ShaderFramecallback(position, data, size, mirro_flag);
        }
        return emptyShaderParams;
    }

    /**
     * 是否在播放
     */
    public boolean isPlaying() {
        // Without a player the getters return defaults: not playing, duration, buffer and position
        // 0, and speed 1.
        return player != null ? player.isPlaying() : false;
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public void setUsingMediaCodec(boolean isUsing) {
        if (player != null) {
            player.setHardwareDecode(isUsing);
        }
    }

    public void setRotate(int rotate) {
        if (player != null) {
            player.setRotation(rotate);
        }
    }

    public float getSpeed() {
        return player != null ? player.getSpeed() : 1;
    }

    public boolean isLooping() {
        return player.isLooping();
    }

    public void setLooping(boolean isRepeat) {
        if (player != null) {
            player.setLooping(isRepeat);
        }
    }

    public void setVideoMute(boolean isMute) {
        if (player != null) {
            player.setMuted(isMute);
        }
    }

    public void pausePlayback() {
        // Paused is set even without a player. resume does not change the state; it stays paused
        // until a later callback sets it.
        setCurrentState(STATE_PAUSED);
        if (player != null) {
            player.pause();
        }
    }

    /** Goes on playing after a pause, or from the start once completed. */
    public void resume() {
        if (player != null) {
            player.resume();
        }
    }


    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public long getBufferPercentage() {
        return player != null ? player.getBufferPosition() : 0;
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    private void setCurrentState(int status) {
        this.currentState = status;
        Log.e("BasePlayerView", "当前状态" + currentState + "iscurrent" + (player != null ? player.isCurrentPlayer() : false));
    }

    public void addListener(PlayerStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public IjkMediaPlayer.Framecallback getFramecallback() {
        return framecallback;
    }

    public void setFramecallback(IjkMediaPlayer.Framecallback framecallback) {
        this.framecallback = framecallback;
    }

    public void setShaderFramecallback(IjkMediaPlayer.ShaderFramecallback shaderFramecallback) {
        this.shaderFramecallback = shaderFramecallback;
    }

    public void setShaderParam(float[] shader_param) {
        player.setTransformMatrix(shader_param);
    }

    public long getFrameTime() {
        return frameTime;
    }

    private boolean hasListeners() {
        return !listeners.isEmpty();
    }
}
