package unnamed;

import android.net.Uri;

/**
 * Builds an ImageRequest for a source URI on top of Fresco's builder.
 */
public class ImageRequestBuilder {

    private final com.facebook.imagepipeline.request.ImageRequestBuilder builder;

    private ImageRequestBuilder(Uri source) {
        builder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(source);
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri source) {
        return new ImageRequestBuilder(source);
    }

    public ImageRequest build() {
        builder.build();
        // Returns this package's subtype, which can be passed wherever Fresco's ImageRequest is
        // expected.
        return new ImageRequest(builder);
    }
}
