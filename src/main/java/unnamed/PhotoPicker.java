package unnamed;

import android.app.Activity;

/**
 * The photo picker under the name the car-licence screen uses: {@link ImagePicker}.
 */
public class PhotoPicker extends ImagePicker {

    public PhotoPicker(Activity activity, int pickRequestCode, int cameraRequestCode, int cropRequestCode) {
        super(activity, pickRequestCode, cameraRequestCode, cropRequestCode);
    }
}
