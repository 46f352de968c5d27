/*
 * Cache that stores nothing: get always returns null and put discards the value.
 */
package unnamed;

/**
 * 描述　    缓存空模式 缓存的get&put都是空
 */
public class NullObjectCache implements ObjectCache {

    @Override
    public CacheValue get(String key) {
        return null;
    }

    @Override
    public void put(String key, CacheValue value) {

    }
}
