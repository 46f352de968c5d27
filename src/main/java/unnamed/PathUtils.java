package unnamed;

import android.text.TextUtils;

public class PathUtils {
    public static String getFileName(String path) {
        // A path with no slash returns null, not the whole string.
        if (TextUtils.isEmpty(path) || !path.contains("/")) {
            return null;
        }
        return path.substring(path.lastIndexOf("/") + 1, path.length());
    }

    public static String stripExtension(String path){
    	// This needs a slash but does not check for a dot; without one, lastIndexOf returns -1 and
    	// substring throws.
    	if(TextUtils.isEmpty(path) || !path.contains("/")){
    		return null;
    	}
    	return path.substring(0, path.lastIndexOf("."));
    }
}
