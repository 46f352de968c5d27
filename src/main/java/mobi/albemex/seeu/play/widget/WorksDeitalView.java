/*
 * Custom overlay that inflates the works-detail layout into itself, binds its children, and fills
 * them from either a POMessage or a POWorksList paired with a POMaster through the two setData
 * overloads. Those calls set the shared fields message, master and workId, which the click
 * handlers, the like-state update and the guide checks all read later. Clicks go through onClick,
 * which checks login and forwards to a WorksEventListener or opens screens directly. First-time
 * guide bubbles are controlled by "1" flags and comma-joined lists of work ids in PreferenceStore,
 * and are triggered from recordViewedWork, checkGuides and onLikeUpdated through the type codes in
 * showGuide. The head and follow click branches call the listener without a null check, so
 * setEventListener must run before those clicks can happen.
 */
package mobi.albemex.seeu.play.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.home.ui.TopicActivity;
import mobi.albemex.seeu.personal.ui.AccountActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POMaster;
import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POTalkingData;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.widget.ARGameScoreView;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POMember;
import tv.privonex.base.po.POTopic;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AdRedirectHandler;
import unnamed.ActionTracker;
import unnamed.ConfirmDialogBuilder;
import unnamed.ErrorHintDialog;
import unnamed.ExposureReporter;
import unnamed.ImageLoader2;
import unnamed.LoginGuard;
import unnamed.Logger;
import unnamed.NumberFormatter;
import unnamed.PayUtils;
import unnamed.PreferenceStore;
import unnamed.ScreenUtil;
import unnamed.WeakHandler;
import unnamed.WorksEventListener;
import unnamed.CompatUtils;

public class WorksDeitalView extends LinearLayout implements WeakHandler.MessageListener {

    @BindView(R.id.rl_works_parent)
    RelativeLayout mRLParent;

    @BindView(R.id.tv_title)
    TextView mTVTitle;

    @BindView(R.id.iv_works_close)
    ImageView mIVClose;

    @BindView(R.id.iv_works_more)
    ImageView mIVMore;

    @BindView(R.id.ll_works_top)
    LinearLayout mLLWorksTop;

    @BindView(R.id.ll_topic)
    LinearLayout mLLTopic;

    @BindView(R.id.iv_pushed)
    ImageView mIvPushed;

    @BindView(R.id.tv_topic)
    TextView mTvTopic;

    @BindView(R.id.tv_name)
    TextView mTVName;

    @BindView(R.id.iv_head)
    HeadView mVVHead;

    @BindView(R.id.tv_time_and_location)
    TextView mTVTimeAndLocation;

    @BindView(R.id.tv_follow_or_chat)
    TextView mTVFollowOrChat;

    @BindView(R.id.ll_unlock)
    LinearLayout mLLUnlock;

    @BindView(R.id.tv_unlock_money)
    TextView mTVUnlockMoney;

    @BindView(R.id.ll_comment)
    LinearLayout mLLComment;

    @BindView(R.id.tv_comment_num)
    TextView mTVComnetNum;

    @BindView(R.id.iv_comment)
    ImageView mIVComment;

    @BindView(R.id.tv_comment)
    TextView mTVComment;

    @BindView(R.id.ll_bottom_btns)
    LinearLayout mLLBottomBtns;

    @BindView(R.id.ll_locked)
    LinearLayout mLLLocked;

    @BindView(R.id.ll_like)
    LinearLayout mLLLike;

    @BindView(R.id.tv_like_num)
    TextView mTVLikeNum;

    @BindView(R.id.ll_share)
    LinearLayout mLLShare;

    @BindView(R.id.tv_share)
    TextView mTvShare;

    @BindView(R.id.iv_share)
    ImageView mIVShare;

    @BindView(R.id.vv_argmae)
	ARGameScoreView mVVARGame;

    @BindView(R.id.btn_likeico)
    LikeButton btnLikeIco;

    @BindView(R.id.iv_activity)
    SimpleDraweeView mIVActivity;

    @BindView(R.id.vv_guide)
    WorksGuideView mVVGuide;

    /**
     * Created on demand by setWorksVerify for the first verify state of 1 or 2, then added to
     * mRLParent and reused for every later state.
     */
    WorksVerifyView verifyView;

    /**
     * Opens the configured works banner when the activity image is clicked.
     */
    AdRedirectHandler worksBannerHelper;

    /**
     * Its only use is the delayed hide posted by setFollowStateDelayed; pending callbacks are
     * cleared on detach.
     */
    WeakHandler handler = new WeakHandler(this);

    /**
     * Set only by setData(POMessage). The POWorksList overload leaves it as it was, so branches
     * that check message stay tied to the last POMessage, or do nothing while it is null.
     */
    private POMessage message;

    /**
     * Read without a null check by setData, updateActivityBanner and showNearbyGuide, so a master
     * has to arrive through one of the setData calls first.
     */
    private POMaster master;

    private String workId;

    private WorksEventListener eventListener;

    String TAG =WorksDeitalView.class.getSimpleName();

    /**
     * The constructor's context. onClick and showUnlockDialog cast it to Activity or
     * BaseFragmentActivity, so the view must be created with such an activity as its context.
     */
    private Context context;

    ExposureReporter clickTracker;

    public void setEventListener(WorksEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Every constructor ends here: the other two chain in with a null attrs and a zero style, so
     * initView runs exactly once per instance.
     */
    public WorksDeitalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public WorksDeitalView(Context context) {
        this(context, null);
    }

    public WorksDeitalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets the top bar's margins to 5dp left, 15dp top, 0 right and 5dp bottom. Each value goes
     * through dpToPx, so, for example, 15dp becomes 45px if dpToPx scales by 3. The cast requires
     * the bar's parent in the layout to be a RelativeLayout.
     */
    private void setWorksTopMargin() {
        int marginTopBottom = ScreenUtil.dpToPx(15, context);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLLWorksTop.getLayoutParams();
        lp.setMargins(ScreenUtil.dpToPx(5, context), marginTopBottom, 0, ScreenUtil.dpToPx(5, context));

        mLLWorksTop.setLayoutParams(lp);
    }

    private void initView() {
        // Passing this as the root attaches the inflated children to this view, which must happen
        // before ButterKnife.bind searches for their ids.
        this.inflate(context, R.layout.view_works_detial, this);

        ButterKnife.bind(this);

        // Both callbacks report the same onLikeClick, so the listener has to decide between liking
        // and unliking from the message. Only a like first checks login, and it proceeds only when
        // redirectToLogin returns false.
        btnLikeIco.setOnLikeListener(new LikeButton.OnLikeListener() {
            @Override
            public void onLike(LikeButton likeButton) {
                if (!LoginGuard.redirectToLogin(context)) {
                    if (eventListener != null)
                        eventListener.onLikeClick(message);
                }
            }

            @Override
            public void onUnlike(LikeButton likeButton) {
                if (eventListener != null)
                    eventListener.onLikeClick(message);
            }
        });

        // Runs after binding because it reads mLLWorksTop.
        setWorksTopMargin();

        worksBannerHelper = new AdRedirectHandler(context);

        clickTracker = new ExposureReporter();
    }

    public void setCommentHint(String hint) {
    	mTVComment.setText(hint);
    }

    /**
     * Keeps a comma-joined list of viewed work ids under "works_ids" and uses its length to pick a
     * guide. For example, with stored "a,b" and a new workId c, the list becomes [a,b,c]; its size
     * of 3 is below 10, so "a,b,c" is saved, and status 3 asks for the like guide. A size of 5
     * asks for the comment guide. When the new size reaches 10, the id is counted but not saved,
     * so the stored string holds at most 9 ids. A repeated workId saves nothing, and status is
     * just the stored count.
     */
    public void recordViewedWork() {
            if (POMember.getInstance().isLogin()) {
                Logger.log(TAG, "屏幕比例：" + ((float) CompatUtils.getScreenWidth(context) / CompatUtils.getScreenHeight(context)));
                String sValue = PreferenceStore.getInstance().getString("works_ids", "");
                List tempArray = new ArrayList<>();
                if (!TextUtils.isEmpty(sValue)) {
                    String[] sids = sValue.split(",");

                    tempArray.addAll(Arrays.asList(sids));
                    if (!tempArray.contains(workId)) {
                        tempArray.add(workId);
                        String wid = sValue + "," + workId;

                        if(tempArray.size()<10)//加个限制，最多保存10个
                            PreferenceStore.getInstance().putString("works_ids", wid);
                    }
                } else {
                    PreferenceStore.getInstance().putString("works_ids", workId);
                    tempArray.add(workId);
                }

                int status = tempArray.size();

                if (status == 3)
                    showGuide(512);
                else if(status == 5)//只显示评论、点赞引导
                    showGuide(256);
            }
    }

    // guide types: 256 comment, 512 like, 768 follow, 1024 share, 1280 topic, 1536 nearby
    private void showGuide(int type){
        switch(type){
            case 256:
                showCommentGuide();
                break;
            case 512:
                showLikeGuide();
                break;
            case 768:
                showFollowGuide();
                break;
            case 1024:
                showShareGuide();
                break;
            case 1280:
                showTopicGuide();
                break;
            case 1536:
                showNearbyGuide();
                break;
        }
    }

    /**
     * Writes the "works_like" flag before showing, so the like guide appears at most once while
     * the preference is kept; it points at the like count.
     */
    private void showLikeGuide() {
        String followed = PreferenceStore.getInstance().getString("works_like", "");
        if (!TextUtils.equals(followed, "1")) {
            PreferenceStore.getInstance().putString("works_like", "1");
            mVVGuide.showGuide(512, mTVLikeNum);
        }
    }

    /**
     * Same once-only pattern as the like guide, using the "works_comment" flag and pointing at the
     * comment icon.
     */
    private void showCommentGuide() {
        String followed = PreferenceStore.getInstance().getString("works_comment", "");
        if (!TextUtils.equals(followed, "1")) {
            PreferenceStore.getInstance().putString("works_comment", "1");
            mVVGuide.showGuide(256, mIVComment);
        }
    }

    /**
     * Shows only after the comment, like and follow guides have all set their flags, and only if
     * the share flag is not yet set. It is reached from onLikeUpdated when the like is animated.
     */
    private void showShareGuide() {
        String share = PreferenceStore.getInstance().getString("works_share", "");
        String comment = PreferenceStore.getInstance().getString("works_comment", "");
        String like = PreferenceStore.getInstance().getString("works_like", "");
        String follow = PreferenceStore.getInstance().getString("works_follow", "");
        if (!TextUtils.equals(share, "1") && TextUtils.equals(comment, "1")
           && TextUtils.equals(like, "1")
           && TextUtils.equals(follow, "1")) {
            PreferenceStore.getInstance().putString("works_share", "1");
            mVVGuide.showGuide(1024, mIVShare);
        }
    }

    /**
     * Requires that the follow guide has not been shown, that this author's uid equals the stored
     * "works_last_author" value, that the author is not yet followed, and that the author is not
     * the logged-in member.
     */
    private void showFollowGuide() {
        String followed = PreferenceStore.getInstance().getString("works_follow", "");
        String lastAuthor = PreferenceStore.getInstance().getString("works_last_author", "");
        if (!TextUtils.equals(followed, "1") && master != null
                && TextUtils.equals(master.getUid(), lastAuthor)
                && !master.isFollowed()
                && !TextUtils.equals(POMember.getInstance().getUid(), master.getUid())) {
            PreferenceStore.getInstance().putString("works_follow", "1");
            mVVGuide.showGuide(768, mTVFollowOrChat);
        }
    }

    /**
     * Sets no flag, so it can show again each time the conditions hold. The post must be less than
     * 86400 seconds old, and the author's age minus the member's age must be under 10 (an author
     * of 20 and a member of 30 gives -10 and passes). The distance must contain "km" and be under
     * 5, so "3.2km" counts as near while "800m" does not. Any exception, such as an unparsable
     * distance or a missing master, is printed and no guide is shown.
     */
    private void showNearbyGuide() {
        try {
            if (!POMember.getInstance().isLogin() || TextUtils.equals(master.getUid(), POMember.getInstance().getUid()))
                return;

            boolean isNewContent = System.currentTimeMillis() / 1000 - message.getCreateTime() < 24 * 60 * 60;
            boolean isYounger = master.getAge() - POMember.getInstance().getAge() < 10;

            //是否在5KM范围内
            boolean isNear = false;
            if (!TextUtils.isEmpty(message.getDistance())) {
                if (message.getDistance().contains("km")) {
                    if (Float.parseFloat(message.getDistance().replace("km", "")) < 5)
                        isNear = true;
                }
            }

            String lastAuthor = PreferenceStore.getInstance().getString("works_last_author", "");

            if (isNewContent && isYounger && isNear && !TextUtils.equals(master.getUid(), lastAuthor)) {
                mVVGuide.showGuide(1536, mTVTimeAndLocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only for a message with topics, and only until "works_topic" is set. It keeps its own
     * unbounded id list under "works_topic_ids", so only works with topics are counted. On the
     * third distinct such work, with the comment, like and follow flags all set, it sets its flag
     * and points at the topic text.
     */
    private void showTopicGuide() {
        if (message.getTopics() != null && message.getTopics().size() > 0) {
            String followed = PreferenceStore.getInstance().getString("works_topic", "");
            if (!TextUtils.equals(followed, "1")) {//没有显示过再判断

                String comment = PreferenceStore.getInstance().getString("works_comment", "");
                String like = PreferenceStore.getInstance().getString("works_like", "");
                String follow = PreferenceStore.getInstance().getString("works_follow", "");

                String sValue = PreferenceStore.getInstance().getString("works_topic_ids", "");
                List tempArray = new ArrayList<>();

                if (!TextUtils.isEmpty(sValue)) {
                    String[] sids = sValue.split(",");

                    tempArray.addAll(Arrays.asList(sids));
                    if (!tempArray.contains(workId)) {
                        tempArray.add(workId);
                        String wid = sValue + "," + workId;
                        PreferenceStore.getInstance().putString("works_topic_ids", wid);
                    }
                } else {
                    PreferenceStore.getInstance().putString("works_topic_ids", workId);
                    tempArray.add(workId);
                }

                int status = tempArray.size();

                if (status == 3 && TextUtils.equals(comment, "1")
                        && TextUtils.equals(like, "1")
                        && TextUtils.equals(follow, "1")) {
                    PreferenceStore.getInstance().putString("works_topic", "1");
                    mVVGuide.showGuide(1280, mTvTopic);
                }
            }
        }
    }

    /**
     * A null message is ignored. A message without a master keeps the previous master, and
     * setFollowed then depends on that earlier value. message is assigned before updateLikeState,
     * which reads the field. Passing true to updateActivityBanner also asks the game view to
     * request fresh info.
     */
    public void setData(POMessage message) {
        if (message == null)
            return;
        this.message = message;
        
        if (message.getMaster() != null)
        	this.master = message.getMaster();
        
        this.workId = message.getWorkId();

        setLockState(message.isNeedPay(), message.getPrice());
        setUserInfo(message.getMaster());
        setTimeAndLocation(message.getDiffTime(), message.getCity());
        setTitle(message.getTitle());
        setVideoState(message.isVerifySuccess());
        setFollowed(master.isFollowed());

        setWorksVerify(message.getVerifyStatus(), message.getReason());
        setCommentCount(message.getCommentNum());
        updateLikeState(false);

        setTopic(message.getTopics(), message.isPushed());
        updateShareIcon();

        updateActivityBanner(true);
    }

    /**
     * Tries the follow, nearby and topic guides in that order for a logged-in member; each one
     * decides for itself whether to show.
     */
    public void checkGuides() {
        if (POMember.getInstance().isLogin()) {
            showGuide(768);
            showGuide(1536);
            showGuide(1280);
        }
    }

    /**
     * The comment count is forced to 0 because a POWorksList supplies none. message is not
     * replaced, so the like state still shows the last POMessage, or the placeholder label if
     * there is none. Passing false skips the game-info request.
     */
    public void setData(POWorksList worksList, POMaster master) {
        if (worksList == null)
            return;

        this.workId = worksList.getWorkId();
        this.worksList = worksList;
        this.master = master;

        setLockState(worksList.isNeedPay(), worksList.getPrice());
        setUserInfo(master);
        setTimeAndLocation(worksList.getDiffTime(), worksList.getCity());
        setTitle(worksList.getTitle());
        setVideoState(worksList.isVerifySuccess());
        setFollowed(this.master.isFollowed());
        setCommentCount(0);
        updateLikeState(false);

        setWorksVerify(worksList.getVerifyStatus(), worksList.getReason());
        setTopic(worksList.getTopics(), worksList.isPushed());

        updateShareIcon();
        updateActivityBanner(false);
    }

    /**
     * Shows at most one of the AR game score and the banner. The game view appears when AR game is
     * enabled and the author is not the current user; scores above 999999 are capped and written
     * back to master, so 1234567 is shown and stored as 999999. Otherwise, a configured banner is
     * loaded and shown only on other users' works, and with no banner both views are hidden.
     * INVISIBLE keeps each view's space in the layout.
     */
    public void updateActivityBanner(boolean needUpdate) {
        if (POConfig.getInstance().isOPenARGame()
                &&!POMember.isCurrentUser(master.getUid())){
            mVVARGame.setVisibility(View.VISIBLE);
			if(master.getGamePoints()>999999)
				master.setGamePoints(999999);
            mVVARGame.setScore(master.getGamePoints());
            if(needUpdate) {
                mVVARGame.requestGameInfo(master.getUid());
            }
            mIVActivity.setVisibility(View.INVISIBLE);
        } else if (POConfig.getInstance().getWorksBanner() != null) {
            if (!TextUtils.equals(POMember.getInstance().getUid(), master.getUid())) {
                ImageLoader2.load(mIVActivity, POConfig.getInstance().getWorksBanner().getThumbnail());
                mIVActivity.setVisibility(View.VISIBLE);
            } else {
                mIVActivity.setVisibility(View.INVISIBLE);
            }
            mVVARGame.setVisibility(View.INVISIBLE);
		} else {
			mVVARGame.setVisibility(View.INVISIBLE);
			mIVActivity.setVisibility(View.INVISIBLE);
		}
    }

    /**
     * Uses the red icon when AR game is on and the member has shared a game, and the gold icon
     * when AR game is off, a points URL is set and the member has shared. Every other case uses
     * the plain icon.
     */
    public void updateShareIcon() {
        if (POConfig.getInstance().isOPenARGame()&&
                POMember.getInstance().isGameShared())
            mIVShare.setImageResource(R.drawable.works_info_share_red);
        else if (!POConfig.getInstance().isOPenARGame()&&
                !TextUtils.isEmpty(POConfig.getInstance().getPointsURL())
                && POMember.getInstance().isShared())
            mIVShare.setImageResource(R.drawable.works_info_share_gold_icon);
        else
            mIVShare.setImageResource(R.drawable.works_info_share_icon);
    }

    /**
     * Once the verify view exists, every later state, including ones other than 1 and 2, is passed
     * to it along with the text. A delete inside it reaches the listener's onDeleteWork.
     */
    public void setWorksVerify(int state, String text) {
        if ((state == 1 || state == 2) && verifyView == null) {
            verifyView = new WorksVerifyView(context);
            verifyView.setDeleteListener(new WorksVerifyView.OnDeleteListener() {
                @Override
                public void onDelete() {
                    if (eventListener != null)
                        eventListener.onDeleteWork();
                }
            });
            mRLParent.addView(verifyView);
        }
        if (verifyView != null) {
            verifyView.setVerifyState(state);
            verifyView.setVerifyContent(text);
        }
    }
    
    public void setCommentCount(int count) {
    	mTVComnetNum.setText(NumberFormatter.formatCount(count));
    }

    /**
     * Only the first topic is shown, as "#" followed by its name, with just the "#" (span 0 to 1)
     * colored in the blue given by the RGB values. The container is visible if there is a topic or
     * the work is pushed, and it is hidden only when both are absent. For example, an empty list
     * with pushed true shows the container and the pushed icon but hides the topic text.
     */
    public void setTopic(List<POTopic> list, boolean pushed) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (list != null && list.size() > 0) {
            builder.append("#" + list.get(0).getName());
            builder.setSpan(new ForegroundColorSpan(Color.argb(255, 0x47, 0xba, 0xfe)), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(builder)) {
        	mLLTopic.setVisibility(View.VISIBLE);
            mTvTopic.setText(builder);
            mTvTopic.setVisibility(View.VISIBLE);
        } else {
            mTvTopic.setVisibility(View.GONE);
        }
        // 设置推荐标签
        if (pushed) {
        	mLLTopic.setVisibility(View.VISIBLE);
            mIvPushed.setVisibility(View.VISIBLE);
        } else {
            mIvPushed.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(builder) && !pushed) {
            mLLTopic.setVisibility(View.GONE);
        }
    }

    public void setVideoState(boolean state) {
    }


    /**
     * An animated update first tries the share guide, then refreshes the like views if there is a
     * message.
     */
    public void onLikeUpdated(boolean animation) {
        if(animation){
            showGuide(1024);
        }
        if (message != null) {
            updateLikeState(animation);
        }
    }

    /**
     * The icon shows liked when getIsLiked is true, animated or not depending on the flag;
     * otherwise it is reset, re-enabled and shown as unliked. A stored count of 0 or less is set
     * from isLiked, so 0 becomes 1 for a liked message. A count of 0, or a missing message, shows
     * the fixed label instead of a number.
     */
    public void updateLikeState(boolean animation) {
        if (message != null && message.getIsLiked()) {
            if (animation) {
                btnLikeIco.animateLike();
            } else {
                btnLikeIco.setLiked(true);
            }
        } else {
            btnLikeIco.reset();
            btnLikeIco.setEnabled(true);
            btnLikeIco.setLiked(false);
        }
        if (message != null) {
            if (message.getLiked() <= 0) {
                if (message.isLiked()) {
                    message.setLiked(1);
                } else {
                    message.setLiked(0);
                }
            }

            if (message.getLiked() == 0)
                mTVLikeNum.setText("比心");
            else
                mTVLikeNum.setText("" + NumberFormatter.formatCount(message.getLiked()));

        } else {
            mTVLikeNum.setText("比心");
        }

    }

    /**
     * The price text is written in both states. A locked work shows the lock overlay and the
     * unlock button and hides the bottom buttons; INVISIBLE keeps their layout space so nothing
     * shifts between the two states.
     */
    private void setLockState(boolean isLock, int price) {
    	mTVUnlockMoney.setText("" + price);
        if (isLock) {
        	mLLLocked.setVisibility(VISIBLE);
        	mLLUnlock.setVisibility(VISIBLE);
        	mLLBottomBtns.setVisibility(INVISIBLE);
        } else {
        	mLLLocked.setVisibility(INVISIBLE);
        	mLLUnlock.setVisibility(INVISIBLE);
        	mLLBottomBtns.setVisibility(VISIBLE);
        }
    }

    /**
     * A null master leaves every field as it was. The head image is loaded at 36dp, VIP authors
     * get the VIP name color, and the more button is visible only on the member's own work.
     */
    private void setUserInfo(POMaster master) {
        if (master != null) {
            mVVHead.setHead(ImageLoader2.toUri(master.getProfileImg()), ScreenUtil.dpToPx(36, context));
            mVVHead.setVipVisible(master.isVip());
            mVVHead.setAuthedVisible(master.isAuth());

            mTVName.setText(master.getNick_name());

            updateFollowVisibility(!TextUtils.equals(POMember.getInstance().getUid(), master.getUid()));

            if (master.isVip()) {
                mTVName.setTextColor(context.getResources().getColor(R.color.color_vip_name));
            } else {
                mTVName.setTextColor(context.getResources().getColor(R.color.white));
            }
            if (TextUtils.equals(master.getUid(), POMember.getInstance().getUid())) {
                mIVMore.setVisibility(VISIBLE);
            } else {
                mIVMore.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Joins the two values with a middle dot, for example "time·city"; an empty location shows the
     * time alone.
     */
    private void setTimeAndLocation(String time, String location) {
        if (TextUtils.isEmpty(location)) {
            mTVTimeAndLocation.setText(time);
        } else {
            mTVTimeAndLocation.setText(time + "·" + location);
        }
    }

    private void setTitle(String title) {
        if (TextUtils.isEmpty(title))
        	mTVTitle.setVisibility(View.GONE);
        else {
        	mTVTitle.setVisibility(View.VISIBLE);
        	mTVTitle.setText(title);
        }
    }

    /**
     * Drops any pending delayed follow-button hide so that it cannot run after the view leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
       super.onDetachedFromWindow();
    }

    /**
     * On the member's own work, or with no master, the button stays hidden whatever show asks for.
     */
    private void updateFollowVisibility(boolean show) {
        if(master!=null) {
            if (TextUtils.equals(POMember.getInstance().getUid(), master.getUid())) {
                mTVFollowOrChat.setVisibility(View.INVISIBLE);
            } else {
                mTVFollowOrChat.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        }else {
            mTVFollowOrChat.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both branches apply the same color and background; only the label and visibility differ, and
     * a followed author's button ends up hidden.
     */
    public void setFollowed(boolean isFollowed) {
        if (isFollowed) {
            mTVFollowOrChat.setText("已关注");
            mTVFollowOrChat.setTextColor(getResources().getColor(R.color.white));
            mTVFollowOrChat.setBackgroundResource(R.drawable.shape_works_btn_follow_bg);
            updateFollowVisibility(false);
        } else {
            mTVFollowOrChat.setText("关注");
            updateFollowVisibility(true);
            mTVFollowOrChat.setTextColor(getResources().getColor(R.color.white));
            mTVFollowOrChat.setBackgroundResource(R.drawable.shape_works_btn_follow_bg);
        }
    }

    /**
     * If the author was not yet followed, it shows the followed label now and hides the button
     * 3000 ms later. Removing earlier callbacks first means a repeated call restarts the delay
     * instead of stacking hides. The new follow state is stored on master in every case.
     */
    public void setFollowStateDelayed(int followState) {
        if (master != null) {
            if (!master.isFollowed()) {
                mTVFollowOrChat.setText("已关注");
                mTVFollowOrChat.setTextColor(getResources().getColor(R.color.white));
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateFollowVisibility(false);
                    }
                }, 3000l);
            }
            master.setFollow_state(followState);
        }
    }

    /**
     * The price is the dialog message. The dialog closes before the balance check, and
     * onUnlockConfirmed fires only if checkDiamondBalance returns true.
     */
    private void showUnlockDialog(long price) {
        new ConfirmDialogBuilder.Builder(context)
                .setMessage("" + price)
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (PayUtils.checkDiamondBalance((BaseFragmentActivity) context, price)) {
                            if (eventListener != null)
                                eventListener.onUnlockConfirmed(message);
                        }
                    }
                })
                .create()
                .show();
    }
    
    

    /**
     * The id list matches the twelve views the binder wires, and all of them arrive here.
     */
    @OnClick({R.id.vv_argmae,R.id.iv_activity,R.id.iv_head, R.id.ll_like, R.id.tv_follow_or_chat, R.id.ll_comment, R.id.iv_share, R.id.ll_unlock, 
    	R.id.iv_works_close,
    	R.id.iv_works_more,
    	R.id.tv_topic,
			R.id.tv_comment })
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike most branches, this one has no login check and no listener null check.
            case R.id.iv_head:
                TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_portrait);
                ActionTracker.trackEvent(POTalkingData._play, POTalkingData.play_portrait);
                eventListener.onHeadClick(message);
                break;
            case R.id.ll_like:
                btnLikeIco.performClick();
                break;
            case R.id.tv_follow_or_chat:
                if (LoginGuard.redirectToLogin(context))
                    return;
                // Only an unfollowed author leads to onFollowClick; clicking a followed author
                // does nothing.
                if (message != null && message.getMaster() != null) {
                    if (!message.getMaster().isFollowed()) {
                        TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_follow);
                        ActionTracker.trackEvent(POTalkingData._play, POTalkingData.play_follow);
                        eventListener.onFollowClick(message);
                    }
                }
                break;
            case R.id.ll_comment:
                if (eventListener != null)
                    eventListener.onCommentClick(message);
                break;
            case R.id.iv_share:
                if (LoginGuard.redirectToLogin(context))
                    return;
                TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_share);
                if (message != null && message.getMaster() != null) {
                    if (eventListener != null)
                        eventListener.onShareClick(message);
                }
                break;
            case R.id.ll_unlock:
                if (LoginGuard.redirectToLogin(context))
                    return;
                TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_unlocking);
                if (message != null) {
                    showUnlockDialog(message.getPrice());
                }
                break;
            case R.id.tv_topic:
                if (message != null && message.getTopics() != null && message.getTopics().size() > 0)
                    context.startActivity(TopicActivity.createIntent(context, message.getTopics().get(0)));
                break;
            case R.id.iv_works_more:
                if (LoginGuard.redirectToLogin(context))
                    return;

                if (eventListener != null)
                    eventListener.onMoreClick(message);
                break;
            // Closing finishes the hosting activity directly rather than going through the
            // listener.
            case R.id.iv_works_close:
                TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_closed);
                ((Activity) context).finish();
                break;
            case R.id.tv_comment:
                if (LoginGuard.redirectToLogin(context))
                    return;
                // A member with no third-party bind list can't open the comment box at all.
                if (POMember.getInstance().getThirdBinds()==null) {
                    return;
                }
                // When phone binding is forced and "phone" is not among the binds, it shows the
                // binding dialog, whose success opens the account screen, instead of the comment
                // box.
                if(!POMember.getInstance().getThirdBinds().contains("phone")
                        &&POConfig.getInstance().isForceBindPhone()){
                    ((BaseFragmentActivity) context).getErrorHintDialog()
                            .setContent(context.getString(R.string.binding_mobile_content2))
                            .setTitle(context.getString(R.string.binding_mobile_title2))
                            .setOnSuccessListener(new ErrorHintDialog.OnSuccessListener() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    context.startActivity( AccountActivity.createIntent(context));
                                }
                            })
                            .show();
                }else {
                    if (eventListener != null)
                        eventListener.onCommentBoxClick(message);
                }
                break;
            case R.id.vv_argmae:
                if(LoginGuard.redirectToLogin(context))return;
                if (eventListener != null) {
                    eventListener.onArGameClick(message);
                }
                break;
            case R.id.iv_activity:
                // The banner click is reported before the login check, and only when a works
                // banner is configured.
                if (POConfig.getInstance().getWorksBanner() != null)
                    clickTracker.report(""+POConfig.getInstance().getWorksBanner().getId(),true);
                if (LoginGuard.redirectToLogin(context))
                    return;
                if (POConfig.getInstance().getWorksBanner() == null) {
                    return;
                }
                worksBannerHelper.openAdvertisement(POConfig.getInstance().getWorksBanner());
                break;
        }
    }

    /**
     * Messages are ignored; the handler is used only for posted runnables.
     */
    @Override
    public void onMessage(Message msg) {

    }

    private POWorksList worksList;

    /**
     * Asks the guide view to dismiss its current guide and returns that call's result, so calling
     * this also closes a guide that is showing; it returns false when the guide view is not bound.
     */
    public boolean isGuideShowing() {
        if(mVVGuide!=null){
            return mVVGuide.dismissCurrentGuide();
        }
        return false;
    }
}
