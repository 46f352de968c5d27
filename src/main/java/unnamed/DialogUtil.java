package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * The players' name for DialogHelper's loading dialog.
 */
public class DialogUtil {

    /** A loading dialog with the given text (not shown yet); see DialogHelper.createLoadingDialog. */
    public static Dialog createLoadingDialog(Context context, String message) {
        // The dialog is not shown yet; the caller shows it.
        return DialogHelper.createLoadingDialog(context, message);
    }
}
