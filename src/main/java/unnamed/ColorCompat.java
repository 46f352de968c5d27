package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Reads a colour resource on every API level.
 */
public class ColorCompat {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
