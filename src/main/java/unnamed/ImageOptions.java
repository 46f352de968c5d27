package unnamed;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

/**
 * How ImageLoader.displayImage shows an image in a plain ImageView: placeholder drawables for
 * loading, an empty address and a failure (0 = none), whether Fresco may cache it in memory and
 * on disk, and an optional displayer that draws the bitmap (e.g. with rounded corners).
 */
public class ImageOptions {

    /**
     * Draws a loaded bitmap into its view.
     */
    public interface Displayer {
        void display(Bitmap bitmap, ImageView view);
    }

    /**
     * Shows the bitmap with its corners rounded by a radius in pixels.
     */
    public static class RoundedDisplayer implements Displayer {
        private final int cornerRadius;

        public RoundedDisplayer(int cornerRadius) {
            this.cornerRadius = cornerRadius;
        }

        @Override
        public void display(Bitmap bitmap, ImageView view) {
            // The view's resources give the drawable the screen density.
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
            drawable.setCornerRadius(cornerRadius);
            // Anti-aliasing smooths the rounded edges.
            drawable.setAntiAlias(true);
            view.setImageDrawable(drawable);
        }
    }

    /**
     * 0 means no drawable; show* then leaves the view's current image in place.
     */
    private int loadingRes;
    private int emptyRes;
    private int failRes;
    /**
     * Both caching flags stay false unless the builder sets them.
     */
    private boolean cacheInMemory;
    private boolean cacheOnDisk;
    private Displayer displayer;

    boolean isCacheInMemory() {
        return cacheInMemory;
    }

    boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    void showLoading(ImageView view) {
        if (loadingRes != 0) {
            view.setImageResource(loadingRes);
        }
    }

    void showEmpty(ImageView view) {
        if (emptyRes != 0) {
            view.setImageResource(emptyRes);
        }
    }

    void showFailed(ImageView view) {
        if (failRes != 0) {
            view.setImageResource(failRes);
        }
    }

    /**
     * With no displayer, the bitmap is set on the view as it is.
     */
    void display(Bitmap bitmap, ImageView view) {
        if (displayer != null) {
            displayer.display(bitmap, view);
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * Every setter writes into one ImageOptions, and build returns that same object. Setter calls
     * made after build change options already handed out.
     */
    public static class ImageOptionsBuilder {
        private final ImageOptions options = new ImageOptions();

        public ImageOptionsBuilder showImageOnLoading(int resId) {
            options.loadingRes = resId;
            return this;
        }

        public ImageOptionsBuilder showImageForEmptyUri(int resId) {
            options.emptyRes = resId;
            return this;
        }

        public ImageOptionsBuilder showImageOnFail(int resId) {
            options.failRes = resId;
            return this;
        }

        public ImageOptionsBuilder cacheInMemory(boolean cache) {
            options.cacheInMemory = cache;
            return this;
        }

        public ImageOptionsBuilder cacheOnDisk(boolean cache) {
            options.cacheOnDisk = cache;
            return this;
        }

        public ImageOptionsBuilder displayer(Displayer displayer) {
            options.displayer = displayer;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
