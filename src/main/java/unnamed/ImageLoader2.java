package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

import tv.privonex.base.ui.BaseApplication;

/**
 * The app's image helper, on top of Fresco. It turns the strings the server and the disk give
 * (http addresses, file paths, drawable ids) into Uris, shows them in SimpleDraweeViews, and
 * fetches decoded bitmaps for code that needs one. ImageLoader and ImageLoader3 hand their calls
 * to this class.
 */
public class ImageLoader2 {

    /**
     * Callbacks of load(Context, Uri, ImageRequest, ImageLoadListener), all on the main thread.
     */
    public interface ImageLoadListener {
        /**
         * Called before the fetch is followed; returning true hands the data source over to the
         * listener and nothing else is called.
         */
        boolean interceptLoad(Context context, Uri uri, DataSource<CloseableReference<CloseableImage>> dataSource);

        /**
         * The image is decoded. Returning true means the listener used the result itself;
         * otherwise onLoadComplete follows with a bitmap.
         */
        boolean onLoadSuccess(Context context, Uri uri, DataSource<CloseableReference<CloseableImage>> dataSource);

        /**
         * A copy of the decoded bitmap, owned by the listener (null if the image is not a
         * bitmap, e.g. an animation).
         */
        void onLoadComplete(Context context, Uri uri, Bitmap bitmap);

        void onLoadFailed(Context context, Uri uri, Throwable throwable);
    }

    /**
     * Sets up Fresco with the application context on first use. Every entry point that touches
     * Fresco calls this first, because the pipeline and the controller builders need Fresco
     * initialised.
     */
    static ImagePipeline pipeline() {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(BaseApplication.getInstance());
        }
        return Fresco.getImagePipeline();
    }

    // ---- Uris ----

    /**
     * Any image address to a Uri: null for null or empty, a file Uri for an absolute path, and the
     * parsed string for anything with a scheme (http, https, file, content, res ...).
     */
    public static Uri toUri(String url) {
        // A string of only whitespace counts as empty, like null.
        if (url == null || url.trim().length() == 0) {
            return null;
        }
        String s = url.trim();
        if (s.startsWith("/")) {
            return Uri.fromFile(new File(s));
        }
        return Uri.parse(s);
    }

    /**
     * A local path (or a string that is already a file Uri) to a file Uri; null for null or
     * empty.
     */
    public static Uri fromFile(String path) {
        if (path == null || path.trim().length() == 0) {
            return null;
        }
        String s = path.trim();
        // A string already starting with "file:" is parsed as it is. Wrapping it in a File would
        // put "file:" inside the path.
        if (s.startsWith(UriUtil.LOCAL_FILE_SCHEME + ":")) {
            return Uri.parse(s);
        }
        return Uri.fromFile(new File(s));
    }

    /**
     * A drawable of this app, as Fresco's res:/// Uri.
     */
    public static Uri fromResource(int resId) {
        return UriUtil.getUriForResourceId(resId);
    }

    // ---- requests ----

    /**
     * A request for the image decoded at about width x height (no resizing when either is 0 or
     * less).
     */
    public static ImageRequest getThumbnail(Uri uri, int width, int height) {
        if (uri == null) {
            return null;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resizing happens only when both sides are positive. loadImage(view, uri, size) passes
        // size for both.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        return builder.build();
    }

    public static ImageRequest toRequest(Uri uri) {
        return getThumbnail(uri, 0, 0);
    }

    // ---- showing in a SimpleDraweeView ----

    /**
     * Shows uri in the view, decoded at about width x height, animations playing. A null uri
     * clears the view to its placeholder. The old controller is reused when possible.
     */
    static void show(SimpleDraweeView view, Uri uri, int width, int height, boolean autoPlay,
                     ControllerListener<? super ImageInfo> listener) {
        if (view == null) {
            return;
        }
        // Makes sure Fresco is initialised before newDraweeControllerBuilder is called.
        pipeline();
        if (uri == null) {
            // A controller with no request drops the old image; the listener is still attached.
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setControllerListener(listener)
                    .build());
            return;
        }
        // Passing the old controller lets Fresco reuse it instead of building a new one on each
        // call, as in recycled list rows.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(getThumbnail(uri, width, height))
                .setOldController(view.getController())
                .setAutoPlayAnimations(autoPlay)
                .setControllerListener(listener)
                .build());
    }

    public static void loadImage(SimpleDraweeView view, Uri uri) {
        show(view, uri, 0, 0, true, null);
    }

    public static void loadImage(SimpleDraweeView view, Uri uri, int size) {
        show(view, uri, size, size, true, null);
    }

    public static void loadImage(SimpleDraweeView view, Uri uri, int width, int height) {
        show(view, uri, width, height, true, null);
    }

    public static void load(SimpleDraweeView view, String url) {
        loadImage(view, toUri(url));
    }

    public static void load(SimpleDraweeView view, String url, int width, int height) {
        loadImage(view, toUri(url), width, height);
    }

    /**
     * autoPlay starts animated images (gif, webp) as soon as they are shown.
     */
    public static void displayImage(SimpleDraweeView view, String url, boolean autoPlay) {
        show(view, toUri(url), 0, 0, autoPlay, null);
    }

    /**
     * Shows the image and hands a copy of its bitmap to the callback once it is on screen.
     */
    public static void loadImageWithCallback(SimpleDraweeView view, Uri uri, int width, int height,
                                             final BitmapLoadCallback callback) {
        show(view, uri, width, height, true, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // Only static bitmaps reach the callback; animated images do not. The pipeline
                // owns the underlying bitmap, so the callback gets its own copy.
                if (callback != null && imageInfo instanceof CloseableBitmap) {
                    callback.onBitmapLoaded(copyOf(((CloseableBitmap) imageInfo).getUnderlyingBitmap()));
                }
            }
        });
    }

    // ---- decoded bitmaps ----

    static Bitmap copyOf(Bitmap bitmap) {
        // A recycled bitmap cannot be copied, so it yields null.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // getConfig can be null; ARGB_8888 is used then. The copy is immutable.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return bitmap.copy(config, false);
    }

    /**
     * Fetches request (the image at uri) decoded, and reports to listener on the main thread.
     */
    public void load(final Context context, final Uri uri, ImageRequest request, final ImageLoadListener listener) {
        // With no request given, one is built from uri with no resizing.
        if (request == null) {
            request = toRequest(uri);
        }
        // When there is no request and no uri, the failure is reported at once on the calling
        // thread, not through the main-thread executor.
        if (request == null) {
            if (listener != null) {
                listener.onLoadFailed(context, uri, new IllegalArgumentException("no image uri"));
            }
            return;
        }
        DataSource<CloseableReference<CloseableImage>> dataSource = pipeline().fetchDecodedImage(request, context);
        // Without a listener the fetch still runs, and the subscriber ignores its outcome.
        if (listener == null) {
            dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> source) {
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                }
            }, UiThreadImmediateExecutorService.getInstance());
            return;
        }
        // Once the listener takes the data source, this method does not subscribe to it.
        if (listener.interceptLoad(context, uri, dataSource)) {
            return;
        }
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> source) {
                // onNewResult also fires for intermediate results; only the final one is reported.
                if (!source.isFinished()) {
                    return;
                }
                // If onLoadSuccess returns true, this method neither reads nor closes the result.
                if (listener.onLoadSuccess(context, uri, source)) {
                    return;
                }
                // The bitmap is copied before the reference is closed, so the listener's copy
                // outlives it. The finally block closes the reference even when onLoadComplete
                // throws.
                CloseableReference<CloseableImage> ref = source.getResult();
                try {
                    Bitmap bitmap = null;
                    if (ref != null && ref.get() instanceof CloseableBitmap) {
                        bitmap = copyOf(((CloseableBitmap) ref.get()).getUnderlyingBitmap());
                    }
                    listener.onLoadComplete(context, uri, bitmap);
                } finally {
                    CloseableReference.closeSafely(ref);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                listener.onLoadFailed(context, uri, source.getFailureCause());
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
