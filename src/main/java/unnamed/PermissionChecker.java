package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * The recording permission request of PermissionHelper (check, Callback) under the name the chat
 * keyboard uses, plus a single permission check for the voice button.
 */
public class PermissionChecker extends PermissionHelper {

    /**
     * PackageManager.PERMISSION_GRANTED when the app holds the permission.
     */
    public static int checkSelfPermission(Context context, String permission) {
        // Compare the result with PackageManager.PERMISSION_GRANTED; this only checks and never
        // shows a prompt.
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
