package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * No-op base class, so subclasses only override the callbacks they need; it never intercepts a
 * load.
 */
public abstract class EmptyImageLoadListener implements ImageLoader2.ImageLoadListener {
    @Override
    public void onLoadFailed(Context context, Uri uri, Throwable throwable) {
    }

    @Override
    public void onLoadComplete(Context context, Uri uri, Bitmap bitmap) {
    }

    @Override
    public boolean interceptLoad(Context context, Uri uri, ResultCallback2<Response<ImageResult>> callback) {
        return false;
    }
}
