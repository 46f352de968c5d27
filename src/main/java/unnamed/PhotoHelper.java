package unnamed;

import android.app.Activity;

/**
 * The photo picker under the name the official account's chat uses: {@link ImagePicker}, with
 * openGallery/openCamera and the picture's path read as getPath().
 */
public class PhotoHelper extends ImagePicker {

    public PhotoHelper(Activity activity, int pickRequestCode, int cameraRequestCode, int cropRequestCode) {
        super(activity, pickRequestCode, cameraRequestCode, cropRequestCode);
    }

    public void openGallery() {
        pickImage();
    }

    public void openCamera() {
        takePicture();
    }

    public String getPath() {
        return getImagePath();
    }
}
