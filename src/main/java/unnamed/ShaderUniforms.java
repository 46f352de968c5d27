/*
 * Sets uniforms of the program that glUseProgram last installed; location must come from
 * glGetUniformLocation on that program.
 */
package unnamed;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.support.annotation.NonNull;

import java.nio.FloatBuffer;

public class ShaderUniforms {
    public static void setUniformInt(int location, int value) {
        GLES20.glUniform1i(location, value);
    }

    public static void setUniformFloat(int location, float value) {
        GLES20.glUniform1f(location, value);
    }

    public static void setUniformFloatArray(int location, float[] value) {
        // The count is value.length, so each float fills one element of a float-array uniform.
        GLES20.glUniform1fv(location, value.length, FloatBuffer.wrap(value));
    }

    public static void setUniformPointArray(int location, @NonNull PointF[] values) {
        if (values != null) {
            // Flattens the points into x,y pairs: {(1,2),(3,4)} becomes {1,2,3,4}, which is sent
            // as 2 vec2 elements.
            float[] mValues = new float[values.length * 2];

            for (int i = 0; i < values.length; i++) {
                mValues[i * 2] = values[i].x;
                mValues[i * 2 + 1] = values[i].y;
            }

            GLES20.glUniform2fv(location, values.length, FloatBuffer.wrap(mValues));
        }
    }
}
