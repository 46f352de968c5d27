package unnamed;

import android.os.AsyncTask;

/**
 * A task run off the main thread with its result delivered on the main thread; the platform's
 * AsyncTask under the name the push receiver uses.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
