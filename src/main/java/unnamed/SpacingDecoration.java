package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a list or grid: spacing between neighbouring cells and edge on the
 * outer sides (left, right and above the first row). In a grid the cells keep equal widths. The
 * header, footer and empty rows of a BaseAdapter2, and full-width cells, get no gaps.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int edge;
    private final int spanCount;

    protected SpacingDecoration(int spacing, int edge, int spanCount) {
        this.spacing = spacing;
        this.edge = edge;
        this.spanCount = spanCount < 1 ? 1 : spanCount;
    }

    public static SpacingDecoration create(int spacing, int edge, int spanCount) {
        return new SpacingDecoration(spacing, edge, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cleared first, so every early return below leaves the cell with no gap.
        outRect.set(0, 0, 0, 0);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // Header, footer and empty rows of a BaseAdapter2 get no gaps. A missing holder is skipped
        // the same way.
        if (holder == null || parent.getAdapter() instanceof BaseAdapter2 && BaseAdapter2.isFixedViewType(holder.getItemViewType())) {
            return;
        }
        int columns = spanCount;
        int column = 0;
        int row = holder.getLayoutPosition();
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            columns = grid.getSpanCount();
            // A cell that spans the whole row gets no gaps at all.
            if (params.getSpanSize() >= columns) {
                return;
            }
            column = params.getSpanIndex();
            // row is the row number, not the adapter position, so every cell of the first row gets
            // the top edge.
            row = grid.getSpanSizeLookup().getSpanGroupIndex(holder.getLayoutPosition(), columns);
        } else {
            // Layouts other than a grid are treated as a single column.
            columns = 1;
        }
        // The row's gaps (two edges and columns - 1 spacings) are shared out so that each cell
        // takes about total / columns of them: neighbouring gaps add up to spacing exactly, and the
        // outer gaps to edge.
        int total = 2 * edge + (columns - 1) * spacing;
        // Example: edge 10, spacing 20, 3 columns gives total 60 and 20 per cell. Every cell gets
        // left 10 and right 10, so the outer gaps are 10 and neighbours meet at 20. The integer
        // division can shift a gap by 1 px.
        outRect.left = edge + column * spacing - column * total / columns;
        outRect.right = (column + 1) * total / columns - edge - column * spacing;
        outRect.top = row == 0 ? edge : 0;
        // Every cell, the last row included, gets spacing below it.
        outRect.bottom = spacing;
    }
}
