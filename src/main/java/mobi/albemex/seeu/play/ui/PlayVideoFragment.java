/*
 * Plays one video in a SurfaceVideoView and ties playback to the fragment lifecycle and its
 * visibility. initViews registers the fragment as the player's listener, decrypts the URL when
 * needed, and sets the path. onPrepared then sets the volume, starts playback and hides the
 * loading view. Visibility changes start or pause playback. onPause and onResume pause and restart
 * it through the autoPaused flag. Completion reopens the video so it plays again. onDestroy
 * releases the player and nulls the field, which the null checks in the other callbacks depend on.
 */
package mobi.albemex.seeu.play.ui;

import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.widget.SurfaceVideoView;

import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.util.ConstantKey;
import tv.privonex.base.util.DesUtil;

import unnamed.CompatUtils;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * 视频播放Fragment
 */
public class PlayVideoFragment extends BaseFragment implements MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, View.OnClickListener,
    SurfaceVideoView.OnPlayStateListener {
    @BindView(R.id.videoview)
    SurfaceVideoView mVideoView;

    @BindView(R.id.loading)
    View mLoading;

    @BindView(R.id.play_status)
    ImageView mPlayerStatus;

    @BindView(R.id.desc)
    TextView workDesc;

    /**
     * 视频地址
     */
    private String videoUrl;
    /**
     * When true, initViews replaces videoUrl with its DES-decrypted form before setting the path.
     */
    private boolean encrypted ;
    /**
     * Set only by onPause when it stopped a running video. onResume clears it, so only videos
     * paused by the lifecycle restart.
     */
    private boolean autoPaused;

    /**
     * setUserVisibleHint can arrive before onCreate, for example from a pager. This flag makes
     * those early calls do nothing.
     */
    private boolean created;

    /**
     * 是否静音
     */
    private boolean muted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        // The keep-screen-on flag is added to the host activity's window, so it applies to the
        // whole activity while that window lives.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initWindow();
    }

    private void initWindow(){

    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_video_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // With no URL, the listeners are never registered and no path is set.
        if (StringUtils.isEmpty(videoUrl)) {
            return;
        }
        Logger.log("marlo", "视频地址:" + videoUrl);
        hideWorkDesc();
        mPlayerStatus.setVisibility(View.GONE);
        // 初始化视频播放器，进行相关视频监听
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnPlayStateListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnCompletionListener(this);
        if(encrypted){
            try {
                videoUrl = DesUtil.decrypt(videoUrl, ConstantKey.getKeyDes());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("视频解析失败");
                // The activity is finished and a toast is shown when decryption throws.
                activity.finish();
            }
        }
        // The path is set only for a non-empty URL.
        if (StringUtils.isNotEmpty(videoUrl)) {
            mVideoView.setVideoPath(videoUrl);
        }
    }
    private void hideWorkDesc() {
        workDesc.setVisibility(View.GONE);
    }

    /** 播放 */
    public void togglePlayback() {
        if (mVideoView != null) {
            // A released player is reopened rather than started.
            if (mVideoView.isReleased()) {
                mVideoView.reOpen();
            } else {
                mVideoView.start();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!created) {
            return;
        }
        // Hiding the fragment pauses the video without setting autoPaused, so a later onResume
        // does not restart it. Only becoming visible again does.
        if (isVisibleToUser) {
            togglePlayback();
        } else {
            if (mVideoView != null && mVideoView.isPlaying()) {
                mVideoView.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoPaused is reset before restarting, so a second onResume does nothing.
        if (mVideoView != null && autoPaused) {
            autoPaused = false;
            if (mVideoView.isReleased()) {
                mVideoView.reOpen();
            } else {
                mVideoView.start();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // The flag is only recorded when playback was actually running, so a video the user
        // already paused stays paused after resume.
        if (mVideoView != null && mVideoView.isPlaying()) {
            autoPaused = true;
            mVideoView.pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // When muted, the volume is 0. Otherwise the volume is taken from the system volume for
        // the activity, and the description is hidden.
        if (muted) {
            mVideoView.setVolume(0);
        } else {
            hideWorkDesc();
            mVideoView.setVolume(SurfaceVideoView.getSystemVolume(getActivity()));
        }
        // 开始播放
        mVideoView.start();
        // This is the only place that hides the loading view, so it stays visible until playback
        // has been prepared.
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (!getActivity().isFinishing()) {
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                getActivity().finish();
                break;
            case R.id.videoview:
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    mVideoView.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The loading view is shown again and the video reopened, which replays it. Nothing
        // happens while the activity is finishing.
        if (!getActivity().isFinishing()) {
            mLoading.setVisibility(View.VISIBLE);
            mVideoView.reOpen();
        }
    }

    @TargetApi(16)
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int msg) {
        switch (what) {

            // Once the first frame renders, the view's background is cleared so the video shows
            // through. API 16 and above use setBackground, and older versions use
            // setBackgroundDrawable.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (CompatUtils.isJellyBeanOrLater()) {
                    mVideoView.setBackground(null);
                } else {
                    mVideoView.setBackgroundDrawable(null);
                }
                break;
            // Playback is paused while buffering and started again when buffering ends, unless the
            // activity is finishing.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (!getActivity().isFinishing()) {
                    mVideoView.pause();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (!getActivity().isFinishing()) {
                    mVideoView.start();
                }
                break;
        }
        // Returning false reports the info event as not handled.
        return false;
    }

    @Override
    public void onDestroy() {
        if (mVideoView != null) {
            // The player is released before super.onDestroy. The field is nulled so the null
            // checks in togglePlayback, setUserVisibleHint, onResume and onPause skip work after
            // this point.
            mVideoView.release();
            mVideoView = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The fields are bound to the view that the base class inflated, before any lifecycle
        // callback reads them.
        ButterKnife.bind(this, view);
        return view;
    }
}
