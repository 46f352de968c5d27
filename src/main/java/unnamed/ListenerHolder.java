package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main thread; callers post delayed UI work (postDelayed) through it.
 */
public class ListenerHolder extends Handler {

    /**
     * Bound to the main looper, so posted work always runs on the UI thread.
     */
    public ListenerHolder() {
        super(Looper.getMainLooper());
    }
}
