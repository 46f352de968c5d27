/*
 * Holder-based singleton over 3d_effect native calls that manage effects keyed by caller-chosen
 * int ids. CreateEffect registers an effect under an id, built from a zip path and face geometry.
 * The pause, move, scale, rotate, active and enable calls then use that id, and each has a form
 * that targets every effect at once.
 */
package com.raltalix.qsapp.jni;

import android.graphics.RectF;

public class MagicWordJNI {
    static {
        try {
            System.loadLibrary("3d_effect");
        } catch (UnsatisfiedLinkError e) {
            // The native library is not in this build: the class still loads, its native calls fail.
        }
    }

    /**
     * The instance is built on the first getInstance call, and class initialization makes sure it
     * is created exactly once.
     */
    static class Holder {
        private static final MagicWordJNI instance = new MagicWordJNI();

        private Holder() {
        }
    }

    private MagicWordJNI() {

    }

    public static MagicWordJNI getInstance() {
        return Holder.instance;
    }

    public native void init();

    /**
     * The id is supplied here rather than returned, so later per-id calls must reuse the same
     * value. rects is an array of RectF passed along with the width and height floats.
     */
    public native void CreateEffect(int id,
                                    String name,
                                    String zipPath,
                                    float eyeDistance,
                                    float eyeAngle,
                                    RectF[] rects,
                                    float width,
                                    float height,
                                    float eyeDx,
                                    float eyeDy,
                                    boolean preset);

    public native void DeleteEffect(int id);

    public native void DeleteAllEffect();

    public native void PauseEffect(int id, boolean pause);

    public native void PauseAllEffect(boolean pause);

    /**
     * Moves one effect by dx and dy offsets and also passes a separate distance value.
     */
    public native void MoveEffect(int id, float dx, float dy, float distance);

    public native void ScaleEffect(int id, float s);

    public native void RotateEffect(int id, float r);

    public native void SetEffectActive(int id, boolean active);

    public native void SetEffectAllActive(boolean allActive);

    public native void SetEffectEnable(int id, boolean enable);

    public native void SetEffectAllEnable(boolean allEnable);


    /**
     * Native teardown entry for this interface, separate from DeleteAllEffect, which only removes
     * effects.
     */
    public native void Release();
}
