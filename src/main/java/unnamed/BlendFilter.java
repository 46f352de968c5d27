/*
 * Composites in one pass: onInit looks up the overlay sampler and flag uniforms, onDrawArraysPre
 * binds the overlay to texture unit 1 or zeroes the flag, and onDrawArraysAfter unbinds it again.
 */
package unnamed;

import android.opengl.GLES20;

/**
 * Draws the input texture with a second texture ({@link #textureId}, premultiplied alpha) laid
 * over it. A textureId of 0 or less leaves the input as it is.
 */
public class BlendFilter extends BaseFilter {

    /**
     * Premultiplied "over": result = overlay + base * (1 - overlay alpha), and a hasOverlay of 0
     * zeroes the overlay so the base passes through. Example: overlay (0.5, 0, 0, 0.5) on base (0,
     * 0, 1, 1) gives (0.5, 0, 0.5, 1).
     */
    private static final String BLEND_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "uniform float hasOverlay;\n"
            + "void main() {\n"
            + "    vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec4 overlay = texture2D(inputImageTexture2, textureCoordinate) * hasOverlay;\n"
            + "    gl_FragColor = overlay + base * (1.0 - overlay.a);\n"
            + "}";

    /** The overlay texture; set before each draw. */
    public int textureId = -1;

    private int overlayUniform;
    private int hasOverlayUniform;

    public BlendFilter() {
        super(NO_FILTER_VERTEX_SHADER, BLEND_FRAGMENT_SHADER);
    }

    @Override
    protected void onInit() {
        overlayUniform = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        hasOverlayUniform = GLES20.glGetUniformLocation(program, "hasOverlay");
    }

    @Override
    protected void onDrawArraysPre() {
        if (textureId > 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            // The overlay sampler is told to read unit 1, where the texture was just bound.
            GLES20.glUniform1i(overlayUniform, 1);
            GLES20.glUniform1f(hasOverlayUniform, 1.0f);
        } else {
            GLES20.glUniform1f(hasOverlayUniform, 0.0f);
        }
    }

    @Override
    protected void onDrawArraysAfter() {
        // Unbinding unit 1 and making unit 0 active again leaves later texture binds aimed at unit
        // 0 rather than at the overlay's unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
