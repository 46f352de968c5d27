package unnamed;

import android.support.v4.util.SimpleArrayMap;

/**
 * A compact array-backed map (the support library's SimpleArrayMap), sized for a few entries.
 */
public class LimitedMap<K, V> extends SimpleArrayMap<K, V> {

    /**
     * capacity only presizes the arrays; adding more entries still grows the map.
     */
    public LimitedMap(int capacity) {
        super(capacity);
    }
}
