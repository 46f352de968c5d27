/*
 * Login host screen: plays a looping background video behind a fragment container and steps
 * through login fragments pushed onto the back stack. It finishes the login either by going home
 * or by closing and posting ETourists, depending on the "bool" extra. After onPageRefresh sets
 * perfectDataFragment, activity results and the back key are handled differently. Video playback
 * pauses with the activity and resumes with it through the resumeVideo flag.
 */
package mobi.albemex.seeu.login.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import butterknife.BindView;

import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.HomePageActivity;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.eventbus.ETourists;
import mobi.albemex.seeu.widget.SurfaceVideoView;

import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActivityChecker;
import unnamed.ActivityUtil;
import unnamed.CompatUtils;
import unnamed.EventBus;
import android.support.v4.app.FragmentTransaction;
import unnamed.PageView;

/**
 * <b>功能描述：</b> login module
 */
public class LoginActivity extends BaseFragmentActivity
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, PageView, SurfaceVideoView.OnPlayStateListener {

    @BindView(R.id.videoview)
    SurfaceVideoView mVideoView;

    /**
     * Non-null only after onPageRefresh; it then receives every activity result, and back
     * completes the login.
     */
    PerfectDataFragment perfectDataFragment;
    /**
     * True only when onPause stopped a playing video, so onResume restarts only that case.
     */
    boolean resumeVideo;

    private final int requestCodeOne = 1;
    private final int requestCodeTwo = 2;
    /**
     * Read from the "bool" extra: true goes to the home page after login, false just closes.
     */
    boolean returnToHome;// 返回首页或者finish().

    public static Intent createIntent(Context context, boolean returnToHome) {
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("bool", returnToHome);
        // "type" is written here but not read by readExtras.
        bundle.putInt("type", 0);
        intent.putExtras(bundle);
        return intent;
    }

    public void readExtras() {
        // getExtras must be non-null, so the activity has to be started with extras such as those
        // from createIntent.
        returnToHome = getIntent().getExtras().getBoolean("bool");
    }

    @Override
    protected int getContentView() {
        return R.layout.login_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initTransparentWindow();
        readExtras();
        // Needs mVideoView already bound, which the base class setup in super.onCreate must have
        // done.
        setupVideo();
        // After recreation the fragment manager restores the back stack, so the index fragment is
        // added only on a first launch.
        if (savedInstanceState == null)
            showLoginIndex();
    }

    public void showLoginIndex() {
        addFragment(LoginIndexFragment.newInstance());
    }

    protected void setupVideo() {
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnPlayStateListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnCompletionListener(this);

        // Plays the bundled raw resource through an android.resource URI; onPrepared starts it.
        mVideoView.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.login_video);
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            // Released and nulled so later callbacks that check for null skip the view.
            mVideoView.release();
            mVideoView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (perfectDataFragment != null) {
            perfectDataFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            // Codes 2, 1 and 8 all fall through to onLoginSuccess on RESULT_OK; other codes and
            // results are ignored.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case requestCodeTwo:
                    case requestCodeOne:

                    case 8:
                        onLoginSuccess();
                        break;

                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, POTalkingData.loginPage);
        if (mVideoView != null) {
            if (resumeVideo) {
                resumeVideo = false;
                // Both branches call start, so a paused or stopped view is handled the same way.
                if (mVideoView.isPaused()) {
                    mVideoView.start();
                } else {
                    mVideoView.start();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, POTalkingData.loginPage);
        if (mVideoView != null && mVideoView.isPlaying()) {
            resumeVideo = true;
            mVideoView.pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Matches playback volume to the current system volume before the first start.
        mVideoView.setVolume(SurfaceVideoView.getSystemVolume(mActivity));
        mVideoView.start();
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int arg1, int arg2) {
        // Reports the error as unhandled and takes no action here.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // Restarts on completion, so the video loops while the activity is alive.
        if (ActivityChecker.isAlive(this)) {
            mVideoView.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // The first rendered frame clears the view's background, uncovering the video; the
            // branch picks the API-appropriate call.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                // clear background
                if (CompatUtils.isJellyBeanOrLater()) {
                    mVideoView.setBackground(null);
                } else {
                    mVideoView.setBackgroundDrawable(null);
                }
                break;
            }
            case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                // buffering
                if (ActivityChecker.isAlive(this)) {
                    // Pauses during buffering and starts again when buffering ends, guarded so a
                    // dead activity is not touched.
                    mVideoView.pause();
                }
                break;
            }
            case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                // buffering finish
                if (ActivityChecker.isAlive(this)) {
                    mVideoView.start();
                }
                break;
            }
        }
        // Always returns false, reporting the info events as not consumed.
        return false;
    }

    public void onLoginSuccess() {
        if (isContextAlive()) {
            // Closes every other activity first, so after login this screen or home is the only
            // one left.
            ActivityUtil.finishAllExcept(this);
            if (returnToHome) {
                goHome();
            } else {
                finish();
                // Posted after finish so listeners in the remaining screen learn that the login
                // finished without a home jump.
                EventBus.getDefault().post(new ETourists());
            }
        }
    }

    private void goHome() {
        // 登录后跳回首页
        startActivity(HomePageActivity.newIntent(this));
        // Removes the enter animation; finish below then applies its own exit animation.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onPageShow() {
        onLoginSuccess();
    }

    public void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // add keeps earlier fragments in the container; showFragment replaces them with a slide
        // animation.
        transaction.add(R.id.login_frame, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Once the profile step is shown, back completes the login instead of popping.
        if (perfectDataFragment != null) {
            onLoginSuccess();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // With one entry left, popping would leave an empty container over the video, so the
            // activity closes instead.
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // More than one entry: go back one login step.
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
        transaction.replace(R.id.login_frame, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one in goHome, slides out toward the bottom.
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    @Override
    public void onPageHide() {
        // Page-level hide is treated exactly like the back key.
        onBackPressed();
    }

    @Override
    public void onPageRefresh() {
        if (isContextAlive()) {
            // Setting the field here switches onActivityResult and onBackPressed to their
            // profile-step behavior.
            perfectDataFragment = PerfectDataFragment.newInstance();
            showFragment(perfectDataFragment);
        }
    }
}
