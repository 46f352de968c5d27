/*
 * Plays a work's video inside a list item, showing a cover image, start button and progress bar
 * around the render container. prepareSource records the URL and decides the play URL, optionally
 * routing http sources through a caching proxy; loadAndPlay then sets that URL as the data source
 * and starts. togglePlay picks pause, resume or a fresh load from the current state. The view
 * counts render starts, reports watched percentage to a listener when the player is released, and
 * pauses, resumes and stops a music player when one exists. Looping is left either to the base
 * player or to this class through singleLoop and resume.
 */
package mobi.albemex.seeu.ifplay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.raltalix.media.player.view.AbstractPlayerView;

import java.io.File;

import mobi.albemex.seeu.R;

import unnamed.CacheConfig;
import unnamed.ImageLoader;
import unnamed.MediaPlayerHelper;
import unnamed.VideoCacheManager;
import unnamed.Logger;
import unnamed.PlayerProgressListener;

public class WorksListPlayerView extends AbstractPlayerView {

    /**
     * 视频地址
     */
    protected String videoUrl;
    /**
     * 播放的地址
     */
    protected String playUrl;
    /**
     * Stored by prepareSource but not read by this class.
     */
    protected File cacheFile;
    protected boolean cacheEnabled = false;
    protected boolean proxyUsed = false;
    protected Object[] urlParams;

    /**
     * True means looping is done here with singleLoop and resume; false means the base player's
     * own looping is used.
     */
    protected boolean customLooping;
    protected boolean singleLoop;
    protected boolean allMute;

    private MediaPlayerHelper musicPlayer;
    private boolean musicMuted;

    private final int IDLE = 0;
    private final int PREPARED = 2;
    private final int PLAYING = 3;
    private final int PAUSED = 4;
    private final int COMPLETED = 5;
    private final int FAILED = -1;

    private int playState = IDLE;

    //播放器父容器
    FrameLayout playerContainer;
    //封面view
    ImageView coverImage;
    private String coverUrl;
    ImageView startButton;
    //loading
    ProgressBar progressBar2;
    //播放个数
    private int playCount;
    //播放监听
    private PlayerProgressListener progressListener;

    public WorksListPlayerView(Context context) {
        super(context);
        initView();
    }

    public WorksListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WorksListPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void initView() {
        inflate(getContext(), getLayoutResId(), this);
        hasListeners();
        initPlayer();
        setFilterEnable(false);
    }

    protected int getLayoutResId() {
        return R.layout.view_base_play;
    }

    /**
     * 初始化播放器
     */
    protected void hasListeners() {
        playerContainer = (FrameLayout) findViewById(R.id.fl_palyercontainer);
        coverImage = (ImageView) findViewById(R.id.cover_view);
        startButton = (ImageView) findViewById(R.id.start);
        progressBar2 = (ProgressBar) findViewById(R.id.vv_progress);
    }

    public void togglePlay() {
        if (isPlaying()) {
            pausePlayback();
        } else if (isCompleted() || currentState == STATE_PAUSED) {
            resume();
        } else {
            loadAndPlay();
        }
    }

    public void setCoverUrl(String cover) {
        coverUrl = cover;
        // The URL is kept in coverUrl as well as being loaded into the cover image.
        ImageLoader.instance().load(cover, coverImage);
    }

    @Override
    protected void releasePlayer() {
        if (progressListener != null) {
            // Read before super.releasePlayer runs. A zero duration is replaced by 1 to avoid
            // dividing by zero.
            int duration = (int) getDuration();
            int progress = (int) (100L * getCurrentPosition() / (duration == 0 ? 1 : duration));
            // Near-complete views count as finished: position 9400 of 10000 gives 94, which is
            // reported as 100.
            if (progress >= 93) {
                progress = 100;
            }
            progressListener.onProgress(progress, getCurrentPosition());
        }
        super.releasePlayer();
    }

    @Override
    public boolean isLooping() {
        // singleLoop makes this true even though custom looping turns base looping off.
        return super.isLooping() || singleLoop;
    }

    /**
     * 设置视频是否循环播放
     */

    public void setLooping(boolean looping, boolean customLooping) {
        this.customLooping = customLooping;
        // With custom looping the base player never loops; the wish is kept in singleLoop and
        // acted on in onEnd.
        if (customLooping) {
            this.singleLoop = looping;
            setLooping(false);
        } else {
            super.setLooping(looping);
        }
    }

    public void setAllMute(boolean mute) {
        this.allMute = mute;
        this.setVideoMute(mute);
    }

    public void setMusicMute(boolean mute) {
        this.musicMuted = mute;
        if (musicPlayer != null) {
            musicPlayer.setMuted(mute);
        }
    }

    public void setVideoPath(String videoPath) {
        // Caching is requested with no cache directory and a single empty format argument.
        prepareSource(videoPath, true, null, "");
    }

    /**
     * 设置视频地址
     *
     * @param videoUrl 视频地址
     * @param useCache 是否使用缓存
     * @param cacheDir 缓存地址
     */
    public boolean prepareSource(String videoUrl, boolean useCache, File cacheDir, Object... formatArgs) {
        cacheEnabled = useCache;
        cacheFile = cacheDir;
        this.videoUrl = videoUrl;

        if (useCache && videoUrl.startsWith("http")
                && !videoUrl.contains("127.0.0.1")) {
            VideoCacheManager cfg = VideoCacheManager.getInstance();
            CacheConfig cacheConfig = cfg.getCacheConfig(getContext().getApplicationContext());
            // Only the local parameter is rewritten; this.videoUrl keeps the original address.
            videoUrl = cacheConfig.proxyUrl(videoUrl);
            // A proxied result that no longer starts with http counts as a proxy hit.
            proxyUsed = !videoUrl.startsWith("http");
            // Registration uses the original URL, not the proxied one.
            if (!proxyUsed && VideoCacheManager.getInstance() != null)
                cacheConfig.register(VideoCacheManager.getInstance(), this.videoUrl);
        } else if (!useCache && !videoUrl.startsWith("http")
                && !videoUrl.startsWith("rtmp") && !videoUrl.startsWith("rtsp")) {
            proxyUsed = true;
        }
        // loadAndPlay plays this URL, while the emptiness check there looks at videoUrl; the
        // method always returns true.
        playUrl = videoUrl;

        urlParams = formatArgs;
        return true;
    }

    public void loadAndPlay() {
        if (TextUtils.isEmpty(videoUrl)) {
            Logger.warn("NormVideoPlayerView", "视频地址有误");
            return;
        }

        if (!isPlaying()) {
            // A new data source is set only when not already playing, so repeated calls during
            // playback do nothing.
            setDataSource(playUrl);
            start();
            // Hidden again in onPrepared or whenever the cover is shown.
            progressBar2.setVisibility(VISIBLE);
        }

    }

    protected void showCover() {
        setCoverViewVisibi(true);
    }

    @Override
    public void onRenderStart() {
        super.onRenderStart();
        // Counts every render start, including loops, until reset2 sets it back to zero.
        playCount++;
    }

    @Override
    public void stop() {
        super.stop();
        showCover();
        stopMusic();
        // stop also shows the cover and stops music before recording the completed state.
        playState = COMPLETED;
    }

    @Override
    public void pausePlayback() {
        playState = PAUSED;
        super.pausePlayback();
        pauseMusic();
    }

    public void pauseMusic() {
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    @Override
    public void resume() {
        playState = PLAYING;
        super.resume();
        // When everything is muted the music is not restarted on resume.
        if (!allMute) {
            playMusic();
        }
    }

    public void playMusic() {
        if (musicPlayer != null) {
            // Music restarts from the beginning on every resume rather than continuing.
            musicPlayer.seekTo(0);
            musicPlayer.play();
        }
    }

    public void stopMusic() {
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
    }

    @Override
    public void onError(int what, int extra) {
        playState = FAILED;
        super.onError(what, extra);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        playState = PREPARED;
        progressBar2.setVisibility(INVISIBLE);
    }

    @Override
    public void onEnd() {
        if (isLooping()) {
            // Only custom looping restarts here; base-player looping is left to the base class.
            if (customLooping && playState == PLAYING) {
                resume();
            }
        } else {
            if (musicPlayer != null) {
                // A non-looping end pauses the music so it does not outlast the video.
                musicPlayer.pause();
            }
        }
        super.onEnd();
    }

    @Override
    public void setPlayButtonVisibi(boolean visible) {
        super.setPlayButtonVisibi(visible);
    }

    @Override
    public ViewGroup getRenderContainer() {
        return playerContainer;
    }

    @Override
    public ImageView getCoverView() {
        return coverImage;
    }

    @Override
    public void setCoverViewVisibi(boolean visible) {
        super.setCoverViewVisibi(visible);
        if (visible) {
            // Showing the cover hides the progress bar, so a stop during loading leaves no
            // spinner.
            progressBar2.setVisibility(INVISIBLE);
        }
    }

    @Override
    public View getPlayButton() {
        return startButton;
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void onStart() {
        playState = PLAYING;
        setLoading(false);
        super.onStart();
        if (!customLooping) {

        }
    }

    public void setContainerTouchListener(OnTouchListener listener) {
        // playerContainer is set in initView, so this is valid on any constructed instance.
        playerContainer.setOnTouchListener(listener);
    }

    @Override
    public void onPositionChanged(long time) {
        super.onPositionChanged(time);
    }

    public void setOnPlayerProressListener(PlayerProgressListener listener) {
        this.progressListener = listener;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void reset2() {
        // Zeroes the render count, then stops (which already shows the cover), shows the cover
        // again and seeks to the start.
        playCount = 0;
        stop();
        showCover();
        seekTo(0);
    }
}
