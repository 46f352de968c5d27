/*
 * Each call builds a new decoration with its own Paint. getItemOffsets always leaves the gap, even
 * for a transparent colour, and onDraw only fills it when there is something to paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes plain line dividers for vertical lists: create(color, height) leaves height pixels below
 * every row and paints them in color (0 is transparent, a bare gap).
 */
public class DividerFactory {

    public static RecyclerView.ItemDecoration create(final int color, final int height) {
        return new RecyclerView.ItemDecoration() {
            // The fill paint is set up once in the initializer below and reused on every draw.
            final Paint paint = new Paint();

            {
                paint.setColor(color);
                paint.setStyle(Paint.Style.FILL);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, height);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // With colour 0, or with no height, the gap stays empty and nothing is drawn.
                if (color == 0 || height <= 0) {
                    return;
                }
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    // Starts at the row's bottom edge, moved by its translationY; the last row is
                    // painted too.
                    int top = child.getBottom() + Math.round(child.getTranslationY());
                    c.drawRect(left, top, right, top + height, paint);
                }
            }
        };
    }
}
