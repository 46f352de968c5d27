/*
 * Drives the shared PlayerCore on behalf of one container view. openVideo stops this view's
 * playback, has the core release whatever it was playing, registers this instance as the core's
 * listener, adds a fresh TextureRenderView and requests audio focus. When that view's
 * SurfaceTexture becomes available, attachSurface packs the settings into PlayerOptions and queues
 * the open. Core events arrive on the main thread through the PlayerCallback methods, which update
 * playState and forward to an optional outer listener. playState records what the core has
 * reached, while targetState records what the caller last asked for, so a pause or stop issued
 * while preparing is applied in onPrepared.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.raltalix.media.render.TextureRenderView;

import java.lang.ref.WeakReference;

/**
 * 封装了{@link TextureRenderView}和{@link PlayerCore}
 * 各种方法都是代理，方便使用
 * 静音，倍速，是否循环，渲染View
 */
public class VideoPlayer implements TextureView.SurfaceTextureListener, PlayerCallback {
    // 0空闲 1准备中 2已准备 3播放中 4暂停 5完成 -1错误 -2Surface已销毁
    private int playState = 0;
    /**
     * Uses the same codes as playState. For example, calling pause() while preparing leaves
     * playState at 1 but sets this to 4, and onPrepared then pauses playback.
     */
    private int targetState = 0;
    /**
     * 持有弱引用，音频焦点丢失时停止或暂停播放
     */
    static class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        private WeakReference<VideoPlayer> listenerRef;

        public FocusChangeListener(VideoPlayer player) {
            listenerRef = new WeakReference<VideoPlayer>(player);
        }
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (listenerRef != null && listenerRef.get() != null) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                        listenerRef.get().stopPlayback();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        listenerRef.get().pause();
                        break;
                }
            }
        }
    }

    private Uri videoUri;
    private PlayerCallback listener;
    private Context context;
    /**
     * Replaced by a new view on every openVideo.
     */
    private TextureRenderView renderView;
    private final ViewGroup container;
    private boolean looping = false;
    private boolean muted;
    private AudioManager audioManager;
    private float speed = 1.0f;
    private boolean hardwareDecode = true;
    private boolean transformEnabled;
    /**
     * Reset to an empty string by stopPlayback.
     */
    private String signParam;
    public VideoPlayer(Context context, ViewGroup container) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.container = container;
    }

    /**
     * Throws NullPointerException for both a null and an empty path.
     */
    public void setVideoPath(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            throw new NullPointerException("视频地址不能为空");
        }
        this.setVideoUri(Uri.parse(videoPath));
    }

    public void setVideoUri(Uri uri) {
        if (uri == null) {
            throw new NullPointerException("视频资源地址不能为空");
        }
        this.videoUri = uri;
    }

    private float[] transformMatrix;

    public void setTransformMatrix(float[] transformMatrix) {
        this.transformMatrix = transformMatrix;
    }

    /**
     * Every call tears down and reopens playback, even when this view is already playing.
     */
    public void start() {
        openVideo();
    }

    /**
     * If any other view, or no view, is registered with the core, a release is queued before this
     * view takes over.
     */
    public void attach() {
        if (!this.isCurrentPlayer()) {
            getCore().queueRelease();
        }
        PlayerCore.getInstance().setCurrentView(this);
    }

    public Bitmap getCurrentFrame() {
        return renderView != null ? renderView.getBitmap() : null;
    }

    /**
     * Nothing happens without a URI. Releases may be queued more than once here, which is harmless
     * because a release with no player only resets speed and bufferPosition. The view is
     * registered before the render view is created, so onSurfaceTextureAvailable passes the
     * isCurrentPlayer check.
     */
    protected void openVideo() {
        if (videoUri != null) {
            stopAndReset();
            if (!isCurrentPlayer()) {
                getCore().queueRelease();
            }
            playState = 1;
            targetState = 1;
            attach();
            createRenderView();
            // The transient focus request is abandoned in stopPlayback, but only while this view
            // is still the core's listener.
            audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            container.setKeepScreenOn(true);
        }
    }

    /**
     * The render view is added only when the container is a RelativeLayout or a FrameLayout; for
     * any other container no surface becomes available, so no open is queued.
     */
    private void createRenderView() {
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        renderView = null;
        renderView = new TextureRenderView(container.getContext());
        renderView.setSurfaceTextureListener(this);
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(renderView, lp);
        } else if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            container.addView(renderView, lp);
        }

    }

    public void stopAndReset() {
        stopPlayback();
    }

    /**
     * Queues a release and abandons audio focus only when this view is the core's listener; the
     * local state is reset in every case.
     */
    public void stopPlayback() {
        if (isCurrentPlayer()) {
            audioManager.abandonAudioFocus(focusListener);
            PlayerCore.getInstance().queueRelease();
        }
        signParam = "";
        playState = 0;
        targetState = 0;
        container.setKeepScreenOn(false);
    }
    public boolean isCurrentPlayer() {
        return PlayerCore.getInstance().getListener() != null
                && PlayerCore.getInstance().getListener() == this;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface,
                                          int width, int height) {
        // A targetState of 0 means playback was stopped, so no open is queued. Each new surface,
        // for example after a destroy and re-create, queues a fresh open.
        if (isCurrentPlayer() && targetState != 0) {
            attachSurface(new Surface(surface));
        }
    }

    public void setHardwareDecode(boolean hardwareDecode) {
        this.hardwareDecode = hardwareDecode;
    }

    private int rotation = 0;
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
    /**
     * Requires renderView to have been created by openVideo. The muted call acts on any player
     * that already exists, and the new player gets muted through the options.
     */
    public void attachSurface(Surface surface) {
        getCore().setMuted(isMuted());
        PlayerOptions props = new PlayerOptions(videoUri, looping, speed, isMuted(), isTransformEnabled(), surface, hardwareDecode, rotation);
        renderView.setVideoRotate(rotation);
        getCore().queueOpen(props);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                            int width, int height) {
    }

    /**
     * Queuing a null surface makes the core release the player. A state of -2 keeps
     * isInPlaybackState false until a new open completes.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (isCurrentPlayer()) {
            getCore().queueSurface(null);
            playState = -2;
        }
        surface.release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }


    /**
     * targetState is always updated, so a pause requested before preparation finishes is applied
     * in onPrepared.
     */
    public void pause() {
        if (isCurrentPlayer() && isInPlaybackState()) {
            getCore().pause();
            playState = 4;
        }
        targetState = 4;
    }

    public void resume() {
        if (isCurrentPlayer() && isInPlaybackState()) {
            getCore().start();
            playState = 3;
            container.setKeepScreenOn(true);
        }
        targetState = 3;
    }

    /**
     * True for states 2 to 5, and false for idle, preparing, error and destroyed-surface states.
     */
    public boolean isInPlaybackState() {
        return playState > 1;
    }

    public void seekTo(long time) {
        logDebug("seekTo","time = " + time + " t=" + getDuration() + " c="+getCurrentPosition());
        if (isCurrentPlayer() && isInPlaybackState()) {
            getCore().seekTo(time);
        }
    }

    public int getVideoWidth() {
        return getCore().getVideoWidth();
    }

    public int getVideoHeight() {
        return getCore().getVideoHeight();
    }

    public boolean isPlaying() {
        return isCurrentPlayer() ? getCore().isPlaying() : false;
    }

    public long getDuration() {
        return isCurrentPlayer() ? getCore().getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isCurrentPlayer() ? getCore().getCurrentPosition() : 0;
    }

    private PlayerCore getCore() {
        return PlayerCore.getInstance();
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * The speed is passed to the core only after preparation; otherwise it is stored and sent with
     * the next open's PlayerOptions.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (isCurrentPlayer() && playState >= 2) {
            getCore().setSpeed(speed);
        }
    }

    /**
     * The value is stored only when it is actually applied, so a call made before preparation is
     * not remembered and a later identical call tries again.
     */
    public void setSignParam(String signParam) {
        if (TextUtils.equals(this.signParam, signParam)) return;
        if (isCurrentPlayer() && playState >= 2) {
            getCore().setSignParam(signParam);
            this.signParam = signParam;
        }
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (isCurrentPlayer()) {
            getCore().setMuted(muted);
        }
    }

    public long getBufferPosition() {
        return isCurrentPlayer() ? getCore().getBufferPosition() : 0;
    }
    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    /**
     * Applies the requested target after the core has started playback: 4 pauses and 0 stops,
     * while any other target keeps playing.
     */
    @Override
    public void onPrepared() {
        playState = 2;
        if (hasListener()) {
            listener.onPrepared();
        }
        //边加载的点击了暂停和停止
        if (targetState == 4) {
            pause();
        } else if (targetState == 0){
            stopPlayback();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (hasListener()) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete() {
        if (hasListener()) {
            listener.onSeekComplete();
        }
    }

    /**
     * Both states are set to -1, so a later onPrepared finds no pause or stop target to apply.
     */
    @Override
    public void onError(int what, int extra) {
        playState = -1;
        targetState = playState;
        container.setKeepScreenOn(false);
        if (hasListener()) {
            listener.onError(what, extra);
        }
    }

    /**
     * For code 10001, extra is stored as the rotation that the next attachSurface passes to the
     * core and the render view.
     */
    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case 10001:
                rotation = extra;
                break;
        }
        if (hasListener()) {
            listener.onInfo(what, extra);
        }
    }

    /**
     * The render view is laid out again only when both dimensions are non-zero.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int sar_num, int sar_den) {
        if (width != 0 && height != 0) {
            renderView.requestLayout();
        }
        if (hasListener()) {
            listener.onVideoSizeChanged(width, height, sar_num, sar_den);
        }
    }

    /**
     * Sets the state after notifying the listener, because the core posts this event after its own
     * pause.
     */
    @Override
    public void onPause() {
        if (hasListener()) {
            listener.onPause();
        }
        playState = 4;
    }



    /**
     * 监听音频焦点{@link android.media.AudioManager.OnAudioFocusChangeListener}
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new FocusChangeListener(this);
    @Override
    public void onCompletion() {
        playState = 5;
        targetState = 5;
        container.setKeepScreenOn(false);
        if (hasListener()) {
            listener.onCompletion();
        }
    }

    /**
     * The core posts this event only from its start(). Playback that starts in the core's
     * onPrepared does not post it, so playState stays 2 until resume is called.
     */
    @Override
    public void onStart() {
        if (hasListener()) {
            listener.onStart();
        }
        playState = 3;
    }

    @Override
    public void onPositionChanged(long time) {
        if (hasListener()) {
            listener.onPositionChanged(time);
        }
    }

    private float[] defaultMatrix = new float[0];
    /**
     * Called synchronously by the core rather than posted; without a listener an empty array is
     * returned.
     */
    @Override
    public float[] onShaderFrame(long pts, byte[] transformData, int ptsOffset, int transformOffset) {
        if (hasListener()) {
            return listener.onShaderFrame(pts, transformData, ptsOffset, transformOffset);
        } else {
            return defaultMatrix;
        }
    }

    private boolean hasListener() {
        return listener != null;
    }

    private void logDebug(String tag, String message) {
        Log.d("VideoPlayer", "[" + tag + "]=> " + message);
    }

    public void setTransformEnabled(boolean transformEnabled) {
        this.transformEnabled = transformEnabled;
    }

    public boolean isTransformEnabled() {
        return transformEnabled;
    }

}
