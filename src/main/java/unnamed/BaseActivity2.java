/*
 * Activity base class that checks each request code passed to startActivityForResult and
 * startIntentSenderForResult before starting. The check is skipped when the matching fragment flag
 * is set or the code is -1.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseActivity2 extends BaseActivity {
    /**
     * When true, startActivityForResult passes the request code through without calling
     * checkForValidRequestCode.
     */
    public boolean mStartedActivityFromFragment;

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // A code of -1 asks for no result, so it is never checked.
        if (!mStartedActivityFromFragment && requestCode != -1) {
            checkForValidRequestCode(requestCode);
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode,
                                           @Nullable Intent fillInIntent, int flagsMask, int flagsValues,
                                           int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        // The intent-sender path reads its own fragment flag, mStartedIntentSenderFromFragment,
        // not mStartedActivityFromFragment.
        if (!mStartedIntentSenderFromFragment && requestCode != -1) {
            checkForValidRequestCode(requestCode);
        }
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask,
                flagsValues, extraFlags, options);
    }
}
