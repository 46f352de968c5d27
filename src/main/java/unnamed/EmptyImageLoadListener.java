/*
 * A no-op base for ImageLoader2.ImageLoadListener, so subclasses override only the callbacks they
 * need. Failure and completion are ignored, and interceptLoad always returns false without using
 * the data source.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

public abstract class EmptyImageLoadListener implements ImageLoader2.ImageLoadListener {
    @Override
    public void onLoadFailed(Context context, Uri uri, Throwable throwable) {
    }

    @Override
    public void onLoadComplete(Context context, Uri uri, Bitmap bitmap) {
    }

    @Override
    public boolean interceptLoad(Context context, Uri uri, DataSource<CloseableReference<CloseableImage>> callback) {
        return false;
    }
}
