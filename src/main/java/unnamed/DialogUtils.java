/*
 * Builds a dialog in the menu style that hosts the given view, places it by gravity, sizes it and
 * gives it the menu animation. The default width is the screen width, read from the default
 * display's metrics.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import mobi.albemex.seeu.R;

public class DialogUtils {
    public static Dialog createMenuDialog(Context context, View contentView,
                                          int gravity, int width, int height) {
        Dialog dialog = new Dialog(context, R.style.MenuDialogStyle);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = getScreenWidth(context);
        dialogWindow.setGravity(gravity);
        // A non-positive width means full screen width. For example, width 0 on a 1080-pixel-wide
        // screen gives lp.width 1080.
        if (width > 0) {
            lp.width = width;
        } else {
            lp.width = screenWidth;
        }
        // A non-positive height leaves the height the window already had.
        if (height > 0) {
            lp.height = height;
        }

        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.MenuDialogAnimation);
        return dialog;
    }

    private static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // With no display the metrics keep their default, so the width returned is 0.
        if (display != null) {
            display.getMetrics(metrics);
        }
        return metrics.widthPixels;
    }
}
