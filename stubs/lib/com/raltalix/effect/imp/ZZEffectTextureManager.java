/* Stand-in for the AR effect engine (a native SDK that is not in this build): plain classes that let the app's code run. */
package com.raltalix.effect.imp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the effect SDK's texture cache (not the real SDK): image files of an effect
 * package loaded once as GL textures and found again by path. GL thread only.
 */
public class ZZEffectTextureManager {

    private static final String TAG = "ZZEffectTextureManager";
    private static final ZZEffectTextureManager INSTANCE = new ZZEffectTextureManager();

    private final Map<String, Integer> textures = new HashMap<>();

    private ZZEffectTextureManager() {
    }

    public static ZZEffectTextureManager getZZEffectTextureManager() {
        return INSTANCE;
    }

    /**
     * The texture of the image file, loading it when it is not loaded yet; 0 when the file cannot
     * be decoded.
     */
    public synchronized int loadTextureByPath(String path) {
        Integer id = textures.get(path);
        if (id != null && id > 0) {
            return id;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Log.e(TAG, "cannot decode " + path);
            return 0;
        }
        int[] handles = new int[1];
        GLES20.glGenTextures(1, handles, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handles[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        bitmap.recycle();
        textures.put(path, handles[0]);
        return handles[0];
    }

    /**
     * The loaded texture of the path, or 0.
     */
    public synchronized int getTextureByPath(String path) {
        Integer id = textures.get(path);
        return id == null ? 0 : id;
    }

    public synchronized void clear() {
        for (Integer id : textures.values()) {
            if (id != null && id > 0) {
                GLES20.glDeleteTextures(1, new int[]{id}, 0);
            }
        }
        textures.clear();
    }
}
