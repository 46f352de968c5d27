/*
 * Returns the bytes of an image file, named relative to a base directory, from an in-memory LRU
 * cache, or on a miss from the native image player, and caches what it reads. setBaseDir must be
 * called before the first read.
 */
package unnamed;

import android.text.TextUtils;

import com.raltalix.qsapp.jni.ImagePlayerJNI;

import java.io.File;

public class ImageBytesLoader {

    private File baseDir;

    /**
     * The limit is 4 * 1024 * 1024 = 4,194,304 units, and each entry weighs its key length plus
     * its byte count: "a.png" with a 1000-byte image counts 1005.
     */
    private final LruMemoryCache<String, byte[]> imageCache = new LruMemoryCache<String, byte[]>(4 * 1024 * 1024) {
        @Override
        protected void entryRemoved(boolean evicted, String key, byte[] oldValue, byte[] newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
        }

        @Override
        protected int sizeOf(String key, byte[] value) {
            return key.length() + value.length;
        }
    };

    public void setBaseDir(File baseDir) {
        this.baseDir = baseDir;
    }

    public void clearCache() {
        imageCache.evictAll();
    }

    public byte[] getImage(String imageFileName) {
        byte[] image;
        if (TextUtils.isEmpty(imageFileName)) {
            image = null;
        } else {
            image = imageCache.get(imageFileName);
            if (image == null) {
                // A failed read returns null and is not cached, so it is retried on the next call.
                image = readImageFile(imageFileName);
                if (image != null) {
                    imageCache.put(imageFileName, image);
                }
            }
        }
        return image;
    }

    private byte[] readImageFile(String imageFileName) {
        return ImagePlayerJNI.getInstance().
                loadImage(baseDir.getAbsolutePath() + File.separator + imageFileName);
    }
}
