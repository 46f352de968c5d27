/*
 * createMemoryCache returns the NullObjectCache, which stores nothing, while createDiskCache wraps
 * the Context in a ContextCache.
 */
package unnamed;

import android.content.Context;

/**
 * 描述　    缓存工厂：可以创建缓存空模式  以及基于Context的缓存
 */
public class CacheFactory {
    public static ObjectCache createDiskCache(Context context) { return new ContextCache(context); }
    public static ObjectCache createMemoryCache() { return new NullObjectCache(); }
}
