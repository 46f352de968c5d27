package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner screen when nothing has been scanned for five minutes, so an idle camera does
 * not drain the battery. Any scan restarts the count; a paused screen does not count.
 */
public class InactivityTimer {

    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    /**
     * Main-looper handler, so finish runs on the main thread whatever thread calls in.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher = new Runnable() {
        @Override
        public void run() {
            // Finishing twice is skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    };
    private boolean running;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        // The count starts at construction.
        onActivity();
    }

    /** Restarts the five minutes. */
    public synchronized void onActivity() {
        // Removing first keeps at most one pending finish.
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
        running = true;
    }

    public synchronized void pause() {
        handler.removeCallbacks(finisher);
        running = false;
    }

    public synchronized void resume() {
        // Only a paused timer restarts, with a full five minutes. A resume without a pause leaves
        // the running count as it is.
        if (!running) {
            onActivity();
        }
    }
}
