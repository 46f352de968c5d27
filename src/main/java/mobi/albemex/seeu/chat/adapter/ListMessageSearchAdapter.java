package mobi.albemex.seeu.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.chat.widget.ListMessageEmptyView;
import mobi.albemex.seeu.po.POUserOnLineState;

/**
 * Conversations matching the search, with the keyword highlighted in the names, or an empty row
 * when nothing matches. Rows behave as in the message list (tap opens the chat).
 */
public class ListMessageSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A single empty row shows only when nothing matches; otherwise every row is a conversation.
     */
    static final int TYPE_CONVERSATION = 0;
    static final int TYPE_EMPTY = 1;

    Context mContext;
    List<Conversation> mConversations = new ArrayList<>();
    String mKeyword;
    POUserOnLineState mOnlineState;
    /**
     * This set is separate from the message list's set, so a user already requested there can be
     * requested once more here.
     */
    Set<String> mRequestedUsers = new HashSet<>();

    public ListMessageSearchAdapter(Context context) {
        mContext = context;
    }

    public void clearConversations() {
        mConversations.clear();
    }

    /**
     * The copy is taken before clearing, as in the message list. Nothing here notifies, so the
     * caller refreshes after setting conversations, keyword or online state.
     */
    public void setConversations(List<Conversation> conversations) {
        List<Conversation> copy = conversations == null ? new ArrayList<Conversation>() : new ArrayList<>(conversations);
        mConversations.clear();
        mConversations.addAll(copy);
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public void setOnlineState(POUserOnLineState onlineState) {
        mOnlineState = onlineState;
    }

    @Override
    public int getItemCount() {
        // For example, no matches give 1 row and 4 matches give 4 rows.
        return mConversations.isEmpty() ? 1 : mConversations.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mConversations.isEmpty() ? TYPE_EMPTY : TYPE_CONVERSATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_EMPTY) {
            return new ListMessageEmptyView(inflater.inflate(R.layout.item_message_list_empty, parent, false), mContext);
        }
        return new ListMessageAdapter.ConversationHolder(inflater.inflate(R.layout.item_message_list, parent, false), mContext, mRequestedUsers);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There are no fixed rows, so the position indexes the list directly. The empty row gets
        // type 1 on every bind.
        if (holder instanceof ListMessageAdapter.ConversationHolder) {
            ((ListMessageAdapter.ConversationHolder) holder).bind(mConversations.get(position), mKeyword, mOnlineState);
        } else if (holder instanceof ListMessageEmptyView) {
            ((ListMessageEmptyView) holder).setEmptyType(1);
        }
    }
}
