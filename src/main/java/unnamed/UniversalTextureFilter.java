/*
 * Draws the input texture together with a fixed image read from a raw resource when the filter is
 * constructed. The image is uploaded once into its own GL texture, and the bitmap is then
 * recycled. Each draw binds the image to texture unit 1 after the base binding, points
 * uExtraTexture at that unit, and feeds aExtraTextureCoord the same coordinates as the input.
 * Unbinding clears the 2D binding on the active unit.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.support.annotation.RawRes;

import java.nio.FloatBuffer;

import mobi.albemex.seeu.R;

public class UniversalTextureFilter extends BaseGlFilter {

    protected int extraTexCoordHandle;
    protected int extraTextureHandle;
    /**
     * GL name of the image texture, created once in the constructor.
     */
    protected int extraTextureId;

    /**
     * Makes GL calls, so it has to run with a GL context current. If loadBitmap returns null, a
     * texture is still created, just with no image. Recycling is safe once texImage2D has copied
     * the pixels to GL.
     */
    public UniversalTextureFilter(Context context, @RawRes int assetPath) {
        super(context);
        Bitmap bitmap = loadBitmap(context, assetPath);
        extraTextureId = GlShaderUtil.createTexture(GLES20.GL_TEXTURE_2D, bitmap);
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    protected int createProgram(Context context) {
        return GlShaderUtil.loadProgram(context, R.raw._vertex_shader_two_input, R.raw._funiversal, null);
    }

    @Override
    protected void initLocations() {
        super.initLocations();
        extraTexCoordHandle = GLES20.glGetAttribLocation(program, "aExtraTextureCoord");
        // Sampler location; -1 if the fragment shader does not use uExtraTexture.
        extraTextureHandle = GLES20.glGetUniformLocation(program, "uExtraTexture");
    }

    @Override
    protected void bindTexture(int textureId) {
        super.bindTexture(textureId);
        // Unit 1 keeps the image off the unit used for the input; the uniform value 1 is the unit
        // index, not the texture id. Unit 1 is left active afterwards.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, extraTextureId);
        GLES20.glUniform1i(extraTextureHandle, 1);
    }

    @Override
    protected void bindVertexData(float[] mvpMatrix, FloatBuffer vertexData, int coordsPerVertexStride,
                                  int vertexStride, float[] texTransformMatrix, FloatBuffer textureData, int texStride) {
        super.bindVertexData(mvpMatrix, vertexData, coordsPerVertexStride, vertexStride, texTransformMatrix, textureData, texStride);
        GLES20.glEnableVertexAttribArray(extraTexCoordHandle);
        // Same buffer and stride as the base texture coordinates, two floats per vertex.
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
        // Clears the GL_TEXTURE_2D binding on whichever texture unit is active at this point.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

}
