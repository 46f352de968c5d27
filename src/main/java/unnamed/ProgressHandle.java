package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * The progress dialog of an activity (BaseFragmentActivity.getNewProgressDialog/getCurrentProgressDialog):
 * a loading dialog with a message that a presenter shows while a request runs and hides when the
 * result comes back. show/showProgress/showLoading and dismiss/hideProgress/hideLoading are the
 * names the callers use for the same two actions.
 */
public class ProgressHandle {

    private final Context context;
    private final Dialog dialog;

    public ProgressHandle(Context context, String message) {
        this.context = context;
        // Built once here and reused by every show and dismiss.
        this.dialog = DialogHelper.createLoadingDialog(context, message);
    }

    public void show() {
        // A result can arrive after the screen has closed; a window cannot be added then.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Repeated shows leave a single dialog up.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Dismissing a hidden dialog does nothing, so hiding twice is harmless.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
