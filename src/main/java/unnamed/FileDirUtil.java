package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Working folders of the editor.
 */
public class FileDirUtil {

    private FileDirUtil() {
    }

    /**
     * The folder for edited videos (in the external cache when preferred and available), made if
     * missing; the path ends with a separator so a file name can be appended.
     */
    public static String getVideoDir(Context context, boolean preferExternal) {
        File dir = new File(CacheHelper.getCacheDirectory(context, preferExternal), "video");
        // This is checked on every call, so a folder deleted in between is created again.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets "…/video/" + "a.mp4" form the full path directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
