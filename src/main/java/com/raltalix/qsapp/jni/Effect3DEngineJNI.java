/*
 * Single Java entry point to the 3d_effect native engine. It takes a Surface for OpenGL ES and a
 * viewport size, manages scenes addressed by int ids, and handles resource paths, pausing and
 * per-frame updates.
 */
package com.raltalix.qsapp.jni;

import android.view.Surface;

public class Effect3DEngineJNI {
    static {
        try {
            System.loadLibrary("3d_effect");
        } catch (UnsatisfiedLinkError e) {
            // The native library is not in this build: the class still loads, its native calls fail.
        }
    }

    /**
     * The instance is created the first time Holder is touched, on the first getInstance call. JVM
     * class initialization makes it a single instance even across threads.
     */
    static class Holder {
        private static final Effect3DEngineJNI instance = new Effect3DEngineJNI();

        private Holder() {
        }
    }

    private Effect3DEngineJNI() {

    }

    public static Effect3DEngineJNI getInstance() {
        return Holder.instance;
    }

    public native void createOpenglES(Surface surface);

    public native void init(float width, float height);

    public native void pauseEngine(boolean pause);

    public native void setSceneType(int type);

    public native void destroyEngine();

    public native void clearScene(int id);

    public native int createScene();

    public native void useScene(int id);

    public native void destroyScene(int id);

    public native void setCommonResourcePath(String dir, String otherPath);

    public native void update();

    public native void updateRender(float progress);

    /**
     * Public float form of update that forwards to the private native updateWithTime; it is
     * separate from updateRender, which takes the same argument type.
     */
    public void update(float progress) {
        updateWithTime(progress);
    }

    private native void updateWithTime(float progress);
}
