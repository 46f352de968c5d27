/*
 * Shows one outgoing gift message in the chat list. bindMessage stores a PrivateExtraMessage and
 * calls bindGift, which resets the row's views, sets the read label from the send status, then
 * parses the content JSON into a POGiftSendInfo to fill the icon, name and charm lines, an
 * optional downgrade note and, through showGiftDesc, a hint about hiding the gift dialog or
 * upgrading the gift. The setters bindUser, setCanDowngrade, setShowDowngrade and setDialogHidden
 * only store fields that bindGift and showGiftDesc read, so they take effect on the next bind. The
 * row is hidden when the content has no gift info or fails to parse.
 */
package mobi.albemex.seeu.chat.holder;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import io.rong.imlib.model.Message;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POGiftInfo;
import mobi.albemex.seeu.po.POGiftSendInfo;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.po.eventbus.EGiftInfoUpdata;
import mobi.albemex.seeu.rong.message.PrivateExtraMessage;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;

import unnamed.BaseChatHolder;
import unnamed.ChatLinkSpan;
import unnamed.DeviceUtil;
import unnamed.EventBus;
import unnamed.ImageLoader;
import unnamed.RongMessageManager;
import unnamed.TimeFormatter;
import unnamed.WeakHandler;

public class MessageRightGift extends BaseChatHolder implements WeakHandler.MessageListener {
    @BindView(R.id.iv_head)
    HeadView mIvHead;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.tv_desc)
    TextView mTVDesc;
    @BindView(R.id.tv_out_desc)
    TextView mTVOutDesc;
    @BindView(R.id.iv_state)
    ImageView mIVState;
    @BindView(R.id.tv_gift_charm)
    TextView mTVGiftCharm;
    @BindView(R.id.tv_gift_name)
    TextView mTVGiftName;
    @BindView(R.id.tv_read_state)
    TextView mTVReadState;
    @BindView(R.id.iv_gift)
    SimpleDraweeView mIVGift;
    @BindView(R.id.rl_cover)
    RelativeLayout mRLCover;
    @BindView(R.id.vv_top)
    View mVVTop;
    @BindView(R.id.vv_bottom)
    View mVVBottom;

    /**
     * Set only by the two-argument constructor; bindGift and showGiftDesc use it for resources, dp
     * conversion and link spans.
     */
    Context context;
    View itemView;
    Message message;
    POLogin loginInfo;
    /**
     * canDowngrade gates the downgrade note at all, showDowngrade shows it before the deadline,
     * and dialogHidden suppresses the hide-dialog hint.
     */
    boolean showDowngrade;
    boolean canDowngrade;
    boolean dialogHidden;
    WeakHandler handler = new WeakHandler(this);

    public MessageRightGift(final View view) {
        super(view);
        itemView = view;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setTopVisible(boolean visible) {

        mVVTop.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDialogHidden(boolean hidden) {
        this.dialogHidden = hidden;
    }

    @Override
    public void onMessage(android.os.Message message) {

    }

    @Override
    public void bindMessage(Message message) {
        if (message != null && message.getContent() instanceof PrivateExtraMessage) {
            this.message = message;
            bindGift((PrivateExtraMessage) message.getContent());
        }
    }

    @Override
    public void setTimeVisible(boolean visible) {
        if (this.message == null) {
            mTVTime.setVisibility(View.GONE);
        } else {
            mTVTime.setText(TimeFormatter.format(message.getSentTime()));
            if (visible) {
                mTVTime.setVisibility(View.VISIBLE);
            } else {
                mTVTime.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindUser(POLogin info) {
        this.loginInfo = info;
    }

    @Override
    public void setCanDowngrade(boolean canDowngrade) {
        this.canDowngrade = canDowngrade;
    }

    public MessageRightGift(Context context, ViewGroup viewGroup) {
        this(LayoutInflater.from(context)
                .inflate(R.layout.item_private_message_right_gift, viewGroup, false));
        this.context = context;
    }

    @Override
    public void setShowDowngrade(boolean showDowngrade) {
        this.showDowngrade = showDowngrade;
    }

    /**
     * Reads the message field for status and ids, so bindMessage must have stored it first; the
     * head click only checks the gift's user info for non-null.
     */
    public void bindGift(final PrivateExtraMessage extraMessage) {
        mIvHead.setHead(Uri.parse(POMember.getInstance().getThumbnail()), DeviceUtil.dpToPx(context, 45f));
        mIvHead.setVipVisible(POMember.getInstance().isVip());
        mIvHead.setAuthedVisible(POMember.getInstance().isAuth());
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extraMessage.getUserInfo() != null)
                    context.startActivity(NewOtherPersonalActivity.createIntent(context, POMember.getInstance().getUid()));
            }
        });

        mRLCover.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new EChatMessage(2048, MessageRightGift.this.message));
                return true;
            }
        });

        // Every bind resets visibility, because a holder reused from a hidden or downgraded row
        // would otherwise keep that state.
        mIVState.setVisibility(View.INVISIBLE);
        itemView.setVisibility(View.VISIBLE);
        mIVGift.setVisibility(View.VISIBLE);
        mTVOutDesc.setVisibility(View.GONE);
        mTVReadState.setVisibility(View.VISIBLE);
        // Only SentStatus.READ shows the read label; every other status shows the unread label,
        // each with its own color resource.
        if (message.getSentStatus() == Message.SentStatus.READ) {
            mTVReadState.setText("已读");
            mTVReadState.setTextColor(context.getResources().getColor(R.color.color_979797));
        } else {
            mTVReadState.setText("未读");
            mTVReadState.setTextColor(context.getResources().getColor(R.color.color_28c6ff));
        }

        try {
            POGiftSendInfo sendInfo = new Gson().fromJson(extraMessage.getSeeuMsgContent(), POGiftSendInfo.class);
            if (sendInfo != null && sendInfo.getGiftInfo() != null) {
                POGiftInfo giftInfo = sendInfo.getGiftInfo();
                ImageLoader.load(mIVGift, Uri.parse(giftInfo.getIcon()), DeviceUtil.dpToPx(context, 70f));

                // The bracketed gift name is colored by a span that starts right after the fixed
                // prefix and runs to the end of the text.
                String giftName = "[" + giftInfo.getName() + "]";
                SpannableStringBuilder nameBuilder = new SpannableStringBuilder();
                nameBuilder.append("么么哒，送你一颗");
                nameBuilder.append(giftName);
                nameBuilder.setSpan(new ForegroundColorSpan(Color.argb(255, 254, 33, 118)), "么么哒，送你一颗".length(), "么么哒，送你一颗".length() + giftName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTVGiftName.setText(nameBuilder);

                if (loginInfo != null && loginInfo.isMan()) {

                }

                String giftCharm = giftInfo.getCharm() + "点魅力值";
                SpannableStringBuilder charmBuilder = new SpannableStringBuilder();
                charmBuilder.append("你增加了");
                charmBuilder.append(giftCharm);
                // The colored span covers the charm digits plus one more character: for a charm of
                // 15 it runs from 4 to 4+2+1 = 7, the number and the first suffix character.
                charmBuilder.setSpan(new ForegroundColorSpan(Color.argb(255, 107, 191, 241)), "你增加了".length(), "你增加了".length() + String.valueOf(giftInfo.getCharm()).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTVGiftCharm.setText(charmBuilder);


                // Needs canDowngrade and either a grade above 1 or a zero count. deadTime is in
                // seconds: once now reaches deadTime*1000 ms the note shows; before that it shows
                // only if showDowngrade is set.
                if (canDowngrade && (giftInfo.getGrade() > 1 || sendInfo.getCount() == 0)) {
                    if (System.currentTimeMillis() >= sendInfo.getDeadTime() * 1000L) {
                        mTVOutDesc.setVisibility(View.VISIBLE);
                        mTVOutDesc.setText("礼物降级为初级礼物");
                    } else {
                        if (showDowngrade) {
                            mTVOutDesc.setVisibility(View.VISIBLE);
                            mTVOutDesc.setText("礼物降级为初级礼物");
                        }
                    }
                }


                showGiftDesc(sendInfo);

                // Runs once per message: the first bind marks a new received status as listened,
                // persists it and posts EGiftInfoUpdata with code 512; later binds see isListened
                // and skip. A null received status skips it too.
                if (message.getReceivedStatus() != null && !message.getReceivedStatus().isListened()) {
                    Message.ReceivedStatus status = new Message.ReceivedStatus(0x2);
                    status.setListened();
                    message.setReceivedStatus(status);
                    RongMessageManager.getInstance().setVoiceMessageListened(message.getMessageId());
                    EventBus.getDefault().post(new EGiftInfoUpdata(512, giftInfo, message.getTargetId()));
                }
            } else {
                itemView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one hint: the hide-dialog link wins and returns early; otherwise the hint depends on
     * the send count and on the grade, where grades 1 to 3 have a next grade.
     */
    private void showGiftDesc(POGiftSendInfo sendInfo) {
        String descStr = "";
        int targetGrade = 1;
        if (sendInfo.isShowHideGiftDialog() && !dialogHidden) {
            mTVDesc.setVisibility(View.VISIBLE);
            mTVDesc.setText("如果经常送礼物，可以");
            descStr = "关闭礼物弹窗";
            SpannableString spannableString = new SpannableString(descStr);
            ChatLinkSpan linkSpan = new ChatLinkSpan(descStr, context);
            linkSpan.setAction(256, null);
            spannableString.setSpan(linkSpan, 0, descStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // append keeps the plain prefix set above and adds the link; LinkMovementMethod makes
            // the ChatLinkSpan respond to taps.
            mTVDesc.append(spannableString);
            mTVDesc.setMovementMethod(LinkMovementMethod.getInstance());
            return;
        }
        POGiftInfo giftInfo = sendInfo.getGiftInfo();
        mTVDesc.setVisibility(View.VISIBLE);
        if (sendInfo.getCount() == 0) {
            // Minutes default to 30; with unlock info the time is divided by 60, so 1800 gives 30.
            int validTime = 30;
            if (giftInfo.getUnLock() != null) {
                validTime = giftInfo.getUnLock().getTime() / 60;
            }
            if (giftInfo.getGrade() == 1) {
                descStr = "礼物升级为中级礼物，" + validTime + "分钟内有效";
            } else if (giftInfo.getGrade() == 2) {
                descStr = "礼物升级为高级礼物，" + validTime + "分钟内有效";
            } else if (giftInfo.getGrade() == 3) {
                descStr = "礼物升级为终极礼物，" + validTime + "分钟内有效";
            } else {
                // Grades outside 1 to 3 hide the hint, and the empty descStr is still set below.
                mTVDesc.setVisibility(View.GONE);
            }
            mTVDesc.setText(descStr);
        } else if (sendInfo.getCount() > 0) {
            if (giftInfo.getGrade() >= 4) {
                mTVDesc.setVisibility(View.GONE);
            } else {
                int upgrade;
                if (giftInfo.getUnLock() != null && giftInfo.getUnLock().getUpgrade() != null) {
                    // Gifts still needed are the threshold minus the count, the threshold
                    // defaulting to 10: a count of 3 gives 7, and a count of 10 or more gives 0 or
                    // less, shown as 1.
                    upgrade = giftInfo.getUnLock().getUpgrade().getNum() - sendInfo.getCount();
                } else {
                    upgrade = 10 - sendInfo.getCount();
                }
                descStr = "再赠送" + (upgrade <= 0 ? 1 : upgrade) + "个礼物升级为";
                mTVDesc.setText(descStr);
                String linkDesc = "";
                if (giftInfo.getGrade() == 1) {
                    linkDesc = "中级礼物";
                    targetGrade = 2;
                } else if (giftInfo.getGrade() == 2) {
                    linkDesc = "高级礼物";
                    targetGrade = 3;
                } else if (giftInfo.getGrade() == 3) {
                    linkDesc = "终极礼物";
                    targetGrade = 4;
                } else {
                    mTVDesc.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(linkDesc)) {
                    SpannableString spannableString = new SpannableString(linkDesc);
                    ChatLinkSpan linkSpan = new ChatLinkSpan(linkDesc, context);
                    // The link gets action code 512 and the config's gift info for the next grade,
                    // which targetGrade holds.
                    linkSpan.setAction(512, POConfig.getInstance().getGiftInfoByGrade(targetGrade));
                    spannableString.setSpan(linkSpan, 0, linkDesc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTVDesc.append(spannableString);
                    mTVDesc.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }
}
