package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Working folders under the app's cache directory, and checks on recorded files.
 */
public class StorageDirs {

    /**
     * The app's cache folder (external when mounted, else internal).
     */
    public static File getCacheDir(Context context) {
        return FileUtils.getCacheDir(context);
    }

    /**
     * A named folder in the cache directory, created if missing.
     */
    public static File getDir(Context context, String name) {
        // name may contain subfolders; mkdirs also creates any missing parents.
        File dir = new File(getCacheDir(context), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean isFileExists(String path) {
        return FileUtils.exists(path);
    }

    public static boolean deleteFile(String path) {
        return FileUtils.delete(path);
    }

    /**
     * A usable recording: the path names an existing, non-empty file.
     */
    public static boolean isFileValid(String path) {
        if (!FileUtils.exists(path)) {
            return false;
        }
        File file = new File(path);
        // A folder at the path, or a zero-byte file, does not count as a recording.
        return file.isFile() && file.length() > 0;
    }
}
