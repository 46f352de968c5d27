package unnamed;

import android.content.Context;

/**
 * Whether the hint about recording for a chat partner is still to be shown: once per install.
 */
public class DialogChecker {

    private static final String KEY = "receiver_dialog_shown";

    private DialogChecker() {
    }

    /**
     * True the first time it is asked (and remembers that it was); false afterwards.
     */
    public static boolean needsDialog(Context context) {
        PreferenceStore store = PreferenceStore.getInstance();
        // Any stored value other than 1 counts as not yet shown. Writing 1 before returning true
        // makes every later call return false.
        if (store.getLong(KEY, 0L) == 1L) {
            return false;
        }
        store.putLong(KEY, 1L);
        return true;
    }
}
