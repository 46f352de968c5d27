/*
 * Draws through a two-input vertex shader and its own fragment shader, with aExtraTextureCoord fed
 * from the same buffer as the base texture coordinates. Unlike the similar filters, its shader
 * sources are cached under the MeiYan filter-type name, and it creates an offscreen framebuffer
 * once base initialization has run. It does not override the texture target, so the base class's
 * choice applies.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import mobi.albemex.seeu.R;

public class BeautyV2Filter extends BaseGlFilter {

    /**
     * Location of aExtraTextureCoord; -1 if the program has no active attribute with that name.
     */
    protected int extraTexCoordHandle;

    public BeautyV2Filter(Context context) {
        super(context);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // Placed after super.onInitialized() so the framebuffer is created only once the base
        // setup has completed.
        createFramebuffer();
    }

    @Override
    protected int createProgram(Context context) {
        // The enum name serves as the cache id, so later builds reuse the cached shader text until
        // the soft reference is cleared.
        return GlShaderUtil.loadProgram(context, R.raw._vertex_shader_two_input, R.raw._fmeiyan_v2, FilterFactory.FilterType.MeiYan.name());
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
        // Points the extra attribute at textureData with the caller's texStride, two floats per
        // vertex.
        GLES20.glVertexAttribPointer(extraTexCoordHandle, 2, GLES20.GL_FLOAT,
                false, texStride, textureData);
    }

    @Override
    protected void disableVertexAttribs() {
        super.disableVertexAttribs();
        GLES20.glDisableVertexAttribArray(extraTexCoordHandle);
    }

    @Override
    protected void unbindTextures() {
        super.unbindTextures();
    }

}
