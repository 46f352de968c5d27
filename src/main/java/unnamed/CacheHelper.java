/*
 * Static storage helpers: a shared list of names used as a last-in-first-out stack, cache and
 * external-files directory lookups with fallbacks, temp image paths, a GL screenshot saver, a
 * dip-to-pixel converter and a directory copy. The directory methods try external storage first
 * when it is mounted, then the internal cache, then a path built from the package name. All stack
 * methods work on the one static list, so every caller sees the same entries.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import mobi.albemex.seeu.MeetApplication;

/**
 * 存储工具类
 */
public class CacheHelper {

    /**
     * Shared by push, pop, size and clear; names are appended at the end and removed from the end,
     * so the last pushed name is popped first.
     */
    public static LinkedList<String> logStack = new LinkedList<String>();

    /**
     * 压入栈
     *
     * @param name
     */
    public synchronized static void push(String name) {
        if (StorageDirs.isFileValid(name)) {
            logStack.add(name);
        }
    }

    /**
     * 弹出栈
     */
    public static void pop() {
        if (logStack != null && logStack.size() > 0) {
            logStack.removeLast();
        }
    }

    /**
     * 栈大小
     */
    public static int size() {
        if (logStack != null && logStack.size() > 0) {
            return logStack.size();
        } else {
            return 0;
        }
    }

    /**
     * 清空
     */
    public static void clear() {
        if (logStack != null) {
            logStack.clear();
        }
    }

    /**
     * 获取SdCard CacheDirectory
     *
     * @param context
     * @return
     */
    private static File getExternalCacheDirectory(Context context) {
        File appCacheDir = context.getExternalCacheDir();
        // Returns null instead of throwing so getCacheDirectory can fall back to internal storage.
        if (appCacheDir == null) {
            return null;
        }
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Log.d(CacheHelper.class.getName(), "无法创建SDCard cache");
                return null;
            }
        }
        return appCacheDir;
    }

    /**
     * 获取 CacheDirectory
     *
     * @param context
     * @param preferExternal 是否优先获取 SdCard CacheDirectory
     * @return
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        // External storage is tried only when asked for and currently mounted; otherwise the chain
        // goes straight to the internal cache.
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appCacheDir = getExternalCacheDirectory(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            // Last-resort path built from the package name; the directory is not created here, so
            // the returned File may not exist.
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            Log.d(CacheHelper.class.getName(), "Can't define system cache directory! use " + cacheDirPath);
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    public static File createTempImageFile() {
        // Only builds the path <cacheDir>/<millis>.jpg and writes nothing to disk; two calls in
        // the same millisecond give the same path.
        File tmpFile = new File(MeetApplication.getInstance().getCacheDir().getAbsolutePath() +
                File.separator + System.currentTimeMillis() + ".jpg");
        return tmpFile;
    }

    /**
     * 保存截屏图
     *
     * @param gl
     * @param width
     * @param height
     * @param saveFile
     * @return
     */
    public static Bitmap saveScreenshot(GL10 gl, int width, int height, File saveFile) {
        int b[] = new int[width * height];
        int bt[] = new int[width * height];
        IntBuffer buffer = IntBuffer.wrap(b);
        buffer.position(0);
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);

        for (int i = 0, k = 0; i < height; i++, k++) {
            for (int j = 0; j < width; j++) {
                int pix = b[i * width + j];
                int pb = (pix >> 16) & 0xff;
                int pr = (pix << 16) & 0x00ff0000;
                // Swaps the lowest byte with bits 16-23 and keeps bits 8-15 and 24-31, e.g.
                // 0xFF3366CC becomes 0xFFCC6633.
                int pix1 = (pix & 0xff00ff00) | pr | pb;
                // Row i is written to row height-1-i because GL rows run bottom to top while
                // Bitmap rows run top to bottom; with height 480, row 0 lands in row 479.
                bt[(height - k - 1) * width + j] = pix1;
            }
        }
        Bitmap bmp = Bitmap.createBitmap(bt, width, height, Bitmap.Config.ARGB_8888);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(saveFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the file cannot be opened, the bitmap is still returned but nothing is saved.
            return bmp;
        }
        // The stream was opened; it is flushed but never closed
        // by this method.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 获取缓存路径
     *
     * @return
     */
    public static String getCachePath() {
        String cachePath = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = MeetApplication.getInstance().getExternalCacheDir().getAbsolutePath();
            if (TextUtils.isEmpty(cachePath)) {
                cachePath =
                        Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + MeetApplication
                                .getInstance().getPackageName() + File.separator + "cache";
            }
        } else {
            cachePath = MeetApplication.getInstance().getCacheDir().getAbsolutePath();
            if (TextUtils.isEmpty(cachePath)) {
                // Only this fallback ends with a separator, so callers appending names must cope
                // with paths both with and without a trailing slash.
                cachePath = "/data/data/" + MeetApplication.getInstance().getPackageName() + "/cache/";
            }
        }
        return cachePath;
    }

    public static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel: 10.3 dip at
        // density 2.0 gives 20.6 + 0.5 = 21.1, returned as 21.
        return (int) (dipValue * scale + 0.5f);
    }

    public static File getExternalFilesDirectory(String type) {
        if (type == null || type.length() == 0) {
            return null;
        }
        File dir = MeetApplication.getAppContext().getExternalFilesDir(type);
        if (dir != null) {
            // Returns the directory only if it exists or could be created; otherwise null, the
            // same as when external storage is unavailable or type is empty.
            if (dir.exists() || dir.mkdirs()) {
                return dir;
            }
        }
        return null;
    }

    /**
     * 拷贝该目录下面的所有文件
     *
     * @param src  源目录
     * @param dest 目标目录
     */
    public static void copyFilesTo(String src, String dest) {
        File file = new File(src);
        HashMap<String, String> filters = new HashMap<String, String>();
        // FileUtils.mapFiles fills the map; the loop below treats each key as the target name
        // under dest and each value as the source path.
        FileUtils.mapFiles(file, filters);
        Iterator i = filters.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            FileUtils.copyFile(value, dest + "/" + key);
        }
    }

}
