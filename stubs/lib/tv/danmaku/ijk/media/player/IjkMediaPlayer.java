// Stand-in for the app's custom ijkplayer build (tv.danmaku.ijk.media.player.IjkMediaPlayer), not
// the real library. Playback is delegated to android.media.MediaPlayer. The ffmpeg options, the
// rotation angle and the sign parameter are kept but have nothing to act on, and the fork's
// per-frame hooks (Framecallback, ShaderFramecallback) are never called: MediaPlayer exposes no
// decoded frames. A data source MediaPlayer refuses is reported through onError after prepareAsync.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** Called for each rendered frame with its position. */
    public interface Framecallback {
        void Framecallback(long time);
    }

    /** Called for each frame to get the shader parameters for it. */
    public interface ShaderFramecallback {
        float[] ShaderFramecallback(long pts, byte[] data, int size, int flag);
    }

    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, Object> options = new HashMap<>();
    private boolean prepared;
    private boolean failed;
    private int failure;
    private int angle;
    /** Applied once prepared (setting it earlier would make MediaPlayer start playing). */
    private float speed = 1.0f;
    private String signStateParam;
    private Framecallback framecallback;
    private ShaderFramecallback shaderFramecallback;
    private ShaderFramecallback transformatFramecallback;
    private OnErrorListener onErrorListener;

    public IjkMediaPlayer() {
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setSignStateParam(String signStateParam) {
        this.signStateParam = signStateParam;
    }

    public void setFramecallback(Framecallback callback) {
        framecallback = callback;
    }

    public void setShaderFramecallback(ShaderFramecallback callback) {
        shaderFramecallback = callback;
    }

    public void setTransformatFramecallback(ShaderFramecallback callback) {
        transformatFramecallback = callback;
    }

    public void setDataSource(String path) throws IOException {
        try {
            player.setDataSource(path);
        } catch (IOException e) {
            throw e;
        } catch (RuntimeException e) {
            failed = true;
            failure = MediaPlayer.MEDIA_ERROR_UNSUPPORTED;
        }
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    /**
     * The speed is held until the player is prepared and is applied only on API 23 and up, so on
     * older versions it has no effect; ijkplayer's own setSpeed acts through its native player on
     * any version.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (prepared) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean playing = player.isPlaying();
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            if (!playing) {
                player.pause();
            }
        }
    }

    public void prepareAsync() {
        if (failed) {
            reportError(failure);
            return;
        }
        try {
            player.prepareAsync();
        } catch (RuntimeException e) {
            reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
        }
    }

    private void reportError(int what) {
        if (onErrorListener != null) {
            onErrorListener.onError(this, what, 0);
        }
    }

    @Override
    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        if (prepared) {
            player.stop();
        }
        prepared = false;
    }

    public void reset() {
        player.reset();
        prepared = false;
        failed = false;
    }

    public void release() {
        player.release();
        prepared = false;
    }

    public void seekTo(long msec) {
        // MediaPlayer.seekTo takes an int, so a position past Integer.MAX_VALUE ms is cut down
        // here; ijkplayer passes the long on as it is.
        player.seekTo((int) msec);
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public boolean isPlayable() {
        return prepared;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getVideoWidth() {
        return prepared ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? player.getVideoHeight() : 0;
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (speed != 1.0f) {
                    applySpeed();
                }
                listener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        onErrorListener = listener;
        player.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // The sample aspect ratio is always reported as 1:1, because MediaPlayer gives
                // only the width and height; ijkplayer reports the stream's own ratio.
                listener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
            }
        });
    }
}
