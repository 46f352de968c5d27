/*
 * Shows one work in a full-screen list item, either as a cover image or as its content (a photo,
 * or a frame for a video), chosen by a status value. Data arrives through bindWorksData for list
 * entries, or through bindWorksDetail/bindDetailInfo for a message detail. When the current
 * member's uid equals the owner's uid, the status is forced to 2 so that the content shows.
 * updateStatusView dispatches to showCoverInfo or showWorksInfo. In those methods, and in
 * loadPhotoImage and resolveVideoUrl, messageData takes precedence over workData when it is set.
 * Photos get a gesture detector for single taps and double-tap likes. Video URLs are DES-decrypted
 * unless they end in .mp4.
 */
package mobi.albemex.seeu.play.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.play.widget.BigLikeAnimView;
import mobi.albemex.seeu.play.widget.WorksMaskInfoNewView;
import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POWorksDataForList;

import tv.privonex.base.po.POMember;
import tv.privonex.base.util.ConstantKey;
import tv.privonex.base.util.DesUtil;

import unnamed.ActivityUtil;
import unnamed.DensityUtil;
import unnamed.ItemViewHolder;
import unnamed.ImageLoader2;
import unnamed.LoginGuard;
import unnamed.Logger;
import unnamed.MediaUtils;
import unnamed.PlayActionListener;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * 播放作品的ViewHolder，负责作品的展示
 */
public class PlayWorksHolder extends ItemViewHolder {

    /**
     * 20 dp converted to pixels for this device when the holder is built.
     */
    int iconSize;

    /*视频内容*/
    @BindView(R.id.play_frame)
    FrameLayout playFrame;

    @BindView(R.id.works_image)
    SimpleDraweeView mWorkFilePhotoView;

    @BindView(R.id.mask_round)
    View maskRound;

    @BindView(R.id.maskBottom)
    View maskBottom;


    @BindView(R.id.play_parent_frame)
    RelativeLayout playParentFrame;

    @BindView(R.id.play_info_main_lay)
    RelativeLayout playInfoMainLay;

    @BindView(R.id.worksMaskInfoView)
    WorksMaskInfoNewView worksMaskInfoView;

    @BindView(R.id.cover_image)
    SimpleDraweeView coverImage;

    @BindView(R.id.bigLikeAnimView)
    BigLikeAnimView bigLikeAnimView;

    @BindView(R.id.works_head_lay)
    RelativeLayout worksHeadLay;

    @BindView(R.id.textcontent_lay)
    LinearLayout textcontentLay;

    @BindView(R.id.textcontent_ico)
    ImageView textcontentIco;

    @BindView(R.id.textcontent)
    TextView textcontent;

    /**
     * Saved from the constructor for login checks, dimension conversion and the gesture detector.
     */
    private Context context;

    private PlayActionListener eventListener;

    private String content;

    private POWorksDataForList workData;

    private POMessage messageData;

    private int position;

    /**
     * Inflates without attaching, because the RecyclerView attaches item views itself.
     */
    public PlayWorksHolder(Context context, ViewGroup parent, PlayActionListener listener) {
        this(LayoutInflater.from(context).inflate(R.layout.new_play_layout, parent, false), listener, context);
    }

    public PlayWorksHolder(View itemView, PlayActionListener listener, Context ctx) {
        super(itemView);
        this.context = ctx;
        // Must come before any use of the bound fields below, since they are null until this call.
        ButterKnife.bind(this, itemView);
        eventListener = listener;
        worksMaskInfoView.setEventListener(eventListener);
        worksMaskInfoView.setViewHolder(this);
        // Match-parent in both directions makes each item fill the whole list viewport.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Top padding equal to the status bar height keeps the header below the status bar.
        worksHeadLay.setPadding(0, ActivityUtil.getStatusBarHeight(this.context), 0, 0);
        iconSize = DensityUtil.dpToPx(this.context, 20.0F);
        // Built last; touchListener reads this field only when a touch arrives, so it is set by
        // then.
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Forwards the flag to the mask view's follow-button refresh.
     */
    public void setMaskInfoVisible(boolean visible) {
        worksMaskInfoView.refreshFollowButton(visible);
    }

    public void setMaskInfoActive(boolean isActive) {
        worksMaskInfoView.updateLikeState(isActive);
    }

    public void setCurrentPosition(int currentPosition) {
        this.position = currentPosition;
    }

    /**
     * A null argument leaves the current binding untouched. Clearing messageData makes workData
     * the source for the display paths. For example, a work with status 0 owned by the current
     * member still goes to showWorksInfo via status 2.
     */
    public void bindWorksData(POWorksDataForList data) {
        if (data != null) {
            Logger.log("simon33", "headerView  initData");
            workData = data;
            messageData = null;

            if (TextUtils.equals(POMember.getInstance().getUid(), workData.getUid())) {
                updateStatusView(2);
            } else {
                updateStatusView(workData.getStatus());
            }

        }
    }

    /**
     * Hiding the cover and the play frame first makes the later checks reload. showWorksInfo
     * reloads content only when playFrame is not visible, and showCoverInfo reloads the cover only
     * when it is GONE. With a null message, nothing further happens and both stay hidden.
     */
    public void bindWorksDetail(POWorksDataForList data, POMessage message) {
        workData = data;

        coverImage.setVisibility(View.GONE);
        playFrame.setVisibility(View.GONE);

        bindDetailInfo(message);
    }

    public void bindDetailInfo(POMessage data) {
        if (data != null) {
            Logger.log("lushan", "headerView  initDetailInfo》》》" + data.getMaster().getNick_name());
            messageData = data;
            worksMaskInfoView.setData(messageData);

            if (TextUtils.equals(POMember.getInstance().getUid(), messageData.getUid())) {
                updateStatusView(2);
            } else {
                updateStatusView(messageData.getStatus());
            }

        }
    }

    public void updateStatusView(int status) {
        // status 0 shows only the cover, any other status shows the works
        if (status == 0) {
            showCoverInfo();
        } else {
            showWorksInfo();
        }
    }

    /**
     * Shows the photo from messageData if set, otherwise from workData. The touch listener is
     * re-attached on every call.
     */
    private void loadPhotoImage() {

        mWorkFilePhotoView.setVisibility(View.VISIBLE);

        if (messageData != null)
            MediaUtils.loadImage(mWorkFilePhotoView, messageData.getThumbnail(), messageData.getUrl());
        else if (workData != null)
            MediaUtils.loadImage(mWorkFilePhotoView, workData.getThumbnail(), workData.getUrl());

        mWorkFilePhotoView.setOnTouchListener(touchListener);
    }

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // onDown returns true, so the detector claims the down event and the view keeps
            // feeding it the rest of the gesture.
            return gestureDetector.onTouchEvent(event);
        }
    };


    public void setDescription(String desc) {
        content = desc;
    }

    /**
     * The like and its animation run only when LoginGuard.requireLogin returns false. The listener
     * receives messageData, which is null after bindWorksData. The heart is drawn at the tap
     * position in the photo view's coordinates.
     */
    private void onDoubleTapLike(MotionEvent e) {
        if (!LoginGuard.requireLogin(context, false)) {
            if (eventListener != null) {
                eventListener.onLikeClick(messageData);
            }
            bigLikeAnimView.showBigLike(e.getX(), e.getY());
        }
    }

    /**
     * Asks the listener about the single tap when one is set.
     */
    private void onSingleTap() {
        if (eventListener != null ? !eventListener.onWorksSingleTap() : true) {
        }
    }

    /**
     * Hides the photo so that only the video area of playFrame remains.
     */
    private void showVideoFrame() {
        // hide the image
        mWorkFilePhotoView.setVisibility(View.GONE);


        resolveVideoUrl();
        if (workData != null)

        {
            workData.getThumbnail();
            workData.getScreenshots();

        } else if (messageData != null)

        {
            messageData.getThumbnail();
            messageData.getScreenshots();
        }

    }


    public void resetState() {


    }

    /**
     * Empty input gives "". A URL ending in .mp4, in any letter case (e.g. "a.MP4"), is returned
     * as is. Anything else is DES-decrypted with the shared key. A decryption failure shows a
     * toast and yields "", so callers only ever see a usable string or "".
     */
    private String decodeVideoUrl(String url) {
        String returnUrl = "";
        if (StringUtils.isEmpty(url)) {
            returnUrl = "";
        } else if (!url.toLowerCase().endsWith(".mp4")) {
            try {
                returnUrl = DesUtil.decrypt(url, ConstantKey.getKeyDes());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("视频解析失败");
                returnUrl = "";
            }
        } else {
            returnUrl = url;
        }
        return returnUrl;
    }

    /**
     * Tries messageData's URL first. It falls back to workData's URL whenever the result is empty,
     * including after a failed decryption, so two failures show two toasts. The elapsed
     * milliseconds are logged.
     */
    private String resolveVideoUrl() {
        String videoUrl = "";
        long start = System.currentTimeMillis();
        if (messageData != null)

        {
            videoUrl = decodeVideoUrl(messageData.getUrl());
        }

        if (StringUtils.isEmpty(videoUrl)) {
            // no url from messageData, try the workData
            if (workData != null) {
                videoUrl = decodeVideoUrl(workData.getUrl());
            }
        }
        Logger.log("samuel", "解锁事件->" + (System.currentTimeMillis() - start));
        return videoUrl;
    }

    /**
     * A blank cover URL falls back to the decoded video URL as the image source.
     */
    private void loadCover(String coverUrl, String videoUrl) {
        coverImage.setVisibility(View.VISIBLE);
        if (StringUtils.isBlank(coverUrl))
        {
            coverUrl = decodeVideoUrl(videoUrl);
        }
        ImageLoader2.load(coverImage, coverUrl);
    }

    private void hideCover() {
        coverImage.setVisibility(View.GONE);
    }

    /**
     * On the message path, the frame is reloaded only while it is not visible, so repeated status
     * updates don't reload the content. The workData path reloads on every call.
     */
    private void showWorksInfo() {
        hideCover();
        if (messageData == null) {
            // show works data
            if (workData != null) {
                int type = workData.getType();

                showPlayFrame(type);
            }
        } else {
            playInfoMainLay.setVisibility(View.VISIBLE);
            worksMaskInfoView.setVisibility(View.VISIBLE);

            worksMaskInfoView.setData(messageData);

            if (playFrame.getVisibility() != View.VISIBLE) {
                int type = messageData.getType();

                showPlayFrame(type);
            }
        }
    }

    /**
     * The listener hears about the cover before anything loads. This path does not hide playFrame.
     * The message path loads the cover only while it is GONE.
     */
    private void showCoverInfo() {
        if (eventListener != null) {
            eventListener.onShowCover();
        }

        if (messageData == null) {
            // show works data
            if (workData != null) {
                loadCover(workData.getVagueUrl(), workData.getUrl());
            }
        } else {
            playInfoMainLay.setVisibility(View.VISIBLE);
            worksMaskInfoView.setVisibility(View.VISIBLE);

            worksMaskInfoView.setData(messageData);
            if (coverImage.getVisibility() == View.GONE) {
                loadCover(messageData.getVague_url(), messageData.getUrl());
            }
        }
    }



    GestureDetector gestureDetector;


    /**
     * Types other than 0 and 1 leave the frame visible but empty.
     */
    private void showPlayFrame(int type) {
        playFrame.setVisibility(View.VISIBLE);

        // type 1 is a video, type 0 an image
        if (type == 1) {
            showVideoFrame();
        } else if (type == 0) {
            loadPhotoImage();
        }
    }


    /**
     * onSingleTapConfirmed fires only once a second tap can no longer follow, so a double tap
     * gives a like without also triggering onSingleTap.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private GestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onSingleTap();
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleTapLike(e);
            return false;
        }
    }
}
