/*
 * Plays a video on the edit screen while overlaying timed pen, text and filter effects described
 * by VideoParams. playWithParams sets the source and params, shows the effect view, marks loading
 * and starts; player callbacks then move playState forward. On each position change the magic for
 * that time is looked up and applied. Pen and text go to the MagicEffectView, and the first filter
 * name is resolved to a folder by MagicResourceManager and passed to the base player.
 * currentFilter remembers the last filter applied so repeated ticks skip reloading; stop and end
 * clear it so the next filter is applied again.
 */
package mobi.albemex.seeu.ifplay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raltalix.media.player.view.AbstractPlayerView;

import java.io.File;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.magic.view.MagicEffectView;
import mobi.albemex.seeu.po.model.MagicTextConfig;
import mobi.albemex.seeu.po.model.VideoMagic;
import mobi.albemex.seeu.po.model.VideoParams;

import unnamed.Logger;
import unnamed.MagicResourceManager;

public class EditMagicVideoPlayerView extends AbstractPlayerView {

    protected VideoParams videoParams;

    private View coverView;
    private FrameLayout playerContainer;
    private View playButton;
    private View loadingView;
    private MagicEffectView effectView;
    private String currentFilter;
    private MagicResourceManager filterManager;

    /**
     * Playback state codes; playState is read only in onEnd to decide whether a looping clip
     * restarts.
     */
    private final int IDLE = 0;
    private final int PREPARING = 1;
    private final int PREPARED = 2;
    private final int PLAYING = 3;
    private final int PAUSED = 4;
    private final int COMPLETED = 5;
    private final int FAILED = -1;

    private int playState = IDLE;


    public EditMagicVideoPlayerView(Context context) {
        super(context);
        initView();
    }

    public EditMagicVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditMagicVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The params are stored before start so that the first position callback already sees the
     * magic data.
     */
    public void playWithParams(String url, VideoParams params) {
        this.setDataSource(url);
        videoParams = params;
        setEffectViewParams(videoParams);
        playState = PREPARING;
        setLoading(true);
        start();
    }

    @Override
    protected void initView() {
        // The layout must be inflated before hasListeners looks up its views and before initPlayer
        // runs; the base initView runs last.
        inflate(getContext(), getLayoutResId(), this);
        hasListeners();
        initPlayer();

        setFilterEnable(false);
        setUsingMediaCodec(false);

        super.initView();
    }

    protected void hasListeners() {
        playerContainer = (FrameLayout) findViewById(R.id.fl_palyercontainer);
        setCoverView(findViewById(R.id.cover_view));
        effectView = (MagicEffectView) findViewById(R.id.effectview);
    }

    protected int getLayoutResId() {
        return R.layout.view_edit_magic_video_player;
    }

    @Override
    public void pausePlayback() {
        playState = PAUSED;
        super.pausePlayback();
    }

    @Override
    public void resume() {
        playState = PLAYING;
        super.resume();
    }

    @Override
    public void stop() {
        super.stop();
        effectView.setVisibility(GONE);
        // Clearing the cached name makes the next setVideoFilter call reload even the same filter
        // after a restart.
        currentFilter = "";
        playState = COMPLETED;
    }

    @Override
    protected ViewGroup getRenderContainer() {
        return playerContainer;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        playState = PREPARED;
    }

    @Override
    public void onError(int what, int extra) {
        playState = FAILED;
        super.onError(what, extra);
    }

    @Override
    public void onEnd() {
        // When looping, the end of a playing clip restarts it through resume.
        if (isLooping() && playState == PLAYING) {
            // resume sets playState to PLAYING again, so the next end also loops.
            resume();
        }
        super.onEnd();
        if (effectView != null && videoParams != null && !videoParams.magicIsEmpty()) {
            // Only called when the params carry magic data.
            effectView.disableFinalMagics(true);
        }
        currentFilter = "";
    }

    @Override
    public void onStart() {
        playState = PLAYING;
        setLoading(false);
        super.onStart();
    }

    protected void setEffectViewParams(VideoParams params) {
        effectView.setVisibility(VISIBLE);
        // Text config is applied only when non-null and non-empty; otherwise the effect view is
        // shown with whatever config it already had.
        if (params != null && params.textConfig != null && !params.textConfig.isEmpty()) {
            setMagicTextConfig(params.textConfig, params.resDirPath);
        }
    }


    public void setCoverView(View coverView) {
        this.coverView = coverView;
    }

    @Override
    public View getCoverView() {
        // Returns null whatever view was stored by setCoverView.
        return null;
    }

    public void setPlayButtonView(View playButtonView) {
        this.playButton = playButtonView;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public View getPlayButton() {
        return playButton;
    }

    @Override
    public void setLoading(boolean loading) {
        // With no loading view set this does nothing; INVISIBLE keeps the view's space in the
        // layout.
        if (loadingView != null) {
            if (loading) {
                loadingView.setVisibility(VISIBLE);
            } else {
                loadingView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onPositionChanged(long time) {
        updateMagicAt(time);
        super.onPositionChanged(time);
    }

    private void updateMagicAt(long time) {
        if (videoParams != null && !videoParams.magicIsEmpty()) {
            // The lookup key is the playback position passed to onPositionChanged; a null result
            // is handled by applyMagic.
            VideoMagic magic = videoParams.magicString.get(time);
            applyMagic(magic);
        }
    }

    protected void applyMagic(VideoMagic magic) {
        if (magic != null) {
            effectView.updateMagicPen(magic.pen);
            effectView.updateMagicText(magic.text);
            // Only the first filter entry is used; a null or empty list resets to "original".
            if (magic.filter != null && !magic.filter.isEmpty()) {
                setVideoFilter(magic.filter.get(0).m);
            } else {
                setVideoFilter("original");
            }
        } else {
            // With no magic at this time, the effect view's final magics are disabled and the
            // filter resets to "original".
            effectView.disableFinalMagics(false);
            setVideoFilter("original");
        }
    }

    @Override
    public void setVideoFilter(String name) {
        // TextUtils.equals is null-safe. Example: ticks at 100 ms and 200 ms both asking for
        // "warm" reload only on the first tick.
        if (!TextUtils.equals(name, currentFilter)) {
            if (filterManager == null) {
                filterManager = new MagicResourceManager();
            }
            String folder = filterManager.getFilterDir(name, true);
            if (TextUtils.isEmpty(folder)) {
                Logger.warn("EditMagicVideoPlayerView", "加载滤镜失败：滤镜文件夹地址为空, name=" + name);
                // currentFilter is left unchanged on failure, so the next tick tries again.
                return;
            }
            File fold = new File(folder);
            if (!fold.exists() || !fold.isDirectory()) {
                Logger.warn("EditMagicVideoPlayerView", "加载滤镜失败：滤镜文件夹不存在, name=" + name);
                return;
            }
            // The File converts to its path, so folder "/data/f" and name "warm" give
            // "/data/f/warm".
            String path = fold + File.separator + name;
            super.setVideoFilter(path);

            // Set only after the base player has accepted the path.
            currentFilter = name;
        }
    }

    public void setMagicTextConfig(List<MagicTextConfig> config, String resDir) {
        effectView.setTextConfig(config, resDir);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
