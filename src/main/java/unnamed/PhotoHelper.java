package unnamed;

import android.app.Activity;

/**
 * The photo picker under the name the official account's chat uses: {@link ImagePicker}.
 */
public class PhotoHelper extends ImagePicker {

    public PhotoHelper(Activity activity, int pickRequestCode, int cameraRequestCode, int cropRequestCode) {
        super(activity, pickRequestCode, cameraRequestCode, cropRequestCode);
    }

}
