/*
 * Full-screen viewer for one chat media item or work. The starting Intent carries a serialized
 * media object, a direct url or a works id, and onCreate uses the first one present in that order;
 * with none, it finishes at once. A url ending in .mp4 (any case) plays in the looping video
 * player; anything else is shown as an image, from the network when it starts with http or www,
 * otherwise from a local file. A works id is first fetched through WorksPresenter, whose
 * onWorkLoaded supplies the cover, url and title. A touch-down on the holder, photo or video
 * closes the screen, and video stops in onPause and restarts in onResume.
 */
package mobi.albemex.seeu.play.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.ifplay.WorksListPlayerView;
import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.po.POPayForWorks;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.ActivityChecker;
import unnamed.ActivityUtil;
import unnamed.DensityUtil;
import unnamed.FileUtils;
import unnamed.ImageHelper;
import unnamed.ImageLoader2;
import unnamed.KeyboardVisibilityHelper;
import unnamed.MediaUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.WorksPresenter;
import unnamed.WorksView;

public class ChatShowWorksActivity extends BaseFragmentActivity implements WorksView {
    /**
     * Extra key for the media location; the works id and media extras use literal keys instead.
     */
    private static final String URL = "url";
    /**
     * Created only when a works id has to be fetched; it stays null on the media and url paths.
     */
    private WorksPresenter worksLoader;

    /**
     * Left empty, because this screen only reacts to the single-work callback onWorkLoaded.
     */
    public void onListLoaded(boolean succ, POListData<POWorksList> data) {

    }

    public void onMoreLoaded(boolean succ, POListData<POWorksList> data) {

    }

    /**
     * Overwritten with the resolved path inside loadMedia, so after loading it can differ from the
     * extra read in onCreate.
     */
    private String url;
    private String worksId;
    /**
     * Cover shown over the video. It is set from the media object or the loaded message before
     * loadMedia runs, and stays null when the screen is opened by url.
     */
    private String cover;
    private POMessageMedia media;

    @BindView(R.id.title_lay)
    View titleLay;
    @BindView(R.id.viewHolder)
    View viewHolder;
    @BindView(R.id.textcontent_lay)
    LinearLayout textcontentLay;
    @BindView(R.id.textcontent_ico)
    ImageView textcontentIco;
    @BindView(R.id.textcontent)
    TextView textcontent;
    @BindView(R.id.vv_video)
    WorksListPlayerView mWorkFileVideoView;
    @BindView(R.id.vv_photo)
    SimpleDraweeView mWorkFilePhotoView;

    /**
     * Pass a null worksId to open a url directly, which is what createIntentForUrl does.
     */
    public static Intent createIntentForWorks(Context ctx, String worksId, String url) {
        Intent i = new Intent(ctx, ChatShowWorksActivity.class);
        i.putExtra("worksId", worksId);
        i.putExtra(URL, url);
        return i;
    }

    /**
     * onCreate reads this extra back with getSerializableExtra.
     */
    public static Intent createIntentForMedia(Context ctx, POMessageMedia media) {
        Intent i = new Intent(ctx, ChatShowWorksActivity.class);
        i.putExtra("media", media);
        return i;
    }

    private int mode = 1;

    public static Intent createIntentForUrl(Context ctx, String url) {
        return createIntentForWorks(ctx, null, url);
    }

    @Override
    protected int getContentView() {
        return R.layout.chat_showworks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initTransparentWindow();
        applyTitlePadding();
        new KeyboardVisibilityHelper(this, findViewById(R.id.root));
        url = getIntent().getStringExtra(URL);
        worksId = getIntent().getStringExtra("worksId");
        media = (POMessageMedia) getIntent().getSerializableExtra("media");
        // The placeholder closes the screen on touch while nothing is shown yet; loadMedia hides
        // it once the media view is chosen.
        viewHolder.setOnTouchListener(touchListener);
        // Priority is media, then url, then works id. For example, an Intent from
        // createIntentForUrl has no media and a null worksId, so the url branch runs.
        if (media != null) {
            cover = media.getCover();
            loadMedia(media.getWorksUrl());
        } else if (StringUtils.isNotEmpty(url)) {
            loadMedia(url);
        } else if (StringUtils.isNotEmpty(worksId)) {
            loadWorksById(worksId);
        } else finish();
    }

    private void applyTitlePadding() {
        // Top padding is 5dp plus the status bar height, which keeps the title below the status
        // bar in the transparent window. At density 3 with a 72px status bar this gives 15 + 72 =
        // 87px.
        int extra = DensityUtil.dpToPx(this, 5f);
        titleLay.setPadding(0, extra + ActivityUtil.getStatusBarHeight((Context) this), 0, 0);
    }

    private void loadMedia(String url) {
        // showPhoto and showVideo read the resolved path from this field, not from the parameter.
        this.url = MediaUtils.resolveMediaPath(url);
        // Only the ending decides the view. "clip.Mp4" upper-cases to "CLIP.MP4" and plays as
        // video, while a name ending in .mov, or with text after .mp4, goes to the photo view.
        if (this.url.toUpperCase().endsWith(".MP4")) {
            showVideo();
        } else {
            showPhoto();
        }
        viewHolder.setVisibility(View.GONE);
    }

    private void loadWorksById(String id) {
        worksLoader = new WorksPresenter(this);
        // The result arrives asynchronously in onWorkLoaded, which then calls loadMedia.
        worksLoader.loadWork(-1, id);
    }

    private void showPhoto() {
        mWorkFileVideoView.setVisibility(View.INVISIBLE);
        mWorkFilePhotoView.setVisibility(View.VISIBLE);
        // A url starting with http (which also covers https) or www loads as a remote Uri;
        // anything else is treated as a local file path.
        if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https") || url.toLowerCase().startsWith("www")) {
            ImageLoader2.loadImage(mWorkFilePhotoView, ImageLoader2.toUri(url));
        } else {
            // A missing local file shows a toast and closes the screen instead of showing an empty
            // view.
            if (FileUtils.exists(url)) {
                ImageLoader2.loadImage(mWorkFilePhotoView, ImageLoader2.fromFile(url));
            } else {
                ToastUtil.show("文件已被删除");
                finish();
            }
        }
        mWorkFilePhotoView.setOnTouchListener(touchListener);
    }

    private void showVideo() {
        mWorkFileVideoView.setVisibility(View.VISIBLE);
        mWorkFilePhotoView.setVisibility(View.INVISIBLE);
        // The cover is applied before playback starts; it may be null on the url path.
        ImageHelper.loadLockedCover(mWorkFileVideoView.getCoverView(), cover);
        // The source is prepared before setLooping and playVideo, so loadAndPlay has something to
        // start.
        mWorkFileVideoView.prepareSource(url, true, null, "");
        mWorkFileVideoView.setLooping(true);
        mWorkFileVideoView.setOnTouchListener(touchListener);
        playVideo();
    }

    private void showText(String content) {
        if (StringUtils.isNotEmpty(content)) {
            textcontentLay.setVisibility(View.VISIBLE);
            textcontent.setText(content);
        } else {
            textcontentLay.setVisibility(View.GONE);
        }
    }

    private void playVideo() {
        // The null check covers calls made after unbind has cleared the field.
        if (mWorkFileVideoView != null) {
            mWorkFileVideoView.loadAndPlay();
        }
    }

    private void pauseVideo() {
        if (mWorkFileVideoView != null) {
            mWorkFileVideoView.stop();
        }
    }

    @Override
    public void onWorkUnlocked(int pos, String works_id, POPayForWorks payForWorks) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onWorkLoaded(boolean succ, POMessage msg, int pos, String err) {
        // The callback can arrive after the activity has gone, so the UI is touched only while it
        // is alive; a failure shows the error and closes the screen.
        if (ActivityChecker.isAlive(this)) {
            if (succ) {
                cover = msg.getCover();
                loadMedia(msg.getUrl());
                // The title text is shown only on the works-id path; the media and url paths leave
                // the text layout as inflated.
                showText(msg.getTitle());
            } else {
                ToastUtil.show(err);
                finish();
            }
        }
    }

    /**
     * Set in onPause, so onResume restarts playback only after a real pause and not on the first
     * resume after onCreate.
     */
    private boolean paused = false;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Closes on the first finger-down and consumes every event, so the touched view never
            // sees the rest of the gesture. The zero transition removes the closing animation.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                finish();
                overridePendingTransition(0, 0);
            }
            return true;
        }
    };

    @OnClick(R.id.close_lay)
    void close() {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            playVideo();
        }
        // Page timing for the play page starts here and ends in onPause.
        TCAgent.onPageStart(this, POTalkingData.playPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        pauseVideo();
        TCAgent.onPageEnd(this, POTalkingData.playPage);
    }
}
