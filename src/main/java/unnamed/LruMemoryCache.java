package unnamed;

import android.util.LruCache;

/**
 * In-memory cache that drops the least recently used entries beyond maxSize (the platform's
 * LruCache; subclasses override sizeOf).
 */
public class LruMemoryCache<K, V> extends LruCache<K, V> {

    /**
     * maxSize is in the units sizeOf returns; by default each entry counts as one.
     */
    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }
}
