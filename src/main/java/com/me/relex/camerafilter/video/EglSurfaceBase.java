package com.me.relex.camerafilter.video;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/**
 * One EGL surface on an {@link EglCore}: made, made current, swapped and released.
 */
public class EglSurfaceBase {

    protected EglCore mEglCore;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;

    protected EglSurfaceBase(EglCore eglCore) {
        mEglCore = eglCore;
    }

    /**
     * @param surface a Surface or a SurfaceTexture
     */
    public void createWindowSurface(Object surface) {
        if (mEGLSurface != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("surface already created");
        }
        mEGLSurface = mEglCore.createWindowSurface(surface);
    }

    public int getWidth() {
        return mEglCore.querySurface(mEGLSurface, EGL14.EGL_WIDTH);
    }

    public int getHeight() {
        return mEglCore.querySurface(mEGLSurface, EGL14.EGL_HEIGHT);
    }

    public void releaseEglSurface() {
        if (mEGLSurface != EGL14.EGL_NO_SURFACE) {
            mEglCore.releaseSurface(mEGLSurface);
        }
        mEGLSurface = EGL14.EGL_NO_SURFACE;
    }

    public void makeCurrent() {
        mEglCore.makeCurrent(mEGLSurface);
    }

    public boolean swapBuffers() {
        return mEglCore.swapBuffers(mEGLSurface);
    }

    public void setPresentationTime(long nsecs) {
        mEglCore.setPresentationTime(mEGLSurface, nsecs);
    }
}
