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
    	// This needs a slash; a path with no dot has no extension and comes back as it is.
    	if(TextUtils.isEmpty(path) || !path.contains("/")){
    		return null;
    	}
    	int dot = path.lastIndexOf(".");
    	return dot < 0 ? path : path.substring(0, dot);
    }
}
