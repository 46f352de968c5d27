package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.R;
import mobi.albemex.seeu.po.POFriend;
import mobi.albemex.seeu.recorder.widget.ItemFriendView;
import mobi.albemex.seeu.recorder.widget.RecorderEditFriendPopwindow;

/**
 * The friend rows of the editor's mention picker; each row shows whether the friend is selected,
 * and its select button reports a toggle.
 */
public class FriendSelectAdapter extends RecyclerView.Adapter<ItemFriendView> {

    private final Context context;
    private final RecorderEditFriendPopwindow.OnFriendToggleListener listener;
    private final List<POFriend> friends = new ArrayList<>();
    /**
     * Not final: setFriends replaces it with the caller's list, which is shared rather than
     * copied.
     */
    private List<POFriend> selected = new ArrayList<>();

    public FriendSelectAdapter(Context context, RecorderEditFriendPopwindow.OnFriendToggleListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the rows; the selection list is kept by reference, so toggles made on it show on the
     * next notifyDataSetChanged.
     */
    public void setFriends(List<POFriend> list, List<POFriend> selectedFriends) {
        // Rows are copied into this adapter's own list, so later changes to the caller's list do
        // not show.
        friends.clear();
        if (list != null) {
            friends.addAll(list);
        }
        // A null selection becomes a fresh empty list, so no row is selected and contains never
        // runs on null.
        selected = selectedFriends != null ? selectedFriends : new ArrayList<POFriend>();
    }

    @Override
    public ItemFriendView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemFriendView(context, LayoutInflater.from(context).inflate(R.layout.item_record_edit_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemFriendView holder, int position) {
        POFriend friend = friends.get(position);
        holder.setFriend(friend);
        holder.setListener(listener);
        // contains relies on POFriend.equals. Without an override, a friend matches only the very
        // same object.
        holder.setSelectedState(selected.contains(friend));
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }
}
