/* Stand-in for an outside CDN upload SDK (not the real one): see the class comment. */
package unnamed;

import org.json.JSONObject;

/**
 * Stands in for the callback type of an outside CDN upload SDK (not the real SDK). NetSpeedUploader
 * calls onComplete, onError and onProgress, on the main thread.
 */
public abstract class NetSpeedCallback {

    public void onComplete(int statusCode, JSONObject response) {
    }

    public void onError(NetSpeedError error) {
    }

    /**
     * Bytes sent so far; total is -1 when the size of the data is not known.
     */
    public void onProgress(int current, int total) {
    }
}
