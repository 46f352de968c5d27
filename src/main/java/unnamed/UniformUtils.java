package unnamed;

import android.graphics.PointF;
import android.opengl.GLES20;

/**
 * Sets uniforms of the program in use; a location below 0 (not in the shader) is skipped.
 */
public class UniformUtils {

    private UniformUtils() {
    }

    public static void setUniform(int location, float value) {
        if (location >= 0) {
            GLES20.glUniform1f(location, value);
        }
    }

    public static void setUniform(int location, int value) {
        if (location >= 0) {
            GLES20.glUniform1i(location, value);
        }
    }

    /**
     * A float array goes in as a vec2 when it holds two values, otherwise as a float array.
     */
    public static void setUniform(int location, float[] values) {
        // A null or empty array sets nothing, and the uniform keeps its last value.
        if (location < 0 || values == null || values.length == 0) {
            return;
        }
        // Two values always go in as one vec2, so this cannot set a float array of length 2.
        if (values.length == 2) {
            GLES20.glUniform2fv(location, 1, values, 0);
        } else {
            // Any other length sets that many floats; length 1 sets a single float.
            GLES20.glUniform1fv(location, values.length, values, 0);
        }
    }

    /**
     * Points go in as a vec2 array.
     */
    public static void setUniform(int location, PointF[] points) {
        if (location < 0 || points == null || points.length == 0) {
            return;
        }
        // Flattened as x0, y0, x1, y1 and so on: 3 points give 6 floats. A null element throws
        // NullPointerException.
        float[] values = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            values[i * 2] = points[i].x;
            values[i * 2 + 1] = points[i].y;
        }
        GLES20.glUniform2fv(location, points.length, values, 0);
    }
}
