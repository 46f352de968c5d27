package unnamed;

import android.content.Context;

/**
 * Another name for the dp to px conversion in CompatUtils.
 */
public class DimensionUtils {
    public static int dpToPx(Context context, float dp) {
        // Delegates unchanged; the result equals CompatUtils.dpToPx for the same input.
        return CompatUtils.dpToPx(context, dp);
    }
}
