package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * How far a vertical list has scrolled, in px. With hasHeader, position 0 is a header of
 * headerHeight px and the rows after it are counted from its bottom; rows are assumed to be as
 * tall as the first visible one.
 */
public class ScrollUtils {

    public static int getScrollY(RecyclerView recyclerView, boolean hasHeader, int headerHeight) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            // Other layout managers fall back to the RecyclerView's own offset estimate.
            return recyclerView.computeVerticalScrollOffset();
        }
        int position = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        View first = manager.findViewByPosition(position);
        // No visible row, as in an empty list, reads as 0.
        if (position == RecyclerView.NO_POSITION || first == null) {
            return 0;
        }
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int offset = -first.getTop();
        if (!hasHeader) {
            // Rows above are counted per grid line; e.g. position 7, 2 spans, 100 px rows, top at
            // -30 gives 3 * 100 + 30 = 330.
            return position / spanCount * first.getHeight() + offset;
        }
        if (position == 0) {
            return offset;
        }
        // position - 1 skips the header; e.g. header 200, position 5, 1 span, 80 px rows, top -10
        // gives 200 + 320 + 10 = 530.
        return headerHeight + (position - 1) / spanCount * first.getHeight() + offset;
    }
}
