/*
 * Shows a banner of friend requests with up to two overlapping round avatars and a summary line.
 * The banner slides down from above, and a tap opens RegisteFrinedsActivity. showFriends rebuilds
 * the avatars and text on every call and slides in only when the banner is not visible. An upward
 * swipe runs slideOut, which hides the view when it ends. showFriends schedules no auto-hide, so
 * the banner stays until it is swiped, tapped or closed.
 */
package mobi.albemex.seeu.chat.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.frineds.ui.RegisteFrinedsActivity;
import mobi.albemex.seeu.po.POMaster;

import unnamed.CompatUtils;
import unnamed.ImageLoader2;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.WeakHandler;

public class FriendHintView extends RelativeLayout implements WeakHandler.MessageListener {

    @BindView(R.id.tv_message_content)
    TextView mTVMessageContent;
    @BindView(R.id.iv_message_close)
    ImageView mIVMessageClose;
    @BindView(R.id.ll_message)
    LinearLayout mLLMessage;
    @BindView(R.id.rl_head)
    RelativeLayout mRLHead;

    WeakHandler handler = new WeakHandler(this);
    /**
     * Avatar side in pixels, recomputed from 30 dp on each showFriends call. It is also the unit
     * of the half-width overlap.
     */
    int headSize;
    /**
     * Caps how many avatars and names are shown. The count in the text still uses the full list
     * size.
     */
    int maxHeads = 2;
    private Context context;

    public FriendHintView(Context context) {
        this(context, null);
    }

    public FriendHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.view_friend_hint, this);
        ButterKnife.bind(this);
        mLLMessage.setOnTouchListener(new OnTouchListener() {
            float downY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Uses the same swipe rule as the chat banner. DOWN returns false so the row's
                // click still works, and a rise of more than 50 pixels from the press point slides
                // the banner out. After that, UP returns true so the release is not taken as a
                // tap.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        moved = false;
                        downY = event.getY();
                        Logger.log("VoiceButton", "按下" + event.getY());
                        handler.removeCallbacksAndMessages(null);
                        return false;
                    }
                    case MotionEvent.ACTION_UP:
                        if (moved) {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Logger.log("VoiceButton", "滑动:" + event.getY());
                        // swiping up far enough dismisses the banner
                        if (!moved && downY - event.getY() > 50) {
                            moved = true;
                            handler.removeCallbacksAndMessages(null);
                            slideOut();
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onMessage(Message msg) {

    }

    /**
     * A null or empty list changes nothing. Otherwise the old avatars are removed first, so
     * repeated calls replace them instead of stacking them. Any Throwable, for example from a null
     * entry, is printed and swallowed.
     */
    public void showFriends(List<POMaster> friends) {
        try {
            headSize = ScreenUtil.dpToPx(30, context);
            if (friends != null && friends.size() > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                // Example: 5 friends with maxHeads 2 give a headCount of 2, and 1 friend gives 1.
                int headCount = friends.size() > maxHeads ? maxHeads : friends.size();
                mRLHead.removeAllViews();
                String userName = "";
                for (int i = 0; i < headCount; i++) {
                    POMaster po = friends.get(i);
                    // A name longer than two characters is cut to its first two plus an ellipsis.
                    // Every non-empty name after the first gets the enumeration mark in front of
                    // it. Example: names of length 5 and 2 show the first two characters plus
                    // "...", then the mark and the second name unchanged.
                    if (!TextUtils.isEmpty(po.getNick_name()) && po.getNick_name().length() > 2) {
                        userName = po.getNick_name().substring(0, 2) + "...";
                    } else {
                        userName = po.getNick_name();
                    }
                    if (i != 0 && !TextUtils.isEmpty(userName)) {
                        userName = "、" + userName;
                    }
                    stringBuffer.append(userName);

                    // avatars overlap by half their width
                    SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                    LayoutParams layoutParams = new LayoutParams(headSize, headSize);
                    // Example: a headSize of 90 px gives left margins of 0 and 45, so the second
                    // avatar covers the right half of the first.
                    layoutParams.setMargins(headSize / 2 * i, 0, 0, 0);
                    simpleDraweeView.setLayoutParams(layoutParams);
                    RoundingParams cornerParams = RoundingParams.fromCornersRadius(5);
                    cornerParams.setBorder(context.getResources().getColor(R.color.white), ScreenUtil.dpToPx(1, context));
                    cornerParams.setRoundAsCircle(true);
                    simpleDraweeView.getHierarchy().setRoundingParams(cornerParams);
                    ImageLoader2.loadImage(simpleDraweeView, ImageLoader2.toUri(po.getProfileImg()), headSize);
                    mRLHead.addView(simpleDraweeView);
                }
                // With more than one friend, the full list size follows the joined names; 5
                // friends show two names and the number 5. With one friend, only the name precedes
                // the suffix.
                if (friends.size() > 1) {
                    mTVMessageContent.setText(stringBuffer.toString() + "等" + friends.size() + "人申请添加你为好友");
                } else {
                    mTVMessageContent.setText(stringBuffer.toString() + "申请添加你为好友");
                }
                // An already visible banner just gets the new text and avatars and does not
                // animate again.
                if (getVisibility() != View.VISIBLE)
                    slideIn();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void slideIn() {
        setVisibility(View.VISIBLE);
        // The row stays hidden until the animator's start callback, then moves over 1000 ms from
        // the titleheight-based offset above its place down to 0.
        mLLMessage.setVisibility(View.INVISIBLE);
        ObjectAnimator transIn = ObjectAnimator.ofFloat(mLLMessage, View.TRANSLATION_Y, -CompatUtils.dpToPx(context, context.getResources().getDimension(R.dimen.titleheight)), 0);
        transIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mLLMessage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(transIn);
        animatorSet.start();
    }

    private void slideOut() {
        setVisibility(View.VISIBLE);
        mLLMessage.setVisibility(View.INVISIBLE);
        ObjectAnimator transOut = ObjectAnimator.ofFloat(mLLMessage, View.TRANSLATION_Y, 0, -CompatUtils.dpToPx(context, context.getResources().getDimension(R.dimen.titleheight)));
        transOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mLLMessage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the slide-out ends, the whole view becomes INVISIBLE, so the next
                // showFriends slides in again.
                FriendHintView.this.setVisibility(View.INVISIBLE);
                FriendHintView.this.handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(transOut);
        animatorSet.start();
    }

    @OnClick({R.id.ll_message, R.id.iv_message_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_message:
                RegisteFrinedsActivity.start(getContext());
                FriendHintView.this.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_message_close:
                FriendHintView.this.setVisibility(View.GONE);
                handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears queued handler work before the view detaches.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
