/*
 * Shows an incoming chat message as a banner that slides down from above, names the sender, and
 * opens the private chat when tapped. showMessage turns the message content into a short label,
 * picks a display name, updates the text and posts a 3-second auto-hide. slideIn and slideOut
 * animate mLLMessage's vertical translation over one second. The handler queue, the current
 * message and slideOutSet are shared state. A touch, a swipe, the close icon, a new message and
 * detaching all clear the handler queue, and a slide-out cancelled by a new message is flagged so
 * that its end callback leaves the banner shown.
 */
package mobi.albemex.seeu.chat.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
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

import com.google.gson.Gson;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.rong.message.ClientDiceMessage;
import mobi.albemex.seeu.rong.message.ServerExtraSaveMessage;

import tv.privonex.base.po.POLogin;

import unnamed.CompatUtils;
import unnamed.LoginCache;
import unnamed.Logger;
import unnamed.WeakHandler;

public class ChatMessageView extends RelativeLayout implements WeakHandler.MessageListener {

    @BindView(R.id.tv_message_content)
    TextView mTVMessageContent;
    @BindView(R.id.iv_message_close)
    ImageView mIVMessageClose;
    @BindView(R.id.ll_message)
    LinearLayout mLLMessage;

    /**
     * Holds the message behind the visible banner. It is set only when showMessage actually shows
     * text, read by a tap on the row to find the chat target, and cleared when a slide-out
     * finishes without being cancelled.
     */
    Message message;
    /**
     * Carries the delayed auto-hide runnable posted by showMessage.
     */
    WeakHandler handler = new WeakHandler(this);
    private Context context;
    /**
     * Holds the latest slide-out animation so showMessage can detect a banner on its way out and
     * cancel it. slideIn never stores its animator here.
     */
    private AnimatorSet slideOutSet;

    public ChatMessageView(Context context) {
        this(context, null);
    }

    public ChatMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.view_chat_message, this);
        ButterKnife.bind(this);
        mLLMessage.setOnTouchListener(new OnTouchListener() {
            float downY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Detects an upward swipe of more than 50 pixels from the press point. DOWN and a
                // plain UP return false, so the row's normal click handling still runs. Once a
                // swipe is seen, UP returns true, so the release is not also taken as a tap that
                // opens the chat. Example: a press at y=120 and a move to y=60 give 60 > 50, so
                // the banner slides out.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        moved = false;
                        downY = event.getY();
                        Logger.log("VoiceButton", "按下" + event.getY());
                        // Touching the banner clears its queued auto-hide.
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
                            // moved latches, so only the first crossing of the threshold starts a
                            // slide-out and later MOVE events fall through.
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
    public void onMessage(android.os.Message msg) {

    }

    /**
     * Builds the banner text as name, colon, label. Unknown content types, rich content without an
     * extra, and non-gift server messages leave the label empty; then nothing on screen changes
     * and the stored message stays as it was. A null msg is ignored. Any Throwable, such as a Gson
     * parse error, is printed and swallowed.
     */
    public void showMessage(Message msg) {
        try {
            if (msg != null) {
                String content = "";
                UserInfo userInfo = null;
                // A text message uses its own content, and the other types get fixed bracketed
                // labels. Dice messages supply no UserInfo, so their name comes only from the
                // login cache or the placeholder.
                if (msg.getContent() instanceof TextMessage) {
                    TextMessage textMsg = ((TextMessage) msg.getContent());
                    content = textMsg.getContent();
                    userInfo = textMsg.getUserInfo();
                } else if (msg.getContent() instanceof VoiceMessage) {
                    VoiceMessage voiceMsg = ((VoiceMessage) msg.getContent());
                    content = "[语音]";
                    userInfo = voiceMsg.getUserInfo();
                } else if (msg.getContent() instanceof LocationMessage) {
                    LocationMessage locationMsg = ((LocationMessage) msg.getContent());
                    content = "[位置]";
                    userInfo = locationMsg.getUserInfo();
                } else if (msg.getContent() instanceof RichContentMessage) {
                    RichContentMessage imageMsg = ((RichContentMessage) msg.getContent());
                    if (!TextUtils.isEmpty(imageMsg.getExtra())) {
                        POMessageMedia media = new Gson().fromJson(imageMsg.getExtra(), POMessageMedia.class);
                        if (media != null) {
                            if (media.isVideo()) {
                                content = "[视频]";
                            } else {
                                content = "[图片]";
                            }
                        }
                    }
                    userInfo = imageMsg.getUserInfo();
                } else if (msg.getContent() instanceof ServerExtraSaveMessage) {
                    ServerExtraSaveMessage giftMessage = ((ServerExtraSaveMessage) msg.getContent());
                    userInfo = giftMessage.getUserInfo();
                    if (giftMessage.isGift()) {
                        content = "[发送了一个礼物]";
                    }
                } else if (msg.getContent() instanceof ClientDiceMessage) {
                    content = "[掷出了一个骰子]";
                }
                String userName;
                // The display name is chosen in this order: the cached login's remark, then its
                // nick name, then the UserInfo name, then a fixed placeholder. Example: a cached
                // login with an empty remark and nick name N gives N, even when UserInfo carries
                // another name.
                POLogin login = LoginCache.getLogin(msg.getTargetId());
                if (login != null) {
                    if (TextUtils.isEmpty(login.getRemark())) {
                        userName = login.getNickName();
                    } else {
                        userName = login.getRemark();
                    }
                } else if (userInfo != null) {
                    userName = userInfo.getName();
                } else {
                    userName = "用户昵称";
                }
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(userName)) {
                    this.message = msg;
                    mTVMessageContent.setText(userName + ":" + content);
                    // Restarting the timer means the 3-second countdown runs from the latest shown
                    // message.
                    handler.removeCallbacksAndMessages(null);
                    // If the banner is already up and not sliding out, only the text changes and it
                    // doesn't animate in again.
                    boolean wasSlidingOut = slideOutSet != null && slideOutSet.isRunning();
                    if (wasSlidingOut) {
                        // slideOutSet is nulled before cancel. cancel then fires
                        // onAnimationCancel, whose flag stops onAnimationEnd from hiding the view
                        // and clearing the message just set.
                        AnimatorSet running = slideOutSet;
                        slideOutSet = null;
                        running.cancel();
                    }
                    // The banner slides in when it is INVISIBLE after a finished slide-out, when
                    // it is GONE after the close icon, or when a slide-out was just cut short.
                    if (getVisibility() != View.VISIBLE || wasSlidingOut)
                        slideIn();
                    // hide the banner again after a few seconds
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            slideOut();
                        }
                    }, 3000);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void slideIn() {
        // The row stays hidden until the animator's start callback, so it is not drawn for a frame
        // at its resting place before translationY moves it up.
        setVisibility(View.VISIBLE);
        mLLMessage.setVisibility(View.INVISIBLE);
        // The start offset is the negative of CompatUtils.dpToPx applied to the titleheight
        // dimension. The row moves to 0 over the set's 1000 ms at a linear rate.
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
            // Set by onAnimationCancel. On a cancel the end callback still runs, and this flag
            // makes it return early.
            boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                mLLMessage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                // A completed slide-out forgets the message, hides the view so the next
                // showMessage slides in again, and drops any queued handler work.
                ChatMessageView.this.message = null;
                ChatMessageView.this.setVisibility(View.INVISIBLE);
                ChatMessageView.this.handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(transOut);
        // The animator is stored before start so showMessage can see it running and cancel it.
        slideOutSet = animatorSet;
        animatorSet.start();
    }

    @OnClick({R.id.ll_message, R.id.iv_message_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_message:
                if (message != null) {
                    context.startActivity(PrivateChatActivity.newIntent(context, message.getTargetId()));
                    slideOut();
                }
                break;
            case R.id.iv_message_close:
                // GONE removes the banner from layout at once, without animation. The message
                // field is kept, and the next showMessage slides in because the view is not
                // VISIBLE.
                ChatMessageView.this.setVisibility(View.GONE);
                handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending auto-hide before the view leaves the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
