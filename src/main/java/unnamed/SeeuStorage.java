/*
 * Builds the app's storage folders: an app folder on external storage when it is mounted,
 * otherwise under an app-private directory, with a gift folder inside it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SeeuStorage {

	/** 根目录  */
	public static String rootPath = ""; 
	
	/** Bitmap缓存 */
	private static HashMap<Integer, SoftReference<Bitmap>> bitmapCache = new HashMap<Integer, SoftReference<Bitmap>>();
	
	/**
	 * 判断SdCard是否已经挂载
	 * @return 是否已经挂载
	 */
	public static boolean isSdCardMounted(){
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * 确保路径(存在)
	 */
	public static void ensureDir(String path) {
		File file = new File(path);
		if (!file.exists()) {
			// mkdirs creates any missing parents too; its result is not checked.
			file.mkdirs();
		}
	}
	
    /**
     * 根目录文件路径，以"seeu/"结尾
     * @return
     *      根目录文件路径
     */
    public static String getSeeuDir(Context context) {
    	// A null context gives an empty string, so getGiftDir would then return the relative path
    	// gift/.
    	if (context == null) {
			return "";
		}
    	
    	String result;
    	if (isSdCardMounted()) {
			result = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			result = context.getDir("seeu_private", Context.MODE_PRIVATE).getAbsolutePath();
		}
    	result = result + File.separator + "seeu" + File.separator;
    	ensureDir(result);
    	String nomediaResult = result + ".nomedia";
    	File nomediaFile = new File(nomediaResult);
    	// A .nomedia file tells the Android media scanner to skip this folder. Failure to create
    	// it is ignored.
    	if (!nomediaFile.isFile()) {
			try {
				nomediaFile.createNewFile();
			} catch (Exception e) {
			}
		}
    	return result;
    }


	/**
	 * 获取礼物目录
	 */
	public static String getGiftDir(Context context){
		String giftPath = getSeeuDir(context)+"gift"+ File.separator;
		FileUtils.ensureDir(giftPath);
		return giftPath;
	}

	
}
