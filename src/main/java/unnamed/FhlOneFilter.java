/*
 * Draws a 2D texture through a two-input vertex shader and its own fragment shader. The base
 * texture coordinates are also fed to aExtraTextureCoord. The program comes from GlShaderUtil
 * without a cache id. The extra attribute's location is found after the base locations, enabled
 * when vertex data is bound, and disabled with the base attributes.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import mobi.albemex.seeu.R;

public class FhlOneFilter extends BaseGlFilter {

    /**
     * Location of aExtraTextureCoord in the program; -1 if that attribute is not active.
     */
    protected int extraTexCoordHandle;

    public FhlOneFilter(Context context) {
        super(context);
    }

    @Override
    protected int createProgram(Context context) {
        // No cache id is given, so both shader resources are read on every program build.
        return GlShaderUtil.loadProgram(context, R.raw._vertex_shader_two_input, R.raw._fhlone, null);
    }

    @Override
    protected void initLocations() {
        super.initLocations();
        extraTexCoordHandle = GLES20.glGetAttribLocation(program, "aExtraTextureCoord");
    }

    @Override
    protected void bindTexture(int textureId) {
        super.bindTexture(textureId);
    }

    @Override
    protected void bindVertexData(float[] mvpMatrix, FloatBuffer vertexData, int coordsPerVertexStride,
                                  int vertexStride, float[] texTransformMatrix, FloatBuffer textureData, int texStride) {
        super.bindVertexData(mvpMatrix, vertexData, coordsPerVertexStride, vertexStride, texTransformMatrix, textureData, texStride);
        GLES20.glEnableVertexAttribArray(extraTexCoordHandle);
        // Shares textureData and its stride with the base binding, two floats per vertex.
        GLES20.glVertexAttribPointer(extraTexCoordHandle, 2, GLES20.GL_FLOAT,
                false, texStride, textureData);
    }

    @Override
    protected void disableVertexAttribs() {
        super.disableVertexAttribs();
        // Paired with the enable in bindVertexData so the attribute does not stay on after the
        // draw.
        GLES20.glDisableVertexAttribArray(extraTexCoordHandle);
    }

    @Override
    protected void unbindTextures() {
        super.unbindTextures();
    }

    @Override
    public int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

}
