/*
 * Each row gets room in getItemOffsets and paint in onDraw only when hasDivider passes, so the
 * space and the drawing always match. The divider fills the gap under the row, between the list's
 * left and right padding.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable (its intrinsic height, the list's width) below each row of a vertical list
 * except the last. The header, footer and empty rows of a BaseAdapter2 get no divider.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerDecoration(Context context, int drawableRes) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * False when the drawable did not load, when the row has no valid position, and for the last
     * row: with 5 items, rows 0 to 3 get one and row 4 does not. In a BaseAdapter2, this row and
     * the next must both be ordinary rows.
     */
    private boolean hasDivider(View view, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (divider == null || holder == null || adapter == null) {
            return false;
        }
        int position = holder.getLayoutPosition();
        if (position < 0 || position >= adapter.getItemCount() - 1) {
            return false;
        }
        if (adapter instanceof BaseAdapter2) {
            return !BaseAdapter2.isFixedViewType(holder.getItemViewType())
                    && !BaseAdapter2.isFixedViewType(adapter.getItemViewType(position + 1));
        }
        return true;
    }

    /**
     * A drawable without a size (intrinsic height -1) draws as 1px.
     */
    private int height() {
        // Only reached after hasDivider has passed, so divider is not null here.
        return divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? height() : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts under the row's bottom margin and follows its translationY, so the divider
            // moves with a row that is animating.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + height());
            divider.draw(canvas);
        }
    }
}
