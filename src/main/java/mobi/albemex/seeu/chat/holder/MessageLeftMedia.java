/*
 * Shows a media message, either an image or a video work, sent by another user, with an optional
 * paid lock. bindMessage accepts only RichContentMessage content. It stores the Message and calls
 * showMedia. showMedia parses the content extra into POMessageMedia and the message extra into
 * POMessageExtra, chooses the lock overlay, cover image and play icon, and wires the click
 * handlers. Tapping the lock asks the user to confirm the price, checks the balance and pays.
 * After the payment, the message extra is rewritten with islock true, stored through
 * RongMessageManager, and event 1024 is posted so the row can be shown again, this time unlocked.
 */
package mobi.albemex.seeu.chat.holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.ChatSetActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.play.ui.ChatShowWorksActivity;
import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POMessageExtra;
import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.po.POPayForWorks;
import mobi.albemex.seeu.po.POWorksList;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POListData;
import tv.privonex.base.po.POLogin;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.AlertDialogBuilder;
import unnamed.AppEventBus;
import unnamed.BaseChatHolder;
import unnamed.RongMessageManager;
import unnamed.ImageLoader2;
import unnamed.PayUtils;
import unnamed.CompatUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;
import unnamed.WorksView;

public class MessageLeftMedia extends BaseChatHolder {

    @BindView(R.id.iv_head)
    HeadView mIvHead;
    @BindView(R.id.vv_top)
    View mVVTop;
    @BindView(R.id.vv_bottom)
    View mVVBottom;
    @BindView(R.id.iv_cover)
    SimpleDraweeView mIvCover;

    @BindView(R.id.iv_lock)
    SimpleDraweeView mIvLock;
    @BindView(R.id.rl_cover)
    RelativeLayout mRLCover;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.ll_trouble)
    LinearLayout mLLTrouble;
    @BindView(R.id.tv_trouble)
    TextView mTVTrouble;
    @BindView(R.id.tv_content)
    TextView mTVContent;
    View itemView;
    /**
     * Set only by bindMessage. The time label, the long-press events and the unlock handler read
     * it, and the unlock handler also writes its extra.
     */
    Message message;
    POLogin profile;

    /**
     * Only this constructor sets context. The dialogs, activity launches and dp conversions below
     * depend on it.
     */
    public MessageLeftMedia(Context context, ViewGroup root) {
        this(LayoutInflater.from(context).inflate(R.layout.item_private_message_left_media, root, false));
        this.context = context;
    }

    public MessageLeftMedia(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // Fills every @BindView field from itemView before any bind call uses them.
        ButterKnife.bind(this, this.itemView);
    }

    @Override
    public void bindMessage(Message message) {
        if (message != null
                && message.getContent() instanceof RichContentMessage) {
            this.message = message;
            showMedia((RichContentMessage) message.getContent());
        }
    }

    @Override
    public void bindUser(POLogin profile) {
        if (profile != null) {
            this.profile = profile;
            mIvHead.setHead(Uri.parse(profile.getProfileImg()), CompatUtils.dpToPx(context, 45.0F));
            mIvHead.setVipVisible(profile.isVip());
            mIvHead.setAuthedVisible(profile.isAuth());
        }
    }

    @Override
    public void setTopVisible(boolean isTopVisible) {
        mVVTop.setVisibility(isTopVisible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setTimeVisible(boolean isTimeVisible) {
        if (message == null) {
            mTVTime.setVisibility(View.GONE);
            return;
        }

        mTVTime.setText(TimeFormatter.format(message.getSentTime()));

        if (isTimeVisible) {
            mTVTime.setVisibility(View.VISIBLE);
        } else {
            mTVTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTroubleVisible(boolean isTroubleVisible) {
        mLLTrouble.setVisibility(isTroubleVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The lock click casts this to BaseFragmentActivity and the cover click casts it to Activity,
     * so it has to be an activity context.
     */
    Context context;


    /**
     * The avatar, help-text and long-press listeners are wired before parsing, so they are in
     * place even when the media extra is missing.
     */
    public void showMedia(final RichContentMessage content) {
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profile != null) {
                    context.startActivity(NewOtherPersonalActivity.createIntent(context, profile.getUid()));
                }
            }
        });

        // Tapping the help text opens the chat settings for the sender, but only once a profile
        // has been bound.
        mTVTrouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profile != null) {
                    context.startActivity(ChatSetActivity.createIntent(context, profile.getUid()));
                }
            }
        });
        // A long press on either the cover or the lock posts event code 2048 with the bound
        // message and consumes the press.
        mIvCover.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppEventBus.getDefault().post(new EChatMessage(2048, message));
                return true;
            }
        });

        mIvLock.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppEventBus.getDefault().post(new EChatMessage(2048, message));
                return true;
            }
        });
        final POMessageMedia media = new Gson().fromJson(content.getExtra(), POMessageMedia.class);
        // The message's own extra records the unlock state. It is written by onWorkUnlocked below
        // and read when the row is shown again.
        POMessageExtra extraInfo = new Gson().fromJson(message.getExtra(), POMessageExtra.class);

        // Without parsed media, nothing below runs, and the overlay, cover and click handlers keep
        // what an earlier binding set.
        if (media != null) {

            // The lock artwork is always loaded at 180 by 240 dp, even when the overlay ends up
            // hidden.
            ImageLoader2.loadImage(mIvLock, ImageLoader2.fromResource(R.drawable.chat_message_media_cover_lock),
                    CompatUtils.dpToPx(context, 180.0F), CompatUtils.dpToPx(context, 240.0F));
            // paid media from another sender stays locked until it has been unlocked
            if (!media.isPay() || media.getFromType() == 1) {
                mIvLock.setVisibility(View.INVISIBLE);
            } else {
                // Reached only for paid media whose fromType is not 1. If the message extra says
                // islock is true, the work was already unlocked, so the overlay hides. If the
                // extra is missing or false, the overlay shows. INVISIBLE keeps the layout space
                // in both cases.
                if (extraInfo != null && extraInfo.islock()) {
                    mIvLock.setVisibility(View.INVISIBLE);
                } else {
                    mIvLock.setVisibility(View.VISIBLE);
                }
            }
            // The content text is shown only when the media is flagged as a first unlock.
            if (media.isFirstUnlock()) {
                mTVContent.setVisibility(View.VISIBLE);
            } else {
                mTVContent.setVisibility(View.INVISIBLE);
            }

            // For a video, the cover image is shown, or the bundled unlock drawable when the cover
            // is empty, and the play icon appears. An image uses its works URL as the cover in the
            // same way.
            if (media.isVideo()) {
                ImageLoader2.loadImage(mIvCover,
                        TextUtils.isEmpty(media.getCover()) ? ImageLoader2.fromResource(R.drawable.chat_message_media_cover_unlock) : ImageLoader2.toUri(media.getCover()),
                        CompatUtils.dpToPx(context, 180.0F), CompatUtils.dpToPx(context, 240.0F));
                mIvPlay.setVisibility(View.VISIBLE);
            } else {
                ImageLoader2.loadImage(mIvCover,
                        TextUtils.isEmpty(media.getWorksUrl()) ? ImageLoader2.fromResource(R.drawable.chat_message_media_cover_unlock) : ImageLoader2.toUri(media.getWorksUrl()),
                        CompatUtils.dpToPx(context, 180.0F), CompatUtils.dpToPx(context, 240.0F));
                mIvPlay.setVisibility(View.INVISIBLE);
            }

            // Clicking the lock opens a confirm dialog whose title includes the price taken from
            // the media extra.
            mIvLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseFragmentActivity) context).getAlertDialog()
                            .setTitle("是否花费" + media.getPrice() + "星钻解锁")
                            .setMessage("")
                            .setNegativeButton(context.getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(context.getString(R.string.determine), new AlertDialogBuilder.ConfirmCallback() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    // Payment starts only when the balance check passes. If it
                                    // fails, the dialog has already been dismissed and nothing
                                    // further happens here.
                                    if (PayUtils.checkDiamondBalance((BaseFragmentActivity) context, media.getPrice())) {
                                        // Pays for the work identified by the media's works id and
                                        // author id. Of the view callbacks, only unlock and error
                                        // do anything.
                                        PayUtils.payForWork(media.getWorksId(), media.getAuthorId(), new WorksView() {
                                            @Override
                                            public void onWorkUnlocked(int rType, String ttl, POPayForWorks mData) {
                                                try {
                                                    // The new extra carries only the islock flag, and it
                                                    // replaces whatever extra the message held before.
                                                    POMessageExtra extra = new POMessageExtra();
                                                    extra.setIslock(true);
                                                    // Updates the in-memory message so a rebind shows it
                                                    // unlocked, then stores the same JSON against the
                                                    // message id.
                                                    message.setExtra(new Gson().toJson(extra));
                                                    RongMessageManager.getInstance().setMessageExtra(message.getMessageId(), new Gson().toJson(extra));
                                                    // Posts event code 1024 with the updated message.
                                                    // Any failure in these three steps is printed and
                                                    // swallowed.
                                                    AppEventBus.getDefault().post(new EChatMessage(1024, message));
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onMoreLoaded(boolean isLoad, POListData<POWorksList> _data) {
                                            }

                                            @Override
                                            public void onListLoaded(boolean isLoad, POListData<POWorksList> _data) {
                                            }

                                            @Override
                                            public void onWorkLoaded(boolean isLoad, POMessage mDataMessage, int wid, String url) {
                                            }

                                            @Override
                                            public void onError(String istransaction) {
                                                // The error text from the payment call is shown to
                                                // the user as a toast.
                                                ToastUtil.show(istransaction);
                                            }
                                        });
                                    }

                                }
                            })
                            .show();

                }
            });

            // Opens the media viewer with the parsed media. The pending transition is set to 0, 0,
            // which disables the open animation.
            mIvCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(ChatShowWorksActivity.createIntentForMedia(context, media));
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            });
        }

    }

}
