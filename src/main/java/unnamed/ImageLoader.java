/*
 * Offers static shortcuts that load into SimpleDraweeViews through ImageLoader2, plus an instance
 * API for decoded bitmaps and plain ImageViews. loadBitmap and displayImage each build a fresh
 * ImageLoader2 and adapt its listener to their own callbacks. displayImage records in pending the
 * url each view last asked for, and its callbacks check isStillWanted, so only a view's latest
 * request changes what it shows. The shared instance from instance() is created lazily under the
 * class lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Another face of ImageLoader2 (same Uris and Fresco loading), plus loading into plain
 * ImageViews: the image is decoded by Fresco's pipeline and set as a bitmap once it arrives.
 */
public class ImageLoader {

    /**
     * Callbacks of loadBitmap, on the main thread.
     */
    public interface ImageLoadListener {
        /**
         * A copy of the decoded bitmap, owned by the listener.
         */
        void onLoaded(Context context, Uri uri, Bitmap bitmap);

        void onFailed(Context context, Uri uri, Throwable throwable);

        /**
         * The decoded result; returning true means the listener used it and onLoaded is skipped.
         */
        boolean onDataSource(Context context, Uri uri, DataSource<CloseableReference<CloseableImage>> dataSource);
    }

    private static ImageLoader instance;

    /**
     * The url each ImageView waits for; views are held weakly.
     */
    private final Map<ImageView, String> pending = new WeakHashMap<>();

    public static synchronized ImageLoader instance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    // ---- Uris ----

    public static Uri toUri(String url) {
        return ImageLoader2.toUri(url);
    }

    // ---- SimpleDraweeView ----

    public static void load(SimpleDraweeView view, String url) {
        ImageLoader2.loadImage(view, ImageLoader2.toUri(url));
    }

    public static void load(SimpleDraweeView view, Uri uri, int size) {
        ImageLoader2.loadImage(view, uri, size);
    }

    public static void load(SimpleDraweeView view, Uri uri, int width, int height) {
        ImageLoader2.loadImage(view, uri, width, height);
    }

    public static void loadImage(SimpleDraweeView view, String url, int width, int height) {
        ImageLoader2.loadImage(view, ImageLoader2.toUri(url), width, height);
    }

    /**
     * Shows the image with its corners rounded by cornerRadius pixels.
     */
    public static void display(SimpleDraweeView view, Uri uri, int cornerRadius) {
        if (view == null) {
            return;
        }
        // Existing rounding params are reused, so other settings already on the view survive and
        // only the radius of all four corners changes; the change stays on the view for later
        // loads.
        RoundingParams rounding = view.getHierarchy().getRoundingParams();
        if (rounding == null) {
            rounding = new RoundingParams();
        }
        rounding.setCornersRadius(cornerRadius);
        view.getHierarchy().setRoundingParams(rounding);
        ImageLoader2.loadImage(view, uri);
    }

    public static void displayImage(SimpleDraweeView view, Uri uri) {
        ImageLoader2.loadImage(view, uri);
    }

    /**
     * Shows a whole photo, fitted inside the view as in an album.
     */
    public static void showAsAlbum(SimpleDraweeView view, Uri uri) {
        if (view == null) {
            return;
        }
        // The scale type is set on the view's hierarchy, so it also applies to later images in
        // this view.
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        ImageLoader2.loadImage(view, uri);
    }

    // ---- decoded bitmaps and plain ImageViews ----

    public void loadBitmap(Context context, Uri uri, final ImageLoadListener listener) {
        // Each call uses a new ImageLoader2, and the listener's onDataSource answer is returned
        // from onLoadSuccess.
        new ImageLoader2().load(context, uri, ImageLoader2.toRequest(uri), new ImageLoader2.ImageLoadListener() {
            @Override
            public boolean interceptLoad(Context context, Uri uri, DataSource<CloseableReference<CloseableImage>> dataSource) {
                return false;
            }

            @Override
            public boolean onLoadSuccess(Context context, Uri uri, DataSource<CloseableReference<CloseableImage>> dataSource) {
                // With a null listener this answers false, and the other callbacks drop their
                // results.
                return listener != null && listener.onDataSource(context, uri, dataSource);
            }

            @Override
            public void onLoadComplete(Context context, Uri uri, Bitmap bitmap) {
                if (listener != null) {
                    listener.onLoaded(context, uri, bitmap);
                }
            }

            @Override
            public void onLoadFailed(Context context, Uri uri, Throwable throwable) {
                if (listener != null) {
                    listener.onFailed(context, uri, throwable);
                }
            }
        });
    }

    public void load(String url, ImageView view) {
        displayImage(url, view, null);
    }

    /**
     * Loads url into a plain ImageView with the options' placeholders, caching and displayer.
     * The view remembers the url it waits for, so a recycled view ignores an earlier answer.
     */
    public void displayImage(final String url, final ImageView view, final ImageOptions options) {
        if (view == null) {
            return;
        }
        // Null options fall back to the builder's defaults.
        final ImageOptions opts = options != null ? options : new ImageOptions.ImageOptionsBuilder().build();
        // WeakHashMap is not synchronized, so every read and write of pending locks it.
        synchronized (pending) {
            // The url is recorded before any early return, so a load still running for an earlier
            // url of this view is ignored even when the new url gives no Uri and the empty image
            // is shown.
            pending.put(view, url);
        }
        Uri uri = ImageLoader2.toUri(url);
        if (uri == null) {
            opts.showEmpty(view);
            return;
        }
        opts.showLoading(view);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Each cache the options turn off is disabled on the request.
        if (!opts.isCacheOnDisk()) {
            builder.disableDiskCache();
        }
        if (!opts.isCacheInMemory()) {
            builder.disableMemoryCache();
        }
        ImageRequest request = builder.build();
        new ImageLoader2().load(view.getContext(), uri, request, new ImageLoader2.ImageLoadListener() {
            @Override
            public boolean interceptLoad(Context context, Uri uri, DataSource<CloseableReference<CloseableImage>> dataSource) {
                return false;
            }

            @Override
            public boolean onLoadSuccess(Context context, Uri uri, DataSource<CloseableReference<CloseableImage>> dataSource) {
                return false;
            }

            @Override
            public void onLoadComplete(Context context, Uri uri, Bitmap bitmap) {
                // A view rebound to another url since this request ignores the answer; a null
                // bitmap is shown as a failure.
                if (!isStillWanted(view, url)) {
                    return;
                }
                if (bitmap == null) {
                    opts.showFailed(view);
                } else {
                    opts.display(bitmap, view);
                }
            }

            @Override
            public void onLoadFailed(Context context, Uri uri, Throwable throwable) {
                if (isStillWanted(view, url)) {
                    opts.showFailed(view);
                }
            }
        });
    }

    private boolean isStillWanted(ImageView view, String url) {
        String wanted;
        synchronized (pending) {
            wanted = pending.get(view);
        }
        // A null url matches only a view still waiting for null. A view missing from the map gives
        // null, so a non-null url is then ignored; e.g. for a view that asked for a and then b,
        // the answer for a finds b and is dropped.
        return url == null ? wanted == null : url.equals(wanted);
    }
}
