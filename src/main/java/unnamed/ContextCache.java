package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Disk cache in the app's cache directory: each value is serialized to its own file, named after
 * the hash of its key. A value that cannot be read back is a miss.
 */
public class ContextCache implements ObjectCache {

    private final File dir;

    public ContextCache(Context context) {
        dir = new File(context.getCacheDir(), "object_cache");
    }

    private File fileFor(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    @Override
    public synchronized CacheValue get(String key) {
        if (key == null) {
            return null;
        }
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            String storedKey = (String) in.readObject();
            // Two keys may share a file name; the stored key tells them apart.
            if (!key.equals(storedKey)) {
                return null;
            }
            return (CacheValue) in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public synchronized void put(String key, CacheValue value) {
        if (key == null) {
            return;
        }
        File file = fileFor(key);
        if (value == null) {
            file.delete();
            return;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(key);
            out.writeObject(value);
        } catch (Exception e) {
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
