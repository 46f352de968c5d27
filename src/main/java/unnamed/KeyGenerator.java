package unnamed;

/**
 * 描述　　文件名 命名接口
 */
public interface KeyGenerator {
    /**
     * @param imageUri Original image URI
     * @return Name for the cache file generated from the URI.
     */
    String generateKey(String imageUri);

}
