package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Another name for SpacingDecoration's factory.
 */
public final class ItemDecorations {

    /**
     * Static factory only.
     */
    private ItemDecorations() {
    }

    /**
     * Gaps of spacing between cells, none on the outer sides.
     */
    public static RecyclerView.ItemDecoration create(int spacing, int spanCount) {
        return SpacingDecoration.create(spacing, 0, spanCount);
    }
}
