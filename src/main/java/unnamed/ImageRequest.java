package unnamed;

/**
 * A Fresco image request made by ImageRequestBuilder.
 */
public class ImageRequest extends com.facebook.imagepipeline.request.ImageRequest {

    /**
     * Package-private; instances come from ImageRequestBuilder.
     */
    ImageRequest(com.facebook.imagepipeline.request.ImageRequestBuilder builder) {
        super(builder);
    }
}
