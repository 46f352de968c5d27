/*
 * A process-wide singleton that owns at most one IjkMediaPlayer and forwards its events to the one
 * VideoPlayer currently registered through setCurrentView. Open, surface and release requests are
 * queued as messages to a dedicated HandlerThread, so the player is created, configured and torn
 * down off the main thread in the order the requests were queued. Playback controls such as start,
 * pause and seekTo call the player directly on the caller's thread. Player events are wrapped in
 * ListenerTask objects and posted to the main looper; each one reaches the weakly held listener
 * only if that listener exists both when the task is posted and when it runs. Shader frame
 * callbacks are answered synchronously, from the listener or with an empty array.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import java.io.IOException;
import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer.Framecallback;
import tv.danmaku.ijk.media.player.IjkMediaPlayer.ShaderFramecallback;

/**
 * Implements every player listener interface, so openPlayer can register this single object for
 * all events.
 */
public final class PlayerCore implements OnBufferingUpdateListener, OnCompletionListener, OnErrorListener,
        OnInfoListener, OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener,
        Framecallback, ShaderFramecallback {
    /**
     * Null until the first MSG_OPEN is handled, and null again after a successful releasePlayer;
     * every public control checks for null before using it.
     */
    private IjkMediaPlayer player;

    /**
     * Held weakly so the singleton does not keep a detached view alive; getListener can return
     * null even while this reference is set.
     */
    private WeakReference<PlayerCallback> listenerRef;

    /**
     * Both dimensions are reset to 0 at each open and refreshed from the player in
     * onVideoSizeChanged.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Holds the last buffering percentage, not a time. It is written inside the posted dispatch on
     * the main thread and reset to 0 in configurePlayer and releasePlayer.
     */
    long bufferPosition;
    private boolean muted;
    /**
     * Mirrors the last speed applied. configurePlayer overwrites it from the options and
     * releasePlayer resets it to 1.0.
     */
    private float speed = 1.0f;

    /**
     * The instance is created when getInstance first touches this holder class, and class
     * initialisation makes that happen exactly once.
     */
    static class InstanceHolder {
        private static final PlayerCore instance = new PlayerCore();
    }

    /**
     * The thread is started once and its looper runs every queued open, surface and release
     * message for the life of the singleton.
     */
    private PlayerCore() {
        HandlerThread thread = new HandlerThread("VideoPlayerCore");
        thread.start();
        messageHandler = new CoreHandler(thread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Passing null clears the listener, and any event tasks already posted are then dropped when
     * they run.
     */
    public void setCurrentView(VideoPlayer videoView) {
        if (videoView == null) {
            listenerRef = null;
        } else {
            listenerRef = new WeakReference<PlayerCallback>(videoView);
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Synchronized on this, like releasePlayer, so this check-then-call does not interleave with
     * teardown on the handler thread.
     */
    public synchronized boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    /**
     * An exception from the player is printed and swallowed, and onPause is posted to the listener
     * even in that case.
     */
    public void pause() {
        if (player != null) {
            try {
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            post(new ListenerTask() {
                @Override
                protected void dispatch() {
                    getListener().onPause();
                }
            });
        }
    }

    /**
     * The seek is ignored unless the player reports that it is playable.
     */
    public void seekTo(long time) {
        if (player != null && player.isPlayable()) {
            try {
                player.seekTo(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public void start() {
        if (player != null) {
            try {
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            post(new ListenerTask() {
                @Override
                protected void dispatch() {
                    getListener().onStart();
                }
            });
        }
    }

    /**
     * The value is stored even when there is no player, but the next open replaces it with the
     * speed carried in PlayerOptions.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    /**
     * Both the muted flag and the volume change only while a player exists. Volume is set to 0 for
     * muted and 1 for unmuted on both channels.
     */
    public void setMuted(boolean muted) {
        if (player != null) {
            this.muted = muted;
            if (player != null) {
                if (muted) {
                    player.setVolume(0, 0);
                } else {
                    player.setVolume(1, 1);
                }
            }
        }
    }

    /**
     * Messages are handled in order on the core thread. A null surface makes applySurface release
     * the whole player rather than just detaching the surface.
     */
    public void queueSurface(Surface surface) {
        messageHandler.obtainMessage(MSG_SET_SURFACE, surface).sendToTarget();
    }

    /**
     * The open happens later on the core thread; callers normally queue a release first so that
     * the previous player is torn down before configurePlayer replaces it.
     */
    public void queueOpen(PlayerOptions props) {
        messageHandler.obtainMessage(MSG_OPEN, props).sendToTarget();
    }

    public void queueRelease() {
        messageHandler.obtainMessage(MSG_RELEASE).sendToTarget();
    }

    public long getBufferPosition() {
        return bufferPosition;
    }

    /**
     * Called by the player with a frame time, which is forwarded to the listener as a position
     * change on the main thread.
     */
    @Override
    public void Framecallback(final long time) {
        post(new ListenerTask() {
            @Override
            protected void dispatch() {
                getListener().onPositionChanged(time);
            }
        });
    }

    public void setSignParam(String signParam) {
        if (player != null) {
            player.setSignStateParam(signParam);
        }
    }

    /**
     * Empty array returned from the shader callbacks when no listener is available.
     */
    private float[] defaultMatrix = new float[0];
    /**
     * A separate callback object that is installed with setTransformatFramecallback only when the
     * options enable transforms; it answers exactly like the method below.
     */
    private ShaderFramecallback shaderCallback = new ShaderFramecallback() {
        @Override
        public float[] ShaderFramecallback(long pts, byte[] transformData, int ptsOffset, int transformOffset) {
            return listenerRef != null && listenerRef.get() != null
                    ? listenerRef.get().onShaderFrame(pts, transformData, ptsOffset, transformOffset)
                    : defaultMatrix;
        }
    };
    /**
     * Answered on the calling thread rather than posted, because the player needs the returned
     * array immediately.
     */
    @Override
    public float[] ShaderFramecallback(long pts, byte[] transformData, int ptsOffset, int transformOffset) {
        return listenerRef != null && listenerRef.get() != null
                ? listenerRef.get().onShaderFrame(pts, transformData, ptsOffset, transformOffset)
                : defaultMatrix;
    }
    public static PlayerCore getInstance() {
        return InstanceHolder.instance;
    }

    public PlayerCallback getListener() {
        return listenerRef != null ? listenerRef.get() : null;
    }

    /**
     * Message codes handled by CoreHandler; any other code is ignored.
     */
    private static final int MSG_OPEN = 0;
    private static final int MSG_SET_SURFACE = 1;
    private static final int MSG_RELEASE = 2;

    private final CoreHandler messageHandler;
    class CoreHandler extends Handler {
        public CoreHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_OPEN:
                    openPlayer(msg);
                    break;
                case MSG_SET_SURFACE:
                    handleSetSurface(msg);
                    break;
                case MSG_RELEASE:
                    releasePlayer();
                    break;
            }
        }
    }

    /**
     * The message object must be a Surface or null, as queued by queueSurface.
     */
    private void handleSetSurface(Message msg) {
        Surface surface = (Surface) msg.obj;
        applySurface(surface);
    }

    /**
     * A null surface releases the player if there is one. A non-null surface is applied only when
     * a player exists and the surface is valid, and it is silently ignored otherwise.
     */
    private void applySurface(Surface surface) {
        if (surface == null && player != null) {
            releasePlayer();
        } else if (player != null) {
            if (surface.isValid()) {
                player.setSurface(surface);
                logState("setSurface");
            }
        }
    }

    /**
     * Callbacks are cleared first so that no events arrive during teardown, and the surface is
     * detached before release. The field is cleared only after release() returns; if any step
     * throws, the exception is printed and the reference is kept.
     */
    private synchronized void releasePlayer() {
        if (player != null) {
            try {
                player.setFramecallback(null);
                player.setTransformatFramecallback(null);
                player.setShaderFramecallback(null);
                logState("setShaderFramecallback = null");
                player.reset();
                logState("reset");
                player.stop();
                logState("stop");
                player.setSurface(null);
                logState("setSurface = null");
                player.release();
                logState("release");
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even when there was no player, so a repeated release only resets these two values.
        this.speed = 1.0f;
        this.bufferPosition = 0;
    }

    /**
     * Runs on the core thread. configurePlayer overwrites the player field without releasing the
     * old one, so any previous player must already have been released by an earlier MSG_RELEASE.
     */
    private void openPlayer(Message msg) {
        videoWidth = 0;
        videoHeight = 0;
        PlayerOptions props = (PlayerOptions) msg.obj;
        configurePlayer(props);
        // Listeners are registered after configurePlayer has created the player but before
        // prepareAsync, so the prepare and size events cannot be missed.
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnSeekCompleteListener(this);
        player.setFramecallback(this);

        try {
            // The surface is attached before prepareAsync when one was supplied; otherwise a later
            // queueSurface can attach one to the existing player.
            if (props.surface != null) {
                applySurface(props.surface);
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            // Returns at once; onPrepared fires later and starts playback there.
            player.prepareAsync();
            logState("prepareAsync");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new player and sets every option before setDataSource, because the options must be
     * in place before the source is prepared.
     */
    private void configurePlayer(PlayerOptions props) {
        player = new IjkMediaPlayer();
        logState("initIJkPlayer");
        // With hardware decoding, mediacodec is enabled with auto-rotate on and resolution-change
        // handling off; otherwise mediacodec is disabled.
        if (props.hardwareDecode) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
        } else {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        }
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", "fcc-_es2");
        //是否丢帧
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        player.setAngle(props.rotation);
        //为0是不会播放
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        //跳过环路滤波
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        logState("setOption");

        // Reset here so that a fresh open never reports the previous stream's buffering.
        bufferPosition = 0;
        try {
            if (props.transformEnabled) {
                player.setTransformatFramecallback(shaderCallback);
            }
            player.setLooping(props.looping);
            // The player's speed is changed only when it differs from 1.0, but the cached field is
            // always updated. For example, a speed of 1.5 is applied, while a speed of 1.0 leaves
            // the player at its default.
            if (props.speed != 1.0f) {
                player.setSpeed(props.speed);
            }
            this.speed = props.speed;
            // The player was just assigned, so setMuted passes its null check and the volume takes
            // effect.
            setMuted(props.muted);
            // An IOException is printed and swallowed, and openPlayer still goes on to call
            // prepareAsync.
            player.setDataSource(props.uri.toString());
            logState("setDataSource");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts playback only if the player has not been released in the meantime, but posts
     * onPrepared to the listener either way.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (player != null) {
            mp.start();
            logState("start");
        }
        post(new ListenerTask() {
            @Override
            protected void dispatch() {
                getListener().onPrepared();
            }
        });
    }

    /**
     * The stored size is read back from the player, while the listener receives the callback
     * arguments.
     */
    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, final int width, final int height, final int sar_num, final int sar_den) {
        videoHeight = mp.getVideoHeight();
        videoWidth = mp.getVideoWidth();
        post(new ListenerTask() {
            @Override
            protected void dispatch() {
                getListener().onVideoSizeChanged(width, height, sar_num, sar_den);
            }
        });
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        post(new ListenerTask() {
            @Override
            protected void dispatch() {
                getListener().onCompletion();
            }
        });
    }

    /**
     * The listener's onError is posted before false is returned to the player.
     */
    @Override
    public boolean onError(IMediaPlayer mp, final int what, final int extra) {
        logInfo("onError","what =" + what
                + ",extra"+extra);
        post(new ListenerTask() {
            @Override
            protected void dispatch() {
                getListener().onError(what, extra);
            }
        });
        return false;
    }

    /**
     * Every info code is posted to the listener; the switch that follows only logs the codes it
     * recognises.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, final int what, final int extra) {
        post(new ListenerTask() {
            @Override
            protected void dispatch() {
                getListener().onInfo(what, extra);
            }
        });

        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING: //800
                logInfo("onInfo","MEDIA_INFO_BAD_INTERLEAVING:");
                break;
            case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE: //801
                logInfo("onInfo","MEDIA_INFO_NOT_SEEKABLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE: //802
                logInfo("onInfo","MEDIA_INFO_METADATA_UPDATE:");
                break;
            case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                logInfo("onInfo","MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                logInfo("onInfo","MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                logInfo("onInfo","MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                break;
            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START: //10002
                logInfo("onInfo","MEDIA_INFO_AUDIO_RENDERING_START:");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: //3
                logInfo("onInfo","MEDIA_INFO_VIDEO_RENDERING_START:");
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START: //701
                logInfo("onInfo","MEDIA_INFO_BUFFERING_START:");
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END: //702
                logInfo("onInfo","MEDIA_INFO_BUFFERING_END:");
                break;
            case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH: //703 判断网速
                logInfo("onInfo","MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING: //700
                logInfo("onInfo","MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                break;
        }
        return false;
    }

    /**
     * bufferPosition is updated inside the posted task, so it changes only when a listener exists
     * at the moment the task runs.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, final int percent) {
        post(new ListenerTask() {
            @Override
            protected void dispatch() {
                bufferPosition = percent;
                getListener().onBufferingUpdate(percent);
            }
        });
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        post(new ListenerTask() {
            @Override
            protected void dispatch() {
                getListener().onSeekComplete();
            }
        });
    }

    private final Handler mainHandler;
    /**
     * 运行在主线程的方法
     */
    private void post(Runnable task) {
        if (hasListener()) {
            mainHandler.post(task);
        }
    }

    /**
     * Base for every event forwarded to the listener; subclasses put the listener call in
     * dispatch, which runs on the main thread only if a listener is still present.
     */
    abstract class ListenerTask implements Runnable {
        @Override
        public void run() {
            if (hasListener()) {
                dispatch();
            }
        }

        protected abstract void dispatch();
    }

    private boolean hasListener() {
        return getListener() != null;
    }

    private void logState(String message) {

    }

    private void logInfo(String key, String message) {

    }

}
