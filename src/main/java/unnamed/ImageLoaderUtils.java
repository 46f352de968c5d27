package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows an image address in a Fresco view; an empty address clears the view.
 */
public class ImageLoaderUtils {

    public static void load(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        // null and "" clear the view. There is no trimming and no handling of bare paths, unlike
        // ImageLoader2.toUri.
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
        } else {
            view.setImageURI(Uri.parse(url));
        }
    }
}
