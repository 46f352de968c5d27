/* Stand-in for the videocache library (com.danikula, not served): see the class comment. */
package unnamed;

import java.io.File;

/**
 * Stands in for the listener of an outside video cache library (danikula videocache, not served):
 * told how much of a url's video is available in the local cache file.
 */
public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
