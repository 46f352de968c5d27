/*
 * Draws a seek bar track: a faint white bar with the edited ranges painted over it.
 * setEditProgresses replaces the ranges and redraws. draw turns each range's start and end ratios
 * into x positions, and colorOf picks each range's colour. The drawable alpha from setAlpha scales
 * the track and is applied to every range.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.po.model.EditProgress;

/**
 * Seek bar track of the magic editors: a grey track with every edited range drawn over it in its
 * magic's colour (or, when the magic has no colour, in the palette colour of its index).
 */
public class ProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors;
    private final List<EditProgress> progresses = new ArrayList<>();
    private int alpha = 255;

    public ProgressDrawable(int[] colors) {
        // A null palette becomes empty, so colorOf falls back to white rather than failing.
        this.colors = colors == null ? new int[0] : colors;
    }

    /**
     * The ranges are copied into this drawable's own list, so later changes to the caller's list
     * are not drawn until this is called again.
     */
    public void setEditProgresses(List<EditProgress> editProgresses) {
        progresses.clear();
        if (editProgresses != null) {
            progresses.addAll(editProgresses);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The bar is a third of the bounds height, at least 1 px, and centred vertically. For
        // example, bounds 30 px high give a 10 px bar starting 5 px above the centre.
        int height = Math.max(1, bounds.height() / 3);
        int top = bounds.centerY() - height / 2;
        paint.setAlpha(alpha);
        // The track is white at 0x66/255 opacity scaled by the drawable alpha. At alpha 255 that
        // is 102; at alpha 128 it is 51.
        paint.setColor(Color.argb(alpha * 0x66 / 255, 255, 255, 255));
        canvas.drawRect(bounds.left, top, bounds.right, top + height, paint);
        for (int i = 0; i < progresses.size(); i++) {
            EditProgress progress = progresses.get(i);
            float start = clamp(progress.getStartRatio());
            float end = clamp(progress.getEndRatio());
            // Ranges that are empty or reversed after clamping are skipped.
            if (end <= start) {
                continue;
            }
            paint.setColor(colorOf(progress, i));
            // Set after the colour so the drawable alpha replaces any alpha carried by the range's
            // parsed colour.
            paint.setAlpha(alpha);
            canvas.drawRect(bounds.left + bounds.width() * start, top,
                    bounds.left + bounds.width() * end, top + height, paint);
        }
    }

    private int colorOf(EditProgress progress, int index) {
        // A range's own colour is read only when its data is present.
        String color = progress.getData() == null ? null : progress.getColor();
        if (!TextUtils.isEmpty(color)) {
            try {
                // Colours may be given with or without a leading "#". A string that still fails to
                // parse falls through to the palette.
                return Color.parseColor(color.startsWith("#") ? color : "#" + color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // The palette repeats by index. With 3 colours, range 5 gets colors[2].
        return colors.length > 0 ? colors[index % colors.length] : Color.WHITE;
    }

    private static float clamp(float ratio) {
        // NaN and negative ratios become 0, and ratios above 1 become 1, so a range never leaves
        // the bounds.
        if (Float.isNaN(ratio) || ratio < 0f) {
            return 0f;
        }
        return Math.min(ratio, 1f);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
