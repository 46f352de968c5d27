package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File operations and the app's public folders on external storage (seeu/, seeu/share,
 * seeu/download/picture, seeu/download/video). StorageDirs uses the checks here.
 */
public class FileUtils {

    public static boolean exists(String path) {
        // Null and empty paths count as missing without touching the file system.
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /**
     * Creates the folder and its parents if missing.
     */
    public static void ensureDir(String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * The folder is returned whether or not mkdirs succeeded.
     */
    private static File dir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getRootDir() {
        // Each folder getter creates its folder, and the root, as a side effect.
        return dir(new File(StoragePaths.externalStorageRoot, "seeu"));
    }

    public static File getShareDir() {
        return dir(new File(getRootDir(), "share"));
    }

    public static File getPictureDir() {
        return dir(new File(getRootDir(), "download" + File.separator + "picture"));
    }

    public static File getVideoDir() {
        return dir(new File(getRootDir(), "download" + File.separator + "video"));
    }

    /**
     * The app's cache folder, external when storage is mounted.
     */
    public static File getCacheDir(Context context) {
        return CacheHelper.getCacheDirectory(context, true);
    }

    /**
     * Copies src to dest, creating dest's folder; false if src is missing or the copy fails.
     */
    public static boolean copyFile(String src, String dest) {
        if (!exists(src) || dest == null) {
            return false;
        }
        File out = new File(dest);
        // A bare file name has no parent; only then is folder creation skipped.
        if (out.getParentFile() != null) {
            dir(out.getParentFile());
        }
        InputStream in = null;
        OutputStream os = null;
        try {
            in = new FileInputStream(src);
            os = new FileOutputStream(out);
            copy(in, os);
            // This returns true only after the whole stream was copied and flushed; errors while
            // closing are ignored.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Both are closed even when opening the output failed and only the input is open.
            close(in);
            close(os);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // -1 marks the end of the stream. The loop ends only then.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything in it. True if nothing is left.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // listFiles gives null on an I/O error; then only the folder's own delete is tried.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children go first because File.delete fails on a non-empty folder. Their
                    // results are ignored; the final delete decides the return value.
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    /**
     * Writes the bitmap to path, as PNG when the path ends in ".png" and as JPEG otherwise.
     * Returns the path, or null if writing failed.
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            dir(file.getParentFile());
        }
        // The check ignores case: "A.PNG" is PNG. ".webp" or no extension gives JPEG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100; PNG is lossless and ignores it.
            if (!bitmap.compress(format, 100, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            close(out);
        }
    }

    /**
     * Writes the bitmap as JPEG to dir/name.jpg; returns its path or null.
     */
    public static String saveBitmap(Bitmap bitmap, File dir, String name) {
        if (dir == null || name == null) {
            return null;
        }
        // dir is created first. Name "cover" gives dir/cover.jpg; the format is always JPEG.
        return saveBitmap(bitmap, new File(dir(dir), name + ".jpg").getAbsolutePath());
    }

    /**
     * The file's bytes in Base64 (no line breaks), or "" if it cannot be read.
     */
    public static String encodeFile(String path) {
        if (!exists(path)) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            copy(in, bytes);
            // NO_WRAP keeps the result on one line. The whole file is held in memory.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * Puts every file under root into files: key is the path relative to root, value the full
     * path. A plain file maps its own name.
     */
    public static void mapFiles(File root, Map<String, String> files) {
        if (root == null || !root.exists()) {
            return;
        }
        if (root.isFile()) {
            // A plain file is mapped by its name alone, with no folder prefix.
            files.put(root.getName(), root.getAbsolutePath());
            return;
        }
        mapFiles(root, "", files);
    }

    private static void mapFiles(File dir, String prefix, Map<String, String> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = prefix + child.getName();
            if (child.isDirectory()) {
                // Keys use "/" whatever the platform separator, e.g. "a/b/c.txt".
                mapFiles(child, name + "/", files);
            } else {
                files.put(name, child.getAbsolutePath());
            }
        }
    }

    /**
     * Extracts the zip into destDir. Entries that would land outside destDir are refused.
     * False if the zip cannot be read or an entry cannot be written.
     */
    public static boolean unzip(String zipPath, String destDir) {
        if (!exists(zipPath) || destDir == null) {
            return false;
        }
        File dest = dir(new File(destDir));
        ZipInputStream zin = null;
        try {
            // The trailing separator stops a sibling such as "destX" from passing the prefix test.
            String destRoot = dest.getCanonicalPath() + File.separator;
            zin = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // Canonical paths resolve "../" and links. An entry like "../x" stops the unzip
                // with false, and entries already written stay on disk.
                if (!out.getCanonicalPath().startsWith(destRoot)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    dir(out);
                } else {
                    if (out.getParentFile() != null) {
                        dir(out.getParentFile());
                    }
                    OutputStream os = new FileOutputStream(out);
                    try {
                        // copy reads from zin only up to the end of the current entry.
                        copy(zin, os);
                    } finally {
                        // Only the entry's output is closed; zin stays open for the next entry.
                        close(os);
                    }
                }
                zin.closeEntry();
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(zin);
        }
    }
}
