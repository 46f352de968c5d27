package com.me.relex.camerafilter.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Recordable EGL window surface.
 * <p/>
 * It's good practice to explicitly release() the surface, preferably from a
 * "finally" block.
 */
public class WindowSurface extends EglSurfaceBase {
    /**
     * Stays null for the SurfaceTexture constructor, so recreate() is not available for that case.
     */
    private Surface mSurface;
    private boolean mReleaseSurface;

    /**
     * Associates an EGL surface with the native window surface.
     * <p/>
     * Set releaseSurface to true if you want the Surface to be released when
     * release() is called. This is convenient, but can interfere with framework
     * classes that expect to manage the Surface themselves (e.g.
     * if you release a SurfaceView's Surface, the surfaceDestroyed() callback
     * won't fire).
     */
    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        super(eglCore);
        createWindowSurface(surface);
        mSurface = surface;
        mReleaseSurface = releaseSurface;
    }

    /**
     * Associates an EGL surface with the SurfaceTexture.
     */
    public WindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
        super(eglCore);
        createWindowSurface(surfaceTexture);
    }

    /**
     * Releases any resources associated with the EGL surface (and, if configured to do so,
     * with the Surface as well).
     * <p/>
     * Does not require that the surface's EGL context be current.
     */
    public void release() {
        // The EGL surface goes before the Surface it was created on. Clearing mSurface means a
        // second release() never releases the Surface again.
        releaseEglSurface();
        if (mSurface != null) {
            if (mReleaseSurface) {
                mSurface.release();
            }
            mSurface = null;
        }
    }

    /**
     * Recreate the EGLSurface, using the new EglCore.
     * <p/>
     * The caller is responsible for making sure the EGLContext from mEglCore has been released
     * so that we don't leak it.
     */
    public void recreate(EglCore newEglCore) {
        if (mSurface == null) {
            throw new RuntimeException("not yet implemented for SurfaceTexture");
        }
        mEglCore = newEglCore;          // switch to new context
        // The same Surface is reused, so it is bound to the new context without being recreated.
        createWindowSurface(mSurface);  // create new surface
    }
}
