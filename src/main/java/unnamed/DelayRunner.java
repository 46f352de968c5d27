package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work later on the main thread.
 */
public class DelayRunner extends Handler {

    public DelayRunner() {
        super(Looper.getMainLooper());
    }
}
