package unnamed;

import android.graphics.Color;

/**
 * Colour helpers.
 */
public class ColorUtil {

    private ColorUtil() {
    }

    /**
     * The colour with its alpha replaced (0..255).
     */
    public static int withAlpha(int color, int alpha) {
        return Color.argb(Math.max(0, Math.min(255, alpha)), Color.red(color), Color.green(color), Color.blue(color));
    }
}
