/*
 * Limits a file cache by count alone: isWithinLimit ignores the file and its age and only checks
 * fileCount against a positive maxCount.
 */
package unnamed;

import java.io.File;

/**
 * 描述　　分配最大文件数的缓存类
 */
public class FileCountCache extends FileCacheBase {
    private final int maxCount;
    public FileCountCache(int maxCount) {
        if (maxCount <= 0) {
            throw new IllegalArgumentException("Max count must be positive number!");
        }
        this.maxCount = maxCount;
    }

    @Override
    protected boolean isWithinLimit(File imageFile, long lastModifiedTime, int fileCount) {
        return fileCount <= maxCount;
    }
}
