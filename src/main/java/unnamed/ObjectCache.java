/*
 * Cache contract mapping string keys to CacheValue entries through get and put.
 */
package unnamed;

/**
 * 描述　    缓存接口
 */
public interface ObjectCache{
    CacheValue get(String key);
    void put(String key, CacheValue value);
}
