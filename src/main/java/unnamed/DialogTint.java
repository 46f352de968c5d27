package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a dialog's window draw behind a translucent status bar, as the screens do.
 */
public class DialogTint {

    /**
     * Before setContentView: asks for a translucent status bar on the dialog's window.
     */
    public static void init(Dialog dialog) {
        Window window = dialog.getWindow();
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on; older versions are left unchanged.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * After show: makes the status bar behind the dialog fully transparent.
     */
    public static void apply(Dialog dialog) {
        Window window = dialog.getWindow();
        // setStatusBarColor needs Lollipop. It only applies with translucent status cleared and
        // bar backgrounds drawn, hence this order.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
