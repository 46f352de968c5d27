/*
 * Each colour's heart is built on first request and then cached, so asking for the same index
 * again returns the same drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import mobi.albemex.seeu.R;

/**
 * The hearts of the floating like animation: the like heart in seven colours, index 0 to 6.
 */
public class HeartDrawableProvider {

    private static final int[] COLORS = {
            Color.parseColor("#FE2971"), Color.parseColor("#FF7E3E"), Color.parseColor("#FFC600"),
            Color.parseColor("#4CD964"), Color.parseColor("#2CC3FF"), Color.parseColor("#8A6BFF"),
            Color.parseColor("#FF5CCB")
    };

    private final Drawable[] drawables = new Drawable[COLORS.length];
    private final Context context;

    public HeartDrawableProvider(Context context) {
        this.context = context;
    }

    public Drawable getDrawable(int index) {
        // Out-of-range indices wrap around: 9 gives 2, and -3 gives 3.
        int i = Math.abs(index) % COLORS.length;
        if (drawables[i] == null) {
            // mutate keeps this tint off the drawable state shared by other users of the same
            // resource.
            Drawable heart = ContextCompat.getDrawable(context, R.drawable.dynamic_like).mutate();
            heart.setColorFilter(COLORS[i], PorterDuff.Mode.SRC_IN);
            drawables[i] = heart;
        }
        return drawables[i];
    }
}
