/*
 * Shows the creator of a playing work: avatar, nick name, video and car verification badges, time
 * and distance, plus chat and follow buttons. setData fills these from a message's master, and
 * setUIAnimParams fades the images and recolors the text. onClick logs taps and forwards them to
 * the PlayActionListener set through setEventListener. The view keeps no message, so every
 * listener call passes null.
 */
package mobi.albemex.seeu.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POTalkingData;

import unnamed.ActionTracker;
import unnamed.CompatUtils;
import unnamed.ImageLoader2;
import unnamed.PlayActionListener;

/**
 * 播放作品的主播信息
 *
 */
public class WorksUserInfoView extends LinearLayout {
    /**
     * Used only for inflating the layout.
     */
    private Context context;
    private PlayActionListener eventListener;

    @BindView(R.id.user_icon)
    SimpleDraweeView userIcon;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.auth)
    ImageView auth;
    @BindView(R.id.car_certi)
    ImageView carCerti;
    @BindView(R.id.btn_chat)
    ImageView btnChat;
    @BindView(R.id.btn_follow)
    ImageView btnFollow;
    @BindView(R.id.difftime)
    TextView difftime;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.btn_unfollow)
    ImageView btnUnFollow;

    public void setEventListener(PlayActionListener listener) {
        eventListener = listener;
    }

    public WorksUserInfoView(Context context) {
        this(context, null);
    }

    public WorksUserInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so each instance inflates and binds its views during
     * construction.
     */
    public WorksUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating before ButterKnife.bind lets the bound fields be found among the new children.
        inflate(context, R.layout.play_works_userinfo, this);
        ButterKnife.bind(this);
    }

    public void setUIAnimParams(int alpha, final int color) {
        // An alpha of 0 hides the whole view with INVISIBLE, keeping its layout space, and skips
        // every other change.
        if (alpha == 0) {
            this.setVisibility(View.INVISIBLE);
        } else {
            this.setVisibility(View.VISIBLE);
            // On Jelly Bean and later, setImageAlpha takes values from 0 to 255 and fades only the
            // drawable; for example, 128 draws the images at about half opacity.
            if (CompatUtils.isJellyBeanOrLater()) {
                // Follow buttons get the alpha only while visible; a hidden one keeps its old
                // alpha until a later call after it is shown.
                if (btnUnFollow.getVisibility() == View.VISIBLE) {
                    btnUnFollow.setImageAlpha(alpha);
                }
                if (btnFollow.getVisibility() == View.VISIBLE) {
                    btnFollow.setImageAlpha(alpha);
                }
                btnChat.setImageAlpha(alpha);
                userIcon.setImageAlpha(alpha);
                auth.setImageAlpha(alpha);
                carCerti.setImageAlpha(alpha);
            } else {
                if (btnUnFollow.getVisibility() == View.VISIBLE) {
                    btnUnFollow.setAlpha(alpha);
                }
                if (btnFollow.getVisibility() == View.VISIBLE) {
                    btnFollow.setAlpha(alpha);
                }
                btnChat.setAlpha(alpha);
                userIcon.setAlpha(alpha);
                auth.setAlpha(alpha);
                carCerti.setAlpha(alpha);
            }
            // The text views take the color as given; alpha does not affect them.
            nickName.setTextColor(color);
            difftime.setTextColor(color);
            distance.setTextColor(color);
        }
    }

    private void setFollowed(boolean isFollowed) {
        if (isFollowed) {
            btnFollow.setVisibility(View.GONE);
            btnUnFollow.setVisibility(View.GONE);
        } else {
            btnUnFollow.setVisibility(VISIBLE);
            btnFollow.setVisibility(GONE);
        }

    }

    public void setData(POMessage msg) {
        // A null message changes nothing. A message without a master still updates time and
        // distance but keeps the previous master's avatar, name and badges.
        if (msg != null) {
            if (msg.getMaster() != null) {
                ImageLoader2.load(userIcon, msg.getMaster()
                        .getProfileImg());
                nickName.setText(msg.getMaster().getNick_name());
                // Only status 2 shows the badge and any other value hides it; the car badge below
                // follows the same rule.
                if (msg.getMaster().getVideoVerifyStatus() == 2) {
                    auth.setVisibility(VISIBLE);
                    auth.setImageResource(R.drawable.authed);
                } else {
                    auth.setVisibility(GONE);
                }

                if (msg.getMaster().getCarVerifyStatus() == 2) {
                    carCerti.setVisibility(VISIBLE);
                    carCerti.setImageResource(R.drawable.car_certification);
                } else {
                    carCerti.setVisibility(GONE);
                }

            }

            difftime.setText(msg.getDiffTime());
            distance.setText(msg.getDistance());
        }
    }

    @OnClick({R.id.user_icon, R.id.btn_chat, R.id.btn_unfollow})
    public void onClick(View v) {
        // Taps are ignored until a listener is set.
        if (eventListener != null) {
            int id = v.getId();
            switch (id) {
                case R.id.user_icon: {
                    // Avatar and follow taps are logged to TCAgent and ActionTracker before the
                    // listener is called; chat taps are not logged.
                    TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_portrait);
                    ActionTracker.trackEvent(POTalkingData._play, POTalkingData.play_portrait);
                    eventListener.onAvatarClick(null);
                    break;
                }
                // btn_unfollow is the button that reports a follow click.
                case R.id.btn_unfollow: {
                    TCAgent.onEvent(getContext(), POTalkingData._play, POTalkingData.play_follow);
                    ActionTracker.trackEvent(POTalkingData._play, POTalkingData.play_follow);
                    eventListener.onFollowClick(null);
                    break;
                }
                case R.id.btn_chat: {
                    eventListener.onChat(null);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
