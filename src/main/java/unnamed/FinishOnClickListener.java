package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the given screen when a dialog button is pressed or the dialog is cancelled.
 */
public class FinishOnClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final Activity activityToFinish;

    public FinishOnClickListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Registering also as the cancel listener makes back and outside taps finish the screen
        // too.
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Every button finishes the screen; which button was pressed is ignored.
        run();
    }

    private void run() {
        activityToFinish.finish();
    }
}
