/*
 * Keeps one FileCache in a nested holder class, created when getInstance first touches the holder,
 * and exposes its cache file.
 */
package unnamed;

import java.io.File;

/**
 * 文件缓存
 */
public class FileCache {
    private FileCache() {
    }


    public static FileCache getInstance() {
        return FileCache.SingletonHolder.instance;
    }

    private File cacheFile;

    static class SingletonHolder {
        private static FileCache instance = new FileCache();
    }

    public File getCacheFile(){
        return cacheFile;
    }

}
