/*
 * Lazily created singleton over 3d_effect native calls for compositing images. It is started with
 * dimensions, a callback and a cpu flag, then fed either raw bytes or a file path, each with a
 * progress value.
 */
package com.raltalix.qsapp.jni;

public class ImageCompositeJNI {
    static {
        try {
            System.loadLibrary("3d_effect");
        } catch (UnsatisfiedLinkError e) {
            // The native library is not in this build: the class still loads, its native calls fail.
        }
    }

    private ImageCompositeJNI() {
    }

    private static ImageCompositeJNI instance;

    public static ImageCompositeJNI getInstance() {
        if (instance == null) {
            instance = new ImageCompositeJNI();
        }
        return instance;
    }

    public native void start(int width, int height, CompleteCallback callback, boolean cpu);

    public native void stop();

    public native boolean isStart();

    public native void renderOffScreen(byte[] data, float progress);

    public native void renderOffScreenByPath(String path, float progress);

    public native void release();

    public native void selectFilter(String filterName);

    /**
     * Shape of the callback passed to start: complete receives a byte buffer together with its
     * width and height.
     */
    public  interface CompleteCallback {
        void complete(byte[] data, int width, int height);
    }
}
