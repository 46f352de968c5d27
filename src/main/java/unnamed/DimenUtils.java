package unnamed;

import android.content.Context;

/**
 * Another name for the dp to px conversion in CompatUtils.
 */
public class DimenUtils {
    public static int dp2px(Context context, float dp) {
        // Delegates unchanged, so results always equal CompatUtils.dpToPx.
        return CompatUtils.dpToPx(context, dp);
    }
}
