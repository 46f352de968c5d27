/*
 * Binds POComment items into CommentItemView holders for a RecyclerView list, passing one shared
 * action listener and one display mode to every row.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import mobi.albemex.seeu.play.widget.CommentItemView;
import mobi.albemex.seeu.po.POComment;

public class CommentAdapter extends BaseAdapter2 {
    CommentItemView.OnCommentActionListener listener;
    /**
     * Display mode forwarded unchanged to each bindComment call.
     */
    private int mode;

    public CommentAdapter(CommentItemView.OnCommentActionListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new CommentItemView(parent.getContext(), parent, listener);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Casts the stored item to POComment; any other item type at this position throws
        // ClassCastException.
        POComment comment = (POComment) getItem(position);
        ((CommentItemView) viewHolder).bindComment(position, comment, mode);
    }
}
