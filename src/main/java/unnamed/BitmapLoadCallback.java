package unnamed;

import android.graphics.Bitmap;

/**
 * Receives a copy of the bitmap once ImageLoader2.loadImageWithCallback has shown it. The default
 * does nothing, so callers override only what they need.
 */
public class BitmapLoadCallback {

    /**
     * Does nothing by default; a subclass overrides it to use the bitmap.
     */
    public void onBitmapLoaded(Bitmap bitmap) {
    }
}
