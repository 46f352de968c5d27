package unnamed;

import android.app.Dialog;

/**
 * The callbacks of the app's confirm dialog (AlertDialogBuilder, which implements this). The
 * older screens name them CommonDialog.CancelListener/ConfirmCallback, the newer ones
 * AlertDialogBuilder.CancelListener/ConfirmCallback; both names denote these types.
 */
public interface CommonDialog {

    /** Called when the cancel-side button is tapped; the listener decides whether to dismiss. */
    interface CancelListener {
        void onCancel(Dialog dialog);
    }

    /** Called when the confirm-side button is tapped; the listener decides whether to dismiss. */
    interface ConfirmCallback {
        void onSuccess(Dialog dialog);
    }
}
