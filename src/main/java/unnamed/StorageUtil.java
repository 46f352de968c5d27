/*
 * Resolves the app's seeu storage folder, on external storage when it is mounted and otherwise
 * inside a private app directory. It creates that folder together with a .nomedia file, and
 * derives the location and gift subfolders from it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class StorageUtil {
	
	private static HashMap<Integer,SoftReference<Bitmap>> bitmapCache = new HashMap<Integer,SoftReference<Bitmap>>();

	public static String rootPath = "";
	
	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	public static void ensureDirectory(String dirPath) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
	
	public static String getSeeuDirectory(Context context) {
		if (context == null) {
			// With a null context the base is empty, so getLocationDirectory would yield the
			// relative path "location/".
			return "";
		}
		String seeuDirectoryPath;
		if (isExternalStorageMounted()) {
			File dataDir = Environment.getExternalStorageDirectory();
			String dataDirPath = dataDir.getAbsolutePath();
			// The trailing separator lets callers append a name directly.
			seeuDirectoryPath = dataDirPath + File.separator + "seeu" + File.separator;
		}
		else {
			File dataDir = context.getDir("seeu_private", Context.MODE_PRIVATE);
			String privateDirPath = dataDir.getAbsolutePath();
			seeuDirectoryPath = privateDirPath + File.separator + "seeu" + File.separator;
		}
		// mkdirs also creates missing parent folders; its result is not checked.
		ensureDirectory(seeuDirectoryPath);

        //在SEEU文件夹下创建.nomedia文件, 用来阻止媒体扫描进入(过滤)
        String nomediaFile = seeuDirectoryPath + ".nomedia";
        File nomediaFI = new File(nomediaFile);
        if (!nomediaFI.isFile()) {
            try {
                // A failure to create the file is swallowed, and the folder path is still
                // returned.
                nomediaFI.createNewFile();
            } catch (Exception e) {
            }
        }

		return seeuDirectoryPath;
	}
	public static String getLocationDirectory(Context context) {
		String path = getSeeuDirectory(context) + "location" + File.separator;
		FileUtils.ensureDir(path);
		return path;
	}
	
	public static String getGiftDirectory(Context context) {
		String path = getSeeuDirectory(context) + "gift" + File.separator;
		FileUtils.ensureDir(path);
		return path;
	}

}
