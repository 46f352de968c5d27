/*
 * Binds POComment items into CommentDialogItemView holders, giving each row the same listener,
 * mode and POMessage. Rows are inflated with the Context passed to the constructor rather than the
 * parent's.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import mobi.albemex.seeu.play.widget.CommentDialogItemView;
import mobi.albemex.seeu.po.POComment;
import mobi.albemex.seeu.po.POMessage;

public class CommentDialogAdapter extends BaseAdapter2 {

    CommentDialogItemView.CommentActionListener listener;
    /**
     * The same POMessage is handed to every row when it is bound.
     */
    POMessage message;
    private Context context;
    private int mode;

    public CommentDialogAdapter(Context context,CommentDialogItemView.CommentActionListener listener, int mode,POMessage message) {
        this.listener = listener;
        this.mode = mode;
        this.message = message;
        this.context = context;
    }

    @Override
    public POComment getItem(int position) {
        // Narrows the inherited getItem to POComment so binding needs no cast; an item of another
        // type throws here.
        return (POComment) super.getItem(position);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new CommentDialogItemView(context, parent, listener);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        POComment comment = getItem(position);
        ((CommentDialogItemView) viewHolder).bindComment(position, comment, mode, message);
    }
}
