/*
 * Holds the absolute path of external storage, read once when the class loads.
 */
package unnamed;

import android.os.Environment;

public class StoragePaths {

    public static final String 	externalStorageRoot	= Environment.getExternalStorageDirectory().getAbsolutePath();
}
