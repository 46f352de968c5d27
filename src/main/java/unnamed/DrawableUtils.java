package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Colour and drawable resources, read the same way on every API level.
 */
public class DrawableUtils {

    public static int getColor(Context context, int resId) {
        // ContextCompat picks the theme-aware call where the API level offers it.
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        // May return null for a resource that yields no drawable.
        return ContextCompat.getDrawable(context, resId);
    }
}
