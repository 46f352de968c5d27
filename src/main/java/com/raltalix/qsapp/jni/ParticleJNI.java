/*
 * Holder-based singleton over 3d_effect native calls for particles. It sizes pools by a count and
 * creates particles from a zip path with type, speed and direction. Pause, delete, enable, move
 * and active control work per id or on all particles at once.
 */
package com.raltalix.qsapp.jni;

public class ParticleJNI {
    static {
        try {
            System.loadLibrary("3d_effect");
        } catch (UnsatisfiedLinkError e) {
            // The native library is not in this build: the class still loads, its native calls fail.
        }
    }

    static class Holder {
        private static final ParticleJNI instance = new ParticleJNI();

        private Holder() {
        }
    }

    private ParticleJNI() {

    }

    public static ParticleJNI getInstance() {
        return Holder.instance;
    }

    public native void init();

    public native void CreateParticlePools(int num);

    public native void InitParticlePoint(int num);

    public native void ClearParticlePool();

    /**
     * CreateParticle neither takes nor returns an id, so the ids used by the per-id calls do not
     * come from this method.
     */
    public native void CreateParticle(String zipPath, int type, float speed, float direction, boolean preview);

    public native void PauseParticle(int id, boolean pause);

    public native void PauseAllParticle(boolean pause);

    public native void DeleteParticle(int id);

    public native void DeleteAll();

    public native void EnableParticle(int id, boolean enable);

    public native void EnableAllParticle(boolean enable);

    /**
     * Carries a time delta beside the position deltas, plus its own preview flag alongside the one
     * given to CreateParticle.
     */
    public native void MoveParticle(int id, float deltaX, float deltaY, float deltaT, boolean isPreview);

    public native void SetParticleActive(int id, boolean active);

    public native void SetParticleAllActive(boolean active);

    public native void Release();
}
