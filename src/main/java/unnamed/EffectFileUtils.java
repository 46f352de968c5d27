/*
 * Maps effect URLs to files in a cache subdirectory named effect and extracts zip archives there.
 * getEffectDir lazily builds that path and creates the directory. getEffectPath appends a
 * 16-character id derived from the URL's MD5, and getZipFile adds .zip to that path. unzip streams
 * each entry to disk and uses newEntryFile to refuse entries that resolve outside the destination
 * directory.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import tv.privonex.base.ui.BaseApplication;

public class EffectFileUtils {
    /**
     * Number of bytes copied per read in unzip.
     */
    private static int bufferSize = 1024; // 字节数
    /**
     * Path of the effect directory, set on the first getEffectDir call and reused afterwards; the
     * synchronized getter guards this lazy setup.
     */
    private static String effectDir;

    synchronized public static String getEffectDir() {
        if (effectDir == null)
            effectDir = StorageDirs.getCacheDir(BaseApplication.getAppContext()) + File.separator + "effect";
        File effectDirFile = new File(effectDir);
        // This check runs on every call, so a directory deleted later is created again; mkdir
        // makes only the last level, so the cache directory must already exist.
        if (!effectDirFile.exists()) {
            effectDirFile.mkdir();
        }
        return effectDir;
    }

    public static String getEffectPath(@NonNull String url) {
        return getEffectDir() + File.separator + getShortId(url);
    }

    public static File getZipFile(@NonNull String url) {
        return new File(getEffectPath(url) + ".zip");
    }

    /** 从url最后一个/之后截取文件名，并去掉末尾4个字符(扩展名)*/
    public static String getNameFromPath(String url) {
        // Null or empty input gives null. Example: "a/b/foo.zip" keeps "foo.zip" after the last
        // slash, then drops its last 4 characters to give "foo"; the last segment must be at least
        // 4 characters long or substring throws.
        return TextUtils.isEmpty(url) ? null : url.substring(url.lastIndexOf("/") + 1, url.length() - 4);
    }

    /** 得到校验值-->取md5中间的16位值*/
    public static String getShortId(@NonNull String name) {
        // Takes characters 8 to 23 of the Md5Utils.md5 string, a 16-character id, so that string
        // must be at least 24 characters long.
        return Md5Utils.md5(name).substring(8, 24);
    }

    /** 解压zip*/
    public static boolean unzip(@NonNull InputStream fileStream, @NonNull File destDir) {
        boolean isSuccess = false;
        ZipInputStream zipStream = null;
        try {
            zipStream = new ZipInputStream(new BufferedInputStream(fileStream));
            ZipEntry zipEntry = null;
            byte[] buffer = new byte[bufferSize];
            int length = 0;
            // Entries are handled in archive order, and a file entry's parent directories are not
            // created here, so they must already exist, for example from an earlier directory
            // entry.
            while ((zipEntry = zipStream.getNextEntry()) != null) {
                String dirstr = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    File dirFile = newEntryFile(destDir, dirstr);
                    dirFile.mkdirs();
                } else {
                    File unzipFile = newEntryFile(destDir, dirstr);
                    FileOutputStream fos = new FileOutputStream(unzipFile);
                    while ((length = zipStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }
                    fos.close();
                    zipStream.closeEntry();
                }
            }
            // Reached only when every entry was written without an exception; on any failure the
            // entries already written stay on disk and false is returned.
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on every path, so the caller's fileStream is used up and
            // closed whether or not extraction succeeds.
            if (zipStream != null) {
                try {
                    zipStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /** 解析解压目标文件，拒绝指向目标目录之外的条目*/
    private static File newEntryFile(File destDir, String entryName) throws IOException {
        File entryFile = new File(destDir, entryName);
        String destPath = destDir.getCanonicalPath();
        String entryPath = entryFile.getCanonicalPath();
        // Canonical paths resolve .. and symbolic links: with destDir /d, entry ../x becomes /x
        // and is rejected. Adding the separator stops /dx from passing as a prefix of /d.
        if (!entryPath.equals(destPath) && !entryPath.startsWith(destPath + File.separator)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return entryFile;
    }
}
