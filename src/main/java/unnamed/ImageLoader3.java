package unnamed;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Fresco's controller builder and prefetching, for code that builds its own controllers.
 */
public class ImageLoader3 {

    private static ImageLoader3 instance;

    /**
     * Created lazily. synchronized makes concurrent first calls share one instance.
     */
    public static synchronized ImageLoader3 getInstance() {
        if (instance == null) {
            instance = new ImageLoader3();
        }
        return instance;
    }

    public static PipelineDraweeControllerBuilder newControllerBuilder() {
        // Makes sure Fresco is initialised before a builder is made.
        ImageLoader2.pipeline();
        return Fresco.newDraweeControllerBuilder();
    }

    /**
     * Downloads the image into the disk cache ahead of use.
     */
    public void prefetch(ImageRequest request, Object callerContext) {
        // A null request is ignored.
        if (request != null) {
            ImageLoader2.pipeline().prefetchToDiskCache(request, callerContext);
        }
    }
}
