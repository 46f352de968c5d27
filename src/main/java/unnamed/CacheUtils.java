/*
 * Measures and clears the app's internal cache directory, plus the external one when external
 * storage is mounted. It also formats byte counts for display and clears WebView cookies.
 * `getCacheSize` walks both trees with `getFileSize` and passes the total to `formatSize`.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    
    public static String getCacheSize(Context context) throws Exception {
        long totalSize = getFileSize(context.getCacheDir());
        
        // The external cache counts only while storage is mounted, so the reported size can drop
        // when it is unmounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            totalSize += getFileSize(context.getExternalCacheDir());
        }
        
        return formatSize(totalSize);
    }

    public static void clearCache(Context context) {
        deleteRecursively(context.getCacheDir());
        
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    public static void deleteRecursively(File target) {
        if (target != null && target.exists()) {
            if (target.isDirectory()) {
                File[] files = target.listFiles();
                // An unreadable directory returns early, so neither it nor anything under it is
                // deleted.
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteRecursively(file);
                    } else {
                        file.delete();
                    }
                }
            }
            // Runs after the children are removed, because a directory is only deleted once it is
            // empty. The cache directory itself is removed too.
            target.delete();
        }
    }

    public static long getFileSize(File target) throws Exception {
        long size = 0;
        try {
            // For a plain file or a null `target`, the loop throws. The catch then returns the
            // size summed so far, which is 0 at this level.
            File[] fileList = target.listFiles();

            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFileSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Takes bytes and uses 1024-based steps with two decimals, rounded half up. For example, 1536
     * bytes gives 1.5 KB, shown as "1.50KB". Anything under 1024 bytes shows as "0KB".
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        
        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        
        BigDecimal result4 = new BigDecimal(teraByte);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    public static void clearCookies(Context context) {
        // Creates the sync manager before `CookieManager` is used.
        CookieSyncManager.createInstance(context);
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookie();
    }
}
