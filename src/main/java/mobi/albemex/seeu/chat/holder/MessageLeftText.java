/*
 * Shows one received text message as a left-aligned chat row. The row is filled through
 * bindMessage and bindUser and adjusted through the visibility setters. bindMessage stores the
 * message and passes its text to bindText, which sets the click handlers and chooses what text to
 * show. The stored user, message and context fields are read later by those handlers and by
 * setTimeVisible, so setTimeVisible shows nothing until a message is bound.
 */
package mobi.albemex.seeu.chat.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.github.rockerhieu.emojicon.EmojiconTextView;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.ChatSetActivity;
import mobi.albemex.seeu.personal.ui.NewOtherPersonalActivity;
import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;

import unnamed.BaseChatHolder;
import unnamed.ScreenUtil;
import unnamed.EventDispatcher;
import unnamed.DeviceUtil;
import unnamed.TimeFormatter;

public class MessageLeftText extends BaseChatHolder {

    @BindView(R.id.iv_head)
    HeadView mIvHead;
    @BindView(R.id.tv_content)
    EmojiconTextView mTvContent;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.ll_trouble)
    LinearLayout mLLTrouble;
    @BindView(R.id.tv_trouble)
    TextView mTVTrouble;
    @BindView(R.id.vv_top)
    View mVVTop;
    @BindView(R.id.vv_bottom)
    View mVVBottom;
    /**
     * Set by bindUser and read by the avatar and trouble click handlers at click time, so a click
     * before any non-null user is bound does nothing.
     */
    POLogin   user;
    /**
     * Holds the last valid message bound; it is not cleared when a later null or non-text message
     * hides the row.
     */
    Message message;
    /**
     * Only the two-argument constructor sets this; bindUser and both click handlers depend on it.
     */
    Context context;
    View itemView;

    public MessageLeftText(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, this.itemView);
    }

    @Override
    public void bindMessage(Message message) {
        // A null or non-text message hides the whole row. A later valid bind makes it visible
        // again.
        if (message == null || !(message.getContent() instanceof TextMessage)) {
            this.itemView.setVisibility(View.GONE);
        }else{
            this.itemView.setVisibility(View.VISIBLE);
            this.message = message;
            TextMessage text = (TextMessage) message.getContent();
            bindText(text);
        }
    }

    @Override
    public void setTimeVisible(boolean visible) {
        // Without a bound message there is no sent time to show, so the label is hidden whatever
        // visible says.
        if(message==null){
            mTVTime.setVisibility(View.GONE);
            return;
        }
        // The text is refreshed from the bound message even when the label ends up hidden.
        mTVTime.setText(TimeFormatter.format(message.getSentTime()));
        if(visible){
            mTVTime.setVisibility(View.VISIBLE);
        }else{
            mTVTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTroubleVisible(boolean visible) {
        mLLTrouble.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void bindUser(POLogin user) {
        // A null user leaves the previous avatar, badges and stored user in place.
        if(user == null)return;
        this.user = user;
        mIvHead.setHead(Uri.parse(user.getProfileImg()), DeviceUtil.dpToPx(context, 45.0F));
        mIvHead.setVipVisible(user.isVip());
        mIvHead.setAuthedVisible(user.isAuth());
    }

    @Override
    public void setTopVisible(boolean visible) {
        mVVTop.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    public MessageLeftText(Context context, ViewGroup parent) {
        this(LayoutInflater.from(context).inflate(
                R.layout.item_private_message_left_text, parent, false)
        );
        this.context=context;
        // Runs after the delegated constructor, so the views are already bound and context is set
        // for the pixel conversion.
        mTvContent.setEmojiconSize(ScreenUtil.dpToPx(20.0F, this.context));
    }

    public void bindText(final TextMessage message) {
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user!=null){
                    context.startActivity(NewOtherPersonalActivity.createIntent(context,user.getUid()));
                }
            }
        });
        mTvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Posts an event with code 2048 carrying the whole bound Message, not the
                // TextMessage passed here; returning true consumes the long press.
                EventDispatcher.getDefault().post(new EChatMessage(2048, MessageLeftText.this.message));
                return true;
            }
        });
        mTVTrouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user!=null){
                    context.startActivity(ChatSetActivity.createIntent(context,user.getUid()));
                }
            }
        });


        // An empty extra means plain text. Otherwise the extra is parsed as JSON, and an unlock
        // message shows one of two fixed strings, the self version when the logged-in member's uid
        // equals the bound message's sender id, so bindMessage must set this.message first. A null
        // result, a non-unlock payload or any exception falls back to the raw text.
        if(TextUtils.isEmpty(message.getExtra())){
            mTvContent.setText(message.getContent());
        }else{
            try {
                POMessageMedia media = new Gson().fromJson(message.getExtra(), POMessageMedia.class);
                if(media!=null && media.isUnLockMessage()){
                    if(TextUtils.equals(POMember.getInstance().getUid(),this.message.getSenderUserId())){
                        mTvContent.setText(context.getString(R.string.unlock_message_text_self));
                    }else{
                        mTvContent.setText(context.getString(R.string.unlock_message_text_other));
                    }
                }else{
                    mTvContent.setText(message.getContent());
                }
            } catch (Exception e) {
                mTvContent.setText(message.getContent());
                e.printStackTrace();
            }
        }
    }
}
