/*
 * Keeps one process-wide handle on a native face-detection library loaded from sdk-lib.
 * getInstance first copies assets through AssetCopyer, then builds the instance. Its constructor
 * passes three paths under the app's external files directory to native init, and detect, getRect
 * and changeCamera then work on that native state. destroy frees the native side and clears the
 * cached instance, so the next getInstance copies and initializes again.
 */
package com.quavevex.sdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class Faces {

    private static final String trackMode = "";
    private static final String faceModel = "";
    /**
     * Model file name, joined to the external files directory to form the second init argument.
     */
    private static final String modle = "Cuted_shape_predictor_68_face_landmarks_5_stage.dat";


    private static Faces faces;

    private Faces(Context context) {
        String filesDir = context.getApplicationContext().getExternalFilesDir(null).getPath() + File.separator;

        init(filesDir + faceModel, filesDir + modle, filesDir + trackMode);
    }


    public static Faces getInstance(Context context) {
        if (faces == null) {
            AssetCopyer copyer = new AssetCopyer(context);

            try {
                copyer.copy();
            } catch (IOException e) {
                e.printStackTrace();
            }
            faces = new Faces(context);
        }

        return faces;
    }

    static {
        try {
            System.loadLibrary("sdk-lib");
        } catch (UnsatisfiedLinkError e) {
            // The native library is not in this build: the class still loads, its native calls fail.
        }
    }

    private native void init(String faceModel, String modle, String trackMode);

    public native float[] detect(byte[] data, int height, int width, double deltaTime);

    public native float[] getRect();

    public native void changeCamera();

    private native void _destroy();

    public void destroy() {
        _destroy();
        faces = null;
    }

}
