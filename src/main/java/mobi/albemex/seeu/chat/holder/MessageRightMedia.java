/*
 * Renders an outgoing photo or video message in a chat list row. bindMessage accepts only
 * RichContentMessage content, stores the Message and calls bindMedia. bindMedia parses the extra
 * JSON into a POMessageMedia and uses it to choose the cover source, the play badge, the
 * send-state icon, the read label and what a cover tap opens. For a SENT message, an upload
 * progress other than 100 switches between a spinner, when UploadManager still reports the local
 * file, and a resend that re-uploads through WorksUploader. The stored message is also read by
 * setTimeVisible and by the long-press and resend handlers.
 */
package mobi.albemex.seeu.chat.holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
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
import io.rong.message.RichContentMessage;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.play.ui.ChatShowWorksActivity;
import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;

import unnamed.BaseChatHolder;
import unnamed.Logger;
import unnamed.RongMessageManager;
import unnamed.WorksUploader;
import unnamed.UploadManager;
import unnamed.FileUtils;
import unnamed.WeakHandler;
import unnamed.EventBus;
import unnamed.CompatUtils;
import unnamed.ImageLoader2;
import unnamed.TimeFormatter;
import unnamed.AlertDialogBuilder;
import unnamed.ToastUtil;

public class MessageRightMedia extends BaseChatHolder implements WeakHandler.MessageListener {
    Context context;
    View itemView;
    /**
     * Used only to post the sending-animation runnable; this holder is its listener, and its
     * onMessage does nothing.
     */
    WeakHandler handler = new WeakHandler(this);

    @BindView(R.id.iv_head)
    HeadView mIvHead;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.iv_state)
    ImageView mIVState;
    @BindView(R.id.iv_cover)
    SimpleDraweeView mIvCover;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.vv_top)
    View mVVTop;
    @BindView(R.id.vv_bottom)
    View mVVBottom;
    @BindView(R.id.rl_cover)
    RelativeLayout mRLCover;
    //已读状态
    @BindView(R.id.tv_read_state)
    TextView mTVReadState;

    /**
     * Assigned in startSendingAnimation from mIVState's drawable and not read anywhere else in
     * this class.
     */
    AnimationDrawable animation;
    /**
     * Last message accepted by bindMessage. setTimeVisible, the long-press post, every send-state
     * branch and both resend actions read it.
     */
    Message message;

    public MessageRightMedia(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // Fills every @BindView field from the row view; all field reads below depend on this
        // having run.
        ButterKnife.bind(this, this.itemView);
    }

    @Override
    public void setTopVisible(boolean isLastEntity) {
        // true shows the top spacer; false removes it from layout with GONE.
        mVVTop.setVisibility(isLastEntity ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimeVisible(boolean b) {
        // With no stored message the time label is hidden whatever b is. Otherwise the text is
        // refreshed before the visibility is applied.
        if (message == null) {
            mTVTime.setVisibility(View.GONE);
        } else {
            mTVTime.setText(TimeFormatter.format(message.getSentTime()));
            if (b) {
                mTVTime.setVisibility(View.VISIBLE);
            } else {
                mTVTime.setVisibility(View.GONE);
            }
        }
    }

    public MessageRightMedia(Context context, ViewGroup parent) {
        // Inflates without attaching to parent. context is set only after this(...) returns, so it
        // is null during the (View) constructor, and bindMedia dereferences it.
        this(LayoutInflater.from(context).inflate(R.layout.item_private_message_right_media, parent, false));
        this.context = context;
    }

    public void bindMedia(final RichContentMessage richContentMessage) {

        // The avatar (45 dp) and both badges come from the POMember singleton, not from the
        // message.
        mIvHead.setHead(Uri.parse(POMember.getInstance().getThumbnail()), CompatUtils.dpToPx(context, 45.0F));
        mIvHead.setVipVisible(POMember.getInstance().isVip());
        mIvHead.setAuthedVisible(POMember.getInstance().isAuth());
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Opens the profile for the current member's uid, and only when the message
                // carries user info.
                if (richContentMessage.getUserInfo() != null)
                    context.startActivity(NewOtherPersonalActivity.createIntent(context, POMember.getInstance().getUid()));
            }
        });

        mIvCover.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // Posts code 2048 with the stored message on the default EventBus and consumes the
                // long-press.
                EventBus.getDefault().post(new EChatMessage(2048, message));
                return true;
            }
        });

        // Gson returns null for a null or empty extra, and then everything below is skipped,
        // leaving state, cover and click handlers from any earlier bind. Malformed JSON throws out
        // of bindMedia, because nothing here catches it.
        final POMessageMedia media = new Gson().fromJson(richContentMessage.getExtra(), POMessageMedia.class);
        if (media != null) {
            // Videos show the play badge; images keep the badge's space but hide it.
            if (media.isVideo()) {
                mIvPlay.setVisibility(View.VISIBLE);
            } else {
                mIvPlay.setVisibility(View.INVISIBLE);
            }

            // Example: a video whose local path is empty or points to a missing file shows the
            // bundled placeholder cover, while a photo in that case loads worksUrl. Any local file
            // that exists is used directly. Every cover loads at a 180 x 240 dp target.
            if (TextUtils.isEmpty(media.getLocationUrl()) || !FileUtils.exists(media.getLocationUrl())) {
                if (media.isVideo()) {
                    ImageLoader2.loadImage(mIvCover, ImageLoader2.fromResource(R.drawable.chat_message_media_cover_unlock), CompatUtils.dpToPx(context, 180.0F), CompatUtils.dpToPx(context, 240.0F));
                } else {
                    ImageLoader2.loadImage(mIvCover, ImageLoader2.toUri(media.getWorksUrl()), CompatUtils.dpToPx(context, 180.0F), CompatUtils.dpToPx(context, 240.0F));
                }
            } else {
                ImageLoader2.loadImage(mIvCover, ImageLoader2.fromFile(media.getLocationUrl()), CompatUtils.dpToPx(context, 180.0F), CompatUtils.dpToPx(context, 240.0F));
            }
            // Logs the send status on every bind.
            Logger.log("MessageRightMedia", message.getSentStatus() + "");

            // The icon is hidden first, so only the sending, pending-upload and failed branches
            // make it visible again.
            mIVState.setVisibility(View.INVISIBLE);
            if (message.getSentStatus() == Message.SentStatus.SENDING) {
                mIVState.setVisibility(View.VISIBLE);
                startSendingAnimation();
                mTVReadState.setVisibility(View.GONE);
            } else if (message.getSentStatus() == Message.SentStatus.SENT) {
                // A SENT message whose media progress is not 100 still counts as pending. The read
                // label is hidden, and the icon shows either the spinner or the failure icon.
                if (media.getUploadProgress() != 100) {
                    mIVState.setVisibility(View.VISIBLE);
                    mTVReadState.setVisibility(View.GONE);
                    // The local path is the key UploadManager is queried with. If it is still
                    // uploading, the spinner runs; otherwise the row offers a re-upload.
                    if (UploadManager.isUploading(media.getLocationUrl())) {
                        startSendingAnimation();
                        Logger.log("MessageRightMedia", "在队列中");
                    } else {
                        Logger.log("MessageRightMedia", "不在队列中");
                        mIVState.setImageResource(R.drawable.chat_send_fail);
                        mIVState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((BaseFragmentActivity) context).getAlertDialog().setMessage("确认重发").setNegativeButton(context.getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(context.getString(R.string.determine), new AlertDialogBuilder.ConfirmCallback() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();
                                        // Re-upload needs both the local media file and its cover
                                        // on disk. Only then is the old message removed and
                                        // WorksUploader started with the same target, the price
                                        // truncated to int, the type and fixed remaining
                                        // arguments. Otherwise a toast reports the missing file
                                        // and the message stays.
                                        if (FileUtils.exists(media.getLocationUrl()) && FileUtils.exists(media.getCover())) {
                                            RongMessageManager.getInstance().removeMessage(message);
                                            WorksUploader.uploadWorks(context, media.getLocationUrl(), media.getCover(), ((int) media.getPrice()), message.getTargetId(), "", media.getType(), true, 0, "", "");
                                        } else {
                                            ToastUtil.show("文件不存在！");
                                        }
                                    }
                                }).show();
                            }
                        });
                    }
                } else {
                    // A fully uploaded SENT message shows the read label and hides the icon.
                    mTVReadState.setVisibility(View.VISIBLE);
                    mIVState.setVisibility(View.INVISIBLE);
                }
            } else if (message.getSentStatus() == Message.SentStatus.FAILED) {
                mIVState.setVisibility(View.VISIBLE);
                mTVReadState.setVisibility(View.GONE);
                // FAILED resends differently from the pending-upload case. The message is removed
                // and the parsed media is sent again through RongMessageManager, without checking
                // local files.
                mIVState.setImageResource(R.drawable.chat_send_fail);
                mIVState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseFragmentActivity) context).getAlertDialog().setMessage("确认重发").setNegativeButton(context.getString(R.string.cancel), new AlertDialogBuilder.CancelListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(context.getString(R.string.determine), new AlertDialogBuilder.ConfirmCallback() {
                            @Override
                            public void onSuccess(Dialog dialog) {
                                dialog.dismiss();
                                RongMessageManager.getInstance().removeMessage(message);
                                RongMessageManager.getInstance().sendMediaMessage(message.getTargetId(), media);
                            }
                        }).show();
                    }
                });
            } else {
                // Remaining statuses, READ among them, show the label and hide the icon.
                mTVReadState.setVisibility(View.VISIBLE);
                mIVState.setVisibility(View.INVISIBLE);
            }

            // Only READ gets the read text and color_979797; every other status gets the unread
            // text and color_28c6ff, even where the label is hidden.
            if (message.getSentStatus() == Message.SentStatus.READ) {
                mTVReadState.setText("已读");
                mTVReadState.setTextColor(context.getResources().getColor(R.color.color_979797));
            } else {
                mTVReadState.setText("未读");
                mTVReadState.setTextColor(context.getResources().getColor(R.color.color_28c6ff));
            }

            mIvCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cover tap repeats the upload check. With progress other than 100, it opens
                    // the local file if it still exists, otherwise it toasts that the video was
                    // deleted. With progress 100, it opens the viewer with the media object. Both
                    // paths cast context to Activity and pass 0, 0 to overridePendingTransition,
                    // which turns off the transition animation.
                    if (media.getUploadProgress() != 100) {
                        if (FileUtils.exists(media.getLocationUrl())) {
                            context.startActivity(ChatShowWorksActivity.createIntentForUrl(context, media.getLocationUrl()));
                            ((Activity) context).overridePendingTransition(0, 0);
                        } else {
                            ToastUtil.show("视频已被删除！");
                        }
                    } else {
                        context.startActivity(ChatShowWorksActivity.createIntentForMedia(context, media));
                        ((Activity) context).overridePendingTransition(0, 0);
                    }
                }
            });
        }
    }

    @Override
    public void onMessage(android.os.Message msg) {

    }

    @Override
    public void bindMessage(final io.rong.imlib.model.Message message) {
        // A null message or other content type returns early, keeping the previously stored
        // message and views.
        if (message == null || !(message.getContent() instanceof RichContentMessage)) {
            return;
        }
        this.message = message;
        bindMedia(((RichContentMessage) message.getContent()));
    }

    private void startSendingAnimation() {
        // The drawable swap and animation start run in a posted runnable. The cast requires
        // anim_chat_state_sending to inflate to an AnimationDrawable.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mIVState.setImageResource(R.drawable.anim_chat_state_sending);
                animation = (AnimationDrawable) mIVState.getDrawable();
                animation.start();
            }
        });
    }
}
