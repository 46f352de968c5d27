/*
 * Adapts a list of ImageItem to a GridView of square cells. Each cell is a Fresco thumbnail under
 * a half-transparent black shade and a tick icon, both shown only while the item is selected.
 * getView sizes every cell from cellSize, reuses cells through the Holder kept in the view tag,
 * and starts a new image request only when the cell's path changes. Selection is read from the
 * items on each bind, so changing selected and calling notifyDataSetChanged redraws the ticks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.List;

/**
 * Grid of square thumbnails of local pictures, each dimmed and ticked while selected. The video
 * flag needs no handling of its own: Fresco draws a local video's first frame the same way.
 */
public class ImageAdapter extends BaseAdapter {

    private final Context context;
    private final List<ImageItem> items;

    public ImageAdapter(Context context, List<ImageItem> items, boolean video) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public ImageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's media row id, not its position.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The size is computed on every bind, since the grid's width may still be unknown on the
        // first pass.
        int size = cellSize(parent);
        if (convertView == null) {
            FrameLayout cell = new FrameLayout(context);
            holder = new Holder();
            holder.thumb = new SimpleDraweeView(context);
            cell.addView(holder.thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.shade = new View(context);
            holder.shade.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
            cell.addView(holder.shade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.check = new ImageView(context);
            holder.check.setImageResource(android.R.drawable.checkbox_on_background);
            cell.addView(holder.check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Set only when the size changes: new params ask for another layout pass, which binds the cells again.
        if (convertView.getLayoutParams() == null || convertView.getLayoutParams().height != size) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }

        ImageItem item = items.get(position);
        // Holder.path remembers what the thumbnail shows. Rebinding the same picture, as happens
        // when only the selection changes, keeps the loaded image instead of requesting it again.
        if (holder.path == null || !holder.path.equals(item.path)) {
            holder.path = item.path;
            // The resize options decode the file at about cell size rather than at full
            // resolution.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(item.path)))
                    .setResizeOptions(new ResizeOptions(size, size))
                    .build();
            // Passing the old controller lets Fresco reuse it for the new request.
            holder.thumb.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(holder.thumb.getController())
                    .setImageRequest(request)
                    .build());
        }
        holder.shade.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private int cellSize(ViewGroup parent) {
        int columns = 3;
        // Three columns are used unless the grid reports a positive count, which it may not do
        // before its first layout.
        if (parent instanceof GridView && ((GridView) parent).getNumColumns() > 0) {
            columns = ((GridView) parent).getNumColumns();
        }
        int width = parent.getWidth();
        // Before layout the width is 0, so the screen width is used instead; e.g. 1080 px over 3
        // columns gives 360 px cells. The floor of 1 keeps the size positive.
        if (width <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        return Math.max(1, width / columns);
    }

    /**
     * Holds the per-cell views, kept in the cell's tag; path is the file last requested for thumb.
     */
    static class Holder {
        SimpleDraweeView thumb;
        View shade;
        ImageView check;
        String path;
    }
}
