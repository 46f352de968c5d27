/* Stand-in for the videocache library (com.danikula, not served): see the class comment. */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the proxy cache server of an outside video cache library (danikula videocache,
 * not served); it is not that library. It is a plain pass-through: proxyUrl gives the local file
 * when the url's video is already in the cache directory and the original url otherwise; it runs
 * no local proxy and fetches nothing itself. The size or count limit of the cache directory is
 * kept by a FileCacheBase each time a cached file is used.
 */
public class CacheConfig {

    private final File cacheDir;
    private final FileCacheBase diskUsage;
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();

    private CacheConfig(File cacheDir, FileCacheBase diskUsage) {
        this.cacheDir = cacheDir;
        this.diskUsage = diskUsage;
    }

    /**
     * Returns the path of the cached file for url, or url itself when it is not cached.
     */
    public String proxyUrl(String url) {
        File file = cacheFile(url);
        if (file.isFile()) {
            diskUsage.touch(file);
            return file.getAbsolutePath();
        }
        return url;
    }

    /**
     * Adds a listener for url; it hears at once when the whole video is already cached.
     */
    public void register(CacheListener listener, String url) {
        if (listener == null || url == null) {
            return;
        }
        synchronized (listeners) {
            List<CacheListener> list = listeners.get(url);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(url, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
        // Listeners hear only here, at registration; nothing calls them later, unlike the library,
        // which reports progress while it downloads.
        File file = cacheFile(url);
        if (file.isFile()) {
            listener.onCacheAvailable(file, url, 100);
        }
    }

    private File cacheFile(String url) {
        String name = Md5Utils.md5(url);
        String last = Uri.parse(url).getLastPathSegment();
        if (!TextUtils.isEmpty(last)) {
            int dot = last.lastIndexOf('.');
            if (dot >= 0 && last.length() - dot <= 5 && dot < last.length() - 1) {
                name = name + last.substring(dot);
            }
        }
        return new File(cacheDir, name);
    }

    public static class Builder {
        private final File cacheDir;
        private FileCacheBase diskUsage = sizeLimit(512L * 1024 * 1024);

        public Builder(Context context) {
            File root = context.getExternalCacheDir();
            if (root == null) {
                root = context.getCacheDir();
            }
            cacheDir = new File(root, "video-cache");
        }

        /**
         * Limits the cache to maxSize bytes; replaces any limit set before.
         */
        public Builder setMaxSize(long maxSize) {
            diskUsage = sizeLimit(maxSize);
            return this;
        }

        /**
         * Limits the cache to maxCount files; replaces any limit set before.
         */
        public Builder setMaxCount(int maxCount) {
            diskUsage = new FileCountCache(maxCount);
            return this;
        }

        public CacheConfig build() {
            cacheDir.mkdirs();
            return new CacheConfig(cacheDir, diskUsage);
        }

        private static FileCacheBase sizeLimit(final long maxSize) {
            if (maxSize <= 0) {
                throw new IllegalArgumentException("Max size must be positive number!");
            }
            return new FileCacheBase() {
                @Override
                protected boolean isWithinLimit(File file, long totalSize, int fileCount) {
                    return totalSize <= maxSize;
                }
            };
        }
    }
}
