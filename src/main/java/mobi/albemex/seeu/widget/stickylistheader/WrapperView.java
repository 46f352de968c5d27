package mobi.albemex.seeu.widget.stickylistheader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A list row made of an optional section header above the row's own view (item).
 */
public class WrapperView extends LinearLayout {

    protected View item;
    protected View header;

    public WrapperView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Shows item, with header above it when header is not null.
     */
    public void update(View item, View header) {
        // Passing the same two views again does nothing, so a rebound row keeps its children and
        // avoids a relayout.
        if (this.item != item || this.header != header) {
            removeAllViews();
            if (header != null) {
                // A view can have only one parent, and addView throws if it still has one, so each
                // view is first taken out of wherever it was.
                detach(header);
                addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (item != null) {
                detach(item);
                addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            this.item = item;
            this.header = header;
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
