/*
 * Wraps OpenGL ES 2.0 calls that create textures, framebuffers and shader programs, logging
 * failures under one tag. checkGlError reads and logs the pending GL error after each step.
 * createProgram compiles both shaders through compileShader and then links them. On any failure it
 * deletes what it created and returns 0. Every method issues GL calls, so a GL context must be
 * current on the calling thread.
 */
package unnamed;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;

public class GlUtils {
    /**
     * glGetError returns and clears a single error flag, so one call reports at most one error and
     * others may still be pending.
     */
    public static boolean checkGlError(String op) {
        boolean noError = true;
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GLESUtils", op + ": glError 0x" + Integer.toHexString(error));
            noError = false;
        }
        return noError;
    }

    /**
     * The texture stays bound to target on return, and the two-dimensional overload relies on that
     * for its upload.
     */
    public static int createTexture(int target, int minFilter, int magFilter, int wrapS, int wrapT) {
        int[] textureHandles = new int[1];
        GLES20.glGenTextures(1, textureHandles, 0);
        GLES20.glBindTexture(target, textureHandles[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, wrapS);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, wrapT);
        return textureHandles[0];
    }

    public static int createTexture(int width, int height, int format, byte[] data) {
        int textureHandle = createTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
        // A handle of 0 skips the upload and is returned as is.
        if (textureHandle > 0) {
            // A null array passes a null buffer, which allocates width by height storage without
            // filling it. The format value serves as both internal and pixel format, because GLES
            // 2.0 requires the two to match.
            ByteBuffer buffer = data != null ? ByteBuffer.wrap(data) : null;
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, buffer);
        }
        return textureHandle;
    }

    /**
     * A failed delete is only logged, not thrown.
     */
    public static void deleteTexture(int textureHandle) {
        int[] textureHandles = {textureHandle};
        GLES20.glDeleteTextures(1, textureHandles, 0);
        checkGlError("glDeleteTextures");
    }

    /**
     * Returns the generated name without binding it or adding attachments.
     */
    public static int createFramebuffer() {
        int[] fb = new int[1];
        GLES20.glGenFramebuffers(1, fb, 0);
        checkGlError("glGenFramebuffers");
        return fb[0];
    }

    /**
     * Returns a linked program handle, or 0 if either shader fails to compile, program creation
     * fails or linking fails.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int programHandle = 0;
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader != 0) {
            int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
            // The fragment shader is compiled only after the vertex shader succeeds, and failing
            // here frees the vertex shader.
            if (fragmentShader == 0) {
                GLES20.glDeleteShader(vertexShader);
            } else {
                programHandle = GLES20.glCreateProgram();
                checkGlError("glCreateProgram");
                if (programHandle == 0) {
                    Log.e("GLESUtils", "Could not create program");
                    GLES20.glDeleteShader(vertexShader);
                    GLES20.glDeleteShader(fragmentShader);
                } else {
                    GLES20.glAttachShader(programHandle, vertexShader);
                    checkGlError("glAttachShader vertex");
                    GLES20.glAttachShader(programHandle, fragmentShader);
                    checkGlError("glAttachShader fragment");
                    GLES20.glLinkProgram(programHandle);
                    int[] linkStatus = new int[1];
                    GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);
                    // The info log is read before glDeleteProgram, since deletion discards it.
                    if (linkStatus[0] != GLES20.GL_TRUE) {
                        Log.e("GLESUtils", "Could not link program: ");
                        Log.e("GLESUtils", GLES20.glGetProgramInfoLog(programHandle));
                        GLES20.glDeleteProgram(programHandle);
                        programHandle = 0;
                    }
                }
            }
        }
        return programHandle;
    }

    public static int compileShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        checkGlError("glCreateShader type = " + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        // A status of 0 means compilation failed. The info log is logged, the shader is deleted,
        // and the method returns 0.
        if (compileStatus[0] == 0) {
            Log.e("GLESUtils", "Could not compile shader " + shaderType + ":");
            Log.e("GLESUtils", " " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }
}
