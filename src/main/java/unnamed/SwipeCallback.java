/*
 * ItemTouchHelper callback that lets rows be dragged in any direction after a long press, with
 * swiping turned off. It forwards each move to a SwipeActionListener. It also tells holders
 * implementing ItemStateListener when a selection starts and when it is cleared.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

public class SwipeCallback extends ItemTouchHelper.Callback {

    /**
     * Must be non-null before a drag, because onMove calls it without a check.
     */
    private SwipeActionListener listener;


    public interface SwipeActionListener {
        void onItemMove(int fromPosition, int toPosition);
        void onItemClick(int position, View itemView);
    }

    public interface ItemStateListener {
        void onItemSelected();
        void onItemCleared();
    }


    public SwipeCallback(SwipeActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag flags 15 (all four directions), no swipe flags
        return makeMovementFlags(15, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        source.getAdapterPosition();
        target.getAdapterPosition();
        // Returning true tells ItemTouchHelper the move was accepted; the data is reordered only
        // if the listener does it.
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // 0 is the idle state
        if (actionState != 0) {
            if (viewHolder instanceof ItemStateListener) {
                ((ItemStateListener) viewHolder).onItemSelected();
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // This cast is guarded, so a holder that is not an ItemStateListener
        // yields null here.
        ItemStateListener swipeListener = viewHolder instanceof ItemStateListener ? (ItemStateListener)viewHolder : null;

        // Holders such as PhotoViewHolder call notifyDataSetChanged in onItemCleared, which
        // RecyclerView rejects with IllegalStateException during layout, so the call is skipped
        // then.
        if (!recyclerView.isComputingLayout()) {
            if (viewHolder instanceof ItemStateListener) {
                swipeListener.onItemCleared();
            }
        }
    }
}
