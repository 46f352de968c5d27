/*
 * Wraps a MediaPlayer around this view's surface and tracks its life in a private state integer,
 * so callers can start, pause and reopen without calling the player in a state it rejects. Opening
 * needs both a path and a live SurfaceHolder. If setVideoPath runs before the surface exists, it
 * only stores the path, and surfaceCreated opens the video later; surfaceDestroyed releases the
 * player. Every open releases the previous player first. State changes that enter or leave playing
 * go through setState, or in release are reported by hand, so the play-state listener hears only
 * real flips.
 */
package mobi.albemex.seeu.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import unnamed.Logger;

/**
 * A SurfaceView that plays one video with a MediaPlayer (the login screen's looping background
 * video, the full-screen video page). setVideoPath opens the video as soon as the surface exists;
 * the prepared, completion, error and info listeners are the MediaPlayer's own, and the play-state
 * listener hears every start and stop. When the surface goes away the player is released;
 * reOpen() (or start() on a released view) opens the same video again.
 */
public class SurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "SurfaceVideoView";

    /**
     * The negative states end this player's use. start() reopens only from released, while
     * surfaceCreated reopens from released or error.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_ERROR = -1;
    private static final int STATE_RELEASED = -2;

    public interface OnPlayStateListener {
        void onPlayStateChanged(boolean playing);
    }

    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private String videoPath;
    /**
     * Mirrors the player's lifecycle, and the control methods read it instead of querying the
     * player, because MediaPlayer throws IllegalStateException for calls made in the wrong state.
     */
    private int state = STATE_IDLE;
    /** -1 leaves the player's own volume. */
    private float volume = -1f;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private OnPlayStateListener onPlayStateListener;

    public SurfaceVideoView(Context context) {
        super(context);
        init();
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SurfaceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
    }

    /**
     * The music stream's volume as a fraction of its maximum (0 to 1).
     */
    public static float getSystemVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 1f;
        }
        // Falls back to full volume when the audio service or a positive maximum is missing, so
        // there is no division by zero; e.g. current 5 of max 15 gives about 0.33.
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return max <= 0 ? 1f : (float) current / max;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        onPlayStateListener = listener;
    }

    /**
     * A file path or a URI (http, file, content, android.resource).
     */
    public void setVideoPath(String path) {
        // Calling this before the surface exists is fine: openVideo returns early and
        // surfaceCreated opens the stored path.
        videoPath = path;
        openVideo();
    }

    public void setVolume(float volume) {
        this.volume = volume;
        // With no player yet the value is only stored; onPrepared applies any non-negative stored
        // volume to each new player.
        if (mediaPlayer != null && state != STATE_ERROR) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isPlaying() {
        // The tracked state is checked before asking the player, and the catch covers player
        // states in which MediaPlayer rejects isPlaying.
        if (mediaPlayer == null || state != STATE_PLAYING) {
            return false;
        }
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public boolean isPaused() {
        return mediaPlayer != null && state == STATE_PAUSED;
    }

    public boolean isReleased() {
        return mediaPlayer == null || state == STATE_RELEASED;
    }

    public void start() {
        // A released or never-opened view reopens instead of starting, and playback does not begin
        // by itself: onPrepared never calls start, so the caller must start from the prepared
        // listener.
        if (mediaPlayer == null || state == STATE_RELEASED) {
            reOpen();
            return;
        }
        // MediaPlayer accepts start only once prepared, so idle, preparing and error states are
        // ignored here.
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED) {
            try {
                mediaPlayer.start();
                setState(STATE_PLAYING);
            } catch (IllegalStateException e) {
                Logger.e(TAG, "start failed: " + e);
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null && state == STATE_PLAYING) {
            try {
                mediaPlayer.pause();
                setState(STATE_PAUSED);
            } catch (IllegalStateException e) {
                Logger.e(TAG, "pause failed: " + e);
            }
        }
    }

    /**
     * Opens the same video again; the prepared listener hears when it can start.
     */
    public void reOpen() {
        // Skipping while preparing keeps a prepareAsync already in flight from being thrown away.
        if (mediaPlayer != null && state == STATE_PREPARING) {
            return;
        }
        openVideo();
    }

    public void release() {
        if (mediaPlayer != null) {
            // Captured before state is set to released directly, bypassing setState, so the stop
            // is reported to the listener by hand below.
            boolean wasPlaying = state == STATE_PLAYING;
            try {
                // reset may throw in some player states; the exception is ignored so release and
                // the null-out still run.
                mediaPlayer.reset();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
            state = STATE_RELEASED;
            if (wasPlaying && onPlayStateListener != null) {
                onPlayStateListener.onPlayStateChanged(false);
            }
        }
    }

    /**
     * The listener fires only when the playing flag flips: PLAYING to PAUSED reports false, while
     * PAUSED to COMPLETED reports nothing.
     */
    private void setState(int newState) {
        boolean wasPlaying = state == STATE_PLAYING;
        state = newState;
        boolean playing = newState == STATE_PLAYING;
        if (wasPlaying != playing && onPlayStateListener != null) {
            onPlayStateListener.onPlayStateChanged(playing);
        }
    }

    private void openVideo() {
        // The player renders onto the holder, so whichever of setVideoPath and surfaceCreated
        // happens last does the opening.
        if (videoPath == null || surfaceHolder == null) {
            // Opened in surfaceCreated.
            return;
        }
        // Drops any earlier player, reporting a stop if it was playing, so at most one player is
        // held at a time.
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        state = STATE_IDLE;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set directly because prepared is not a playing state, so setState would have
                // nothing to report.
                state = STATE_PREPARED;
                if (volume >= 0) {
                    mp.setVolume(volume, volume);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // MediaPlayer calls onCompletion after an error that onError did not handle; this
                // keeps the error state in that case.
                if (state != STATE_ERROR) {
                    setState(STATE_COMPLETED);
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.e(TAG, "error " + what + "/" + extra + " playing " + videoPath);
                setState(STATE_ERROR);
                // Returning false here lets MediaPlayer go on to call onCompletion, which is why
                // the completion handler guards against STATE_ERROR.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        try {
            // Any failure from here through prepareAsync lands in the catch, which marks the error
            // and calls the error listener once with MEDIA_ERROR_UNKNOWN.
            player.setDataSource(getContext(), Uri.parse(videoPath));
            player.setDisplay(surfaceHolder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
            // Set only after prepareAsync returns; if preparation fails later, onError moves the
            // state to error.
            state = STATE_PREPARING;
        } catch (Exception e) {
            Logger.e(TAG, "cannot open " + videoPath + ": " + e);
            setState(STATE_ERROR);
            if (onErrorListener != null) {
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // A live player is simply re-attached to the new holder; otherwise a stored path is opened
        // anew, which is how a released or failed view comes back.
        if (mediaPlayer != null && state != STATE_RELEASED && state != STATE_ERROR) {
            mediaPlayer.setDisplay(holder);
        } else if (videoPath != null) {
            openVideo();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before release so that reOpen or start cannot open against a dead surface; the
        // next surfaceCreated reopens the video.
        surfaceHolder = null;
        release();
    }
}
