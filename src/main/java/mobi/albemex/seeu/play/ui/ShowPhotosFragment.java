/*
 * Shows one photo entry full screen inside playFrame. Files ending in .mp4, in any letter case,
 * get a looping video player; anything else gets an image view. initViews picks the view once, and
 * nothing is added when the entry or its file is missing. A tap on either view closes the activity
 * with no transition animation. Lifecycle and visibility callbacks drive the player: leaving the
 * foreground or any user-visibility change pauses it, and a visibility change resumes it only when
 * the fragment is resumed and is the page the user sees.
 */
package mobi.albemex.seeu.play.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.raltalix.media.player.view.BasePlayerView;
import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.ifplay.WorksListPlayerView;

import tv.privonex.base.po.POPhotos;
import tv.privonex.base.ui.BaseLazyFragment;

import unnamed.MediaUtils;
import unnamed.StringUtils;

public class ShowPhotosFragment extends BaseLazyFragment {
    @BindView(R.id.play_frame)
    FrameLayout playFrame;
    BasePlayerView videoPlayer;
    SimpleDraweeView photoView;
    POPhotos photo;
    private int position = 1;

    /**
     * photo must be set here before initViews runs, since initViews reads it to choose between
     * video and image.
     */
    public static ShowPhotosFragment newInstance(POPhotos photos, int position) {
        final ShowPhotosFragment fragment = new ShowPhotosFragment();
        fragment.photo = photos;
        fragment.position = position;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.showphotos_layout;
    }

    @Override
    protected void initViews() {

        if (photo == null || StringUtils.isEmpty(photo.getFile())) {

        } else {
            // Example: clip.mp4 and CLIP.MP4 both go to showVideo, and photo.jpg goes to
            // showImage.
            if (photo.getFile().toUpperCase().endsWith(".MP4")) {
                showVideo();
            } else {
                showImage();
            }
        }

    }

    private void showImage() {
        photoView = MediaUtils.createImageView(activity, photo.getThumbnail(), photo.getFile(), false);
        playFrame.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getActivity().finish();
                // Passing 0, 0 removes the exit animation, so the close looks immediate.
                getActivity().overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Creates the player for the file; it plays while the page is on screen (resumePlayer) and
     * pauses when it leaves (pausePlayer).
     */
    private void showVideo() {
        // 展示视频
        WorksListPlayerView player = new WorksListPlayerView(activity);
        player.setVideoPath(photo.getFile());
        videoPlayer = player;
        videoPlayer.setLooping(true);
        playFrame.addView(videoPlayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
            }
        });
    }

    @Override public void onFragmentPaused() {
        pausePlayer();
    }

    @Override public void onUserVisibleChanged(boolean isVisible) {
        pausePlayer();
    }

    @Override public void onVisibleChanged(boolean isVisible) {
        resumePlayer();
    }

    private void pausePlayer() {
        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
        }
    }

    private void resumePlayer() {
        if (videoPlayer != null) {
            // resumePlayer ignores the isVisible flag, so this guard alone decides: play only when
            // the fragment is resumed and is the user-visible page.
            if (isResumed() && getUserVisibleHint()) {
                ((WorksListPlayerView) videoPlayer).loadAndPlay();
            }
        }
    }

}
