package unnamed;

import java.io.Serializable;

/**
 * A value an ObjectCache can hold; the disk cache (ContextCache) stores it serialized.
 */
public interface CacheValue extends Serializable {
}
