/*
 * Lazily created singleton exposing 3d_effect native calls for showing images. It can load a file
 * into bytes, push bytes with their size, pause, and choose or stop a filter.
 */
package com.raltalix.qsapp.jni;

public class ImagePlayerJNI {
    static {
        try {
            System.loadLibrary("3d_effect");
        } catch (UnsatisfiedLinkError e) {
            // The native library is not in this build: the class still loads, its native calls fail.
        }
    }

    private ImagePlayerJNI() {
    }

    private static ImagePlayerJNI instance;

    public static ImagePlayerJNI getInstance() {
        if (instance == null) {
            instance = new ImagePlayerJNI();
        }
        return instance;
    }

    public native void init();

    @Deprecated
    public native void updateWithImagePath(String imagePath);

    public native byte[] loadImage(String imagePath);

    /**
     * Takes a byte buffer with explicit width and height, while the deprecated updateWithImagePath
     * takes only a path.
     */
    public native void updateWithImage(byte[] imageData, int width, int height);

    public native void release();

    public native void pause(boolean pause);

    public native void selectFilter(String filterName);

    public native void stopFilter();
}
