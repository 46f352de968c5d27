package mobi.albemex.seeu.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.ui.PrivateChatActivity;
import mobi.albemex.seeu.chat.widget.ListMessageEmptyView;
import mobi.albemex.seeu.chat.widget.ListMessageHeadView;
import mobi.albemex.seeu.po.POConfig;
import mobi.albemex.seeu.po.POMessageMedia;
import mobi.albemex.seeu.po.POUserOnLineState;
import mobi.albemex.seeu.po.eventbus.EChatMessage;
import mobi.albemex.seeu.rong.message.ClientDiceMessage;
import mobi.albemex.seeu.rong.message.PrivateExtraMessage;
import mobi.albemex.seeu.rong.message.ServerExtraSaveMessage;
import mobi.albemex.seeu.rong.message.ServerGiftMessage;
import mobi.albemex.seeu.widget.HeadView;

import tv.privonex.base.po.POLogin;

import unnamed.CompatUtils;
import unnamed.EventBus;
import unnamed.ImageLoader2;
import unnamed.LoginCache;
import unnamed.TimeFormatter;

/**
 * Rows of the message list: the search entry, the official account (unread count and last text
 * from the server), then one row per Rong conversation, or an empty row when there is none.
 * Tapping a conversation opens the chat; a long press posts EChatMessage(256, conversation) so the
 * list can offer to pin or delete it.
 */
public class ListMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Positions 0 and 1 are always the head and official rows; after them come either all
     * conversations or a single empty row.
     */
    static final int TYPE_HEAD = 0;
    static final int TYPE_OFFICIAL = 1;
    static final int TYPE_CONVERSATION = 2;
    static final int TYPE_EMPTY = 3;

    /** Rows above the conversations: search entry and official account. */
    static final int FIXED_ROWS = 2;

    Context mContext;
    /**
     * Nothing in this adapter notifies the RecyclerView, so after changing the data the caller
     * must call notifyDataSetChanged.
     */
    List<Conversation> mConversations = new ArrayList<>();

    int mOfficialUnread;
    String mOfficialMessage;
    long mOfficialTime;

    /** Users whose profile was already requested, so a row asks the server only once. */
    Set<String> mRequestedUsers = new HashSet<>();

    public ListMessageAdapter(Context context) {
        mContext = context;
    }

    public void clearConversations() {
        mConversations.clear();
    }

    /**
     * Shows exactly the given conversations (a copy is kept).
     */
    public void updateConversations(List<Conversation> conversations) {
        // The copy is taken before clearing, so passing mConversations itself (or a view of it)
        // does not end up emptying the list. Null shows no conversations.
        List<Conversation> copy = conversations == null ? new ArrayList<Conversation>() : new ArrayList<>(conversations);
        mConversations.clear();
        mConversations.addAll(copy);
    }

    /**
     * Unread count, last message and its time (0 for none) of the official account row.
     */
    public void setHeaderInfo(int unread, String lastMessage, long time) {
        mOfficialUnread = unread;
        mOfficialMessage = lastMessage;
        mOfficialTime = time;
    }

    @Override
    public int getItemCount() {
        // For example, no conversations gives 3 rows (head, official, empty) and 5 conversations
        // give 7 rows.
        return FIXED_ROWS + (mConversations.isEmpty() ? 1 : mConversations.size());
    }

    @Override
    public int getItemViewType(int position) {
        // This order must match getItemCount and the position - FIXED_ROWS offset in
        // onBindViewHolder.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == 1) {
            return TYPE_OFFICIAL;
        } else if (mConversations.isEmpty()) {
            return TYPE_EMPTY;
        }
        return TYPE_CONVERSATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Official and conversation rows inflate the same layout but need different holders, so
        // their separate view types keep RecyclerView from recycling one as the other.
        switch (viewType) {
            case TYPE_HEAD:
                return new ListMessageHeadView(inflater.inflate(R.layout.item_message_list_head, parent, false), mContext);
            case TYPE_EMPTY:
                return new ListMessageEmptyView(inflater.inflate(R.layout.item_message_list_empty, parent, false), mContext);
            case TYPE_OFFICIAL:
                return new OfficialHolder(inflater.inflate(R.layout.item_message_list, parent, false), mContext);
            default:
                return new ConversationHolder(inflater.inflate(R.layout.item_message_list, parent, false), mContext, mRequestedUsers);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 2 is the first conversation. The main list passes no keyword and no online
        // state, so it shows no highlight and no offline mark.
        if (holder instanceof ConversationHolder) {
            ((ConversationHolder) holder).bind(mConversations.get(position - FIXED_ROWS), null, null);
        } else if (holder instanceof OfficialHolder) {
            ((OfficialHolder) holder).bind(mOfficialUnread, mOfficialMessage, mOfficialTime);
        } else if (holder instanceof ListMessageEmptyView) {
            ((ListMessageEmptyView) holder).updateEmptyView();
        }
    }

    /**
     * Text of an unread badge: nothing for 0, "99+" above 99.
     */
    static void showUnread(TextView view, int unread) {
        // Zero and negative counts hide the badge. For example, 99 shows "99" and 100 shows "99+".
        if (unread > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * One-line preview of a message content, as in the incoming-message banner.
     */
    static String describe(MessageContent content) {
        // New content types must be checked before the final content != null branch, or they get
        // the generic label. Null content gives an empty preview.
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        } else if (content instanceof LocationMessage) {
            return "[位置]";
        } else if (content instanceof RichContentMessage) {
            // The extra may hold POMessageMedia JSON. If it is empty, does not parse or parses to
            // null, the preview falls back to the works label. The catch keeps malformed JSON from
            // breaking the bind.
            String extra = ((RichContentMessage) content).getExtra();
            if (!TextUtils.isEmpty(extra)) {
                try {
                    POMessageMedia media = new Gson().fromJson(extra, POMessageMedia.class);
                    if (media != null) {
                        return media.isVideo() ? "[视频]" : "[图片]";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "[作品]";
        } else if (content instanceof ClientDiceMessage) {
            return "[掷出了一个骰子]";
        } else if (content instanceof ServerGiftMessage) {
            return "[礼物]";
        } else if (content instanceof ServerExtraSaveMessage) {
            return ((ServerExtraSaveMessage) content).isGift() ? "[发送了一个礼物]" : "[消息]";
        } else if (content instanceof PrivateExtraMessage) {
            // When several flags are set, gift wins over works, and works wins over card.
            PrivateExtraMessage extraMessage = (PrivateExtraMessage) content;
            if (extraMessage.isGift()) {
                return "[发送了一个礼物]";
            } else if (extraMessage.isWorks()) {
                return "[作品]";
            } else if (extraMessage.isCard()) {
                return "[名片]";
            }
            return "[消息]";
        } else if (content instanceof RecallNotificationMessage) {
            return "[撤回了一条消息]";
        } else if (content != null) {
            return "[消息]";
        }
        return "";
    }

    /**
     * The official account row; a tap opens the official news.
     */
    static class OfficialHolder extends RecyclerView.ViewHolder {
        Context mContext;
        HeadView mIvHead;
        TextView mTvName;
        TextView mTvContent;
        TextView mTvTime;
        TextView mTvUnread;

        OfficialHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mIvHead = (HeadView) itemView.findViewById(R.id.iv_head);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvUnread = (TextView) itemView.findViewById(R.id.tv_unread);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The official user id is read from POConfig at tap time, not when the holder
                    // is made.
                    mContext.startActivity(PrivateChatActivity.newIntent(mContext, POConfig.getInstance().getOfficial_user_id()));
                }
            });
        }

        void bind(int unread, String lastMessage, long time) {
            // The official row always uses the fixed system drawable at 45dp, never a profile
            // image.
            mIvHead.setHead(ImageLoader2.fromResource(R.drawable.list_message_system), CompatUtils.dpToPx(mContext, 45F));
            mTvName.setText(R.string.official);
            mTvContent.setText(lastMessage == null ? "" : lastMessage);
            // A time of 0 or less leaves the time empty.
            mTvTime.setText(time > 0 ? TimeFormatter.format(time) : "");
            showUnread(mTvUnread, unread);
        }
    }

    /**
     * A conversation row: avatar, remark or nickname, preview of the last message, its time and
     * the unread count. Pinned conversations get a tinted background. Used by the search list
     * too, which passes the keyword to highlight and the online state.
     */
    public static class ConversationHolder extends RecyclerView.ViewHolder {
        Context mContext;
        Set<String> mRequestedUsers;
        HeadView mIvHead;
        TextView mTvName;
        TextView mTvContent;
        TextView mTvTime;
        TextView mTvUnread;
        Conversation mConversation;

        public ConversationHolder(View itemView, Context context, Set<String> requestedUsers) {
            super(itemView);
            mContext = context;
            mRequestedUsers = requestedUsers;
            mIvHead = (HeadView) itemView.findViewById(R.id.iv_head);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvUnread = (TextView) itemView.findViewById(R.id.tv_unread);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mConversation is null until the first bind, and taps before that are
                    // ignored.
                    if (mConversation != null) {
                        mContext.startActivity(PrivateChatActivity.newIntent(mContext, mConversation.getTargetId()));
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves an unbound long press unhandled, so no event is
                    // posted.
                    if (mConversation == null) {
                        return false;
                    }
                    EventBus.getDefault().post(new EChatMessage(256, mConversation));
                    return true;
                }
            });
        }

        /**
         * keyword (may be null) is highlighted in the name; onlineState null shows no offline
         * mark.
         */
        public void bind(Conversation conversation, String keyword, POUserOnLineState onlineState) {
            // conversation must not be null, because getTargetId is called on it. It is stored for
            // the tap and long-press listeners.
            mConversation = conversation;
            String targetId = conversation.getTargetId();
            POLogin login = LoginCache.getLogin(targetId);
            String name = "";
            String profileImg = null;
            // For an uncached profile, Set.add is true only the first time a target id is seen, so
            // each adapter fetches a user once. The search adapter keeps its own set.
            if (login != null) {
                // A non-empty remark takes precedence over the nickname.
                name = TextUtils.isEmpty(login.getRemark()) ? login.getNickName() : login.getRemark();
                profileImg = login.getProfileImg();
            } else if (targetId != null && mRequestedUsers != null && mRequestedUsers.add(targetId)) {
                // Unknown user: the profile is fetched once; its EUserInfoChange reloads the list.
                LoginCache.fetchMemberInfo(targetId);
            }
            mIvHead.setHead(ImageLoader2.toUri(profileImg), CompatUtils.dpToPx(mContext, 45F));
            mIvHead.setVipVisible(login != null && login.isVip());
            mIvHead.setAuthedVisible(login != null && login.isAuth());
            // A null onlineState never shows the offline mark.
            mIvHead.setOfflineVisible(onlineState != null && !onlineState.isOnline(targetId));
            mTvName.setText(highlight(name == null ? "" : name, keyword));
            mTvContent.setText(describe(conversation.getLatestMessage()));
            long time = conversation.getSentTime();
            mTvTime.setText(time > 0 ? TimeFormatter.format(time) : "");
            showUnread(mTvUnread, conversation.getUnreadMessageCount());
            // Set on every bind because holders are recycled; otherwise a reused row would keep a
            // pinned background.
            itemView.setBackgroundColor(mContext.getResources().getColor(conversation.isTop() ? R.color.color_f4f4f4 : R.color.white));
        }

        private CharSequence highlight(String text, String keyword) {
            // Without a keyword or text, the name is returned unchanged.
            if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(text)) {
                return text;
            }
            // The keyword is trimmed and matched case-insensitively, and only its first match is
            // coloured. For example, "Alice" with " li" colours characters 1 to 3. A blank keyword
            // colours nothing.
            String key = keyword.trim();
            int start = TextUtils.isEmpty(key) ? -1 : text.toLowerCase().indexOf(key.toLowerCase());
            if (start < 0) {
                return text;
            }
            SpannableString span = new SpannableString(text);
            span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_47bafe)),
                    start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }
    }
}
