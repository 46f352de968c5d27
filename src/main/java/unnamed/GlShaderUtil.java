/*
 * Builds GL programs from shader text in raw resources, creates textures with fixed parameters,
 * and reads raw resources into strings. loadProgram first looks up a cached pair of sources by id.
 * On a miss it reads and caches both, then always compiles and links a new program on the current
 * GL context. Only source text is shared across threads, in a static map that is always accessed
 * while synchronized on the map. A failed compile or link is reported as handle 0.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class GlShaderUtil {

    // Shader sources per cache id, softly held so they can be reclaimed under memory pressure
    private static final Map<String, SoftReference<KeyValuePair>> programCache = new HashMap<>();

    /**
     * On a cache hit the raw ids are ignored, so a given cache id must always go with the same two
     * resources. For example, the first call with a given id reads and stores the pair; later
     * calls skip the reads until the soft reference is cleared, after which the pair is read and
     * cached again.
     */
    public static int loadProgram(Context context, @RawRes int vertRawId, @RawRes int fragRawId, String cacheId) {
        String vertexSource = null;
        String fragmentSource = null;

        KeyValuePair shaderPair;

        if ((shaderPair = getCachedInfo(cacheId)) != null) {
            vertexSource = shaderPair.getKey();
            fragmentSource = shaderPair.getValue();
        }

        // A null half is treated like a miss, and both files are then reread together so the
        // cached pair stays consistent.
        if (vertexSource == null || fragmentSource == null) {
            vertexSource = readRawResource(context, vertRawId);
            fragmentSource = readRawResource(context, fragRawId);

            shaderPair = new KeyValuePair();
            shaderPair.setKey(vertexSource);
            shaderPair.setValue(fragmentSource);
            cacheInfo(cacheId, shaderPair);
        }

        return linkProgram(vertexSource, fragmentSource);
    }

    /**
     * Returns the pair only while its soft reference still holds it. Entries that are null or
     * already cleared are removed, so cacheInfo can store the id again.
     */
    private static KeyValuePair getCachedInfo(String cacheId) {
        if (cacheId == null) {
            return null;
        }
        KeyValuePair pair = null;
        synchronized (programCache) {
            SoftReference<KeyValuePair> ref;
            if (programCache.containsKey(cacheId)) {
                if ((ref = programCache.get(cacheId)) != null) {
                    if ((pair = ref.get()) == null) {
                        programCache.remove(cacheId);
                    }
                } else {
                    programCache.remove(cacheId);
                }
            }
        }
        return pair;
    }

    private static void cacheInfo(String cacheId, KeyValuePair shaderInfo) {
        if (cacheId == null || shaderInfo == null) {
            return;
        }

        synchronized (programCache) {
            // The first stored pair for an id is kept and never replaced here, which is why
            // getCachedInfo has to purge cleared entries.
            if (!programCache.containsKey(cacheId)) {
                programCache.put(cacheId, new SoftReference<>(shaderInfo));
            }
        }
    }

    /**
     * Returns 0 if either shader fails to compile or linking fails. Deleting the shaders right
     * after the link is allowed because GL only flags attached shaders and frees them when the
     * program goes away.
     */
    public static int linkProgram(String vertexShader, String fragmentShader) {
        int program = 0;

        int vertexShaderHandle = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        if (vertexShaderHandle == 0) {
            return program;
        }
        int fragmentShaderHandle = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        if (fragmentShaderHandle == 0) {
            return program;
        }

        program = GLES20.glCreateProgram();
        if (program == 0) {
            Logger2.error("GlUtil", "Could not create program");
        }
        GLES20.glAttachShader(program, vertexShaderHandle);
        GLES20.glAttachShader(program, fragmentShaderHandle);

        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertexShaderHandle);
        GLES20.glDeleteShader(fragmentShaderHandle);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A failed link deletes the program and reports 0 instead of returning a program handle
        // that cannot be used.
        if (status[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        return program;
    }

    /**
     * Returns the shader handle, or 0 after deleting the shader when GL_COMPILE_STATUS reports
     * failure; the info log is not read.
     */
    public static int compileShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);

        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            shader = 0;
        }

        return shader;
    }

    /**
     * The new texture is left bound to target on return. Filters are set with the float setter and
     * wrap modes with the int setter. With a null bitmap no image is uploaded, so the texture has
     * no contents until the caller supplies some.
     */
    public static int createTextureWithParams(int target, @Nullable Bitmap bitmap, int min, int mag, int wrapS, int wrapT) {
        int[] outputs = new int[1];
        GLES20.glGenTextures(1, outputs, 0);
        GLES20.glBindTexture(target, outputs[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, min);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, mag);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, wrapS);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, wrapT);
        if (bitmap != null) {
            // Uploads mip level 0 with no border, taking the format from the bitmap.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        return outputs[0];
    }

    /**
     * Clamp-to-edge on both axes with no mipmap filter keeps non-power-of-two sizes sampleable
     * under GLES 2.0.
     */
    public static int createEmptyTexture(int target) {
        return createTextureWithParams(target, null, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }

    public static int createTexture(int target, Bitmap bitmap) {
        return createTextureWithParams(target, bitmap, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Reads line by line and rejoins the lines with \n, so CRLF endings become \n and non-empty
     * content always ends in a newline. An IOException during the read is printed, and the text
     * read so far is returned. A bad resource id throws from openRawResource before the try block
     * is reached.
     */
    public static String readRawResource(Context context, @RawRes int rawId) {
        String ret = null;
        InputStream is = context.getResources().openRawResource(rawId);
        InputStreamReader inputStreamReader = new InputStreamReader(is);
        BufferedReader bufferedReader = null;
        StringBuilder body = new StringBuilder();
        String nextLine;

        try {
            bufferedReader = new BufferedReader(inputStreamReader);
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    // Closing the BufferedReader also closes the wrapped reader and the resource
                    // stream.
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }

        try {
            ret = body.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
