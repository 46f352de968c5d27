package unnamed;

import android.content.Context;

/**
 * Upload helper of the profile editor, bound to the screen that made it.
 */
public class UploadHelper {

    private final Context context;

    public UploadHelper(Context context) {
        // The context is kept as given, not as the application context.
        this.context = context;
    }
}
