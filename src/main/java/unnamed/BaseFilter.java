/*
 * Compiles a shader program and draws one texture as a quad filling the viewport. init must run
 * with a current GL context before drawing; until it leaves a non-zero program, onDrawFrame
 * returns -1 and draws nothing. Subclasses plug in through onInit, onDrawArraysPre,
 * onDrawArraysAfter and onDestroy. The display and input sizes are only stored here, for
 * subclasses to read.
 */
package unnamed;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A GL filter that draws one 2D texture over the whole viewport through a program with the
 * attributes "position" and "inputTextureCoordinate" and the sampler "inputImageTexture". Sub
 * classes give other fragment shaders and extra uniforms. Everything runs on the GL thread.
 */
public class BaseFilter {

    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";

    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    /**
     * The corners in clip space are ordered bottom-left, bottom-right, top-left, top-right, so a
     * four-vertex triangle strip covers the viewport as two triangles.
     */
    public static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * Each CUBE corner maps to the matching texture corner, so the texture is drawn with no
     * rotation or flip.
     */
    public static final float[] TEXTURE_NO_ROTATION = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    private final String vertexShader;
    private final String fragmentShader;

    protected int program;
    protected int positionAttribute;
    protected int textureCoordinateAttribute;
    protected int inputImageTextureUniform;
    protected boolean initialized;

    protected int displayWidth;
    protected int displayHeight;
    protected int inputWidth;
    protected int inputHeight;

    protected final FloatBuffer cubeBuffer;
    protected final FloatBuffer textureBuffer;

    public BaseFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public BaseFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        cubeBuffer = toBuffer(CUBE);
        textureBuffer = toBuffer(TEXTURE_NO_ROTATION);
    }

    public static FloatBuffer toBuffer(float[] values) {
        // A float takes 4 bytes, so CUBE's 8 values need 32 bytes. GL reads client-side vertex
        // arrays from direct, native-order memory.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The buffer is rewound after the put, so that GL reads from the first float.
        buffer.put(values).position(0);
        return buffer;
    }

    public void init() {
        program = GlUtils.createProgram(vertexShader, fragmentShader);
        positionAttribute = GLES20.glGetAttribLocation(program, "position");
        textureCoordinateAttribute = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        inputImageTextureUniform = GLES20.glGetUniformLocation(program, "inputImageTexture");
        onInit();
        // This is set after onInit. A program id of 0 leaves the filter uninitialized, and every
        // draw is then skipped.
        initialized = program != 0;
    }

    /** Looks up the sub class's own uniforms; the program is linked. */
    protected void onInit() {
    }

    public void onDisplaySizeChanged(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void onInputSizeChanged(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    public int onDrawFrame(int textureId) {
        return onDrawFrame(textureId, cubeBuffer, textureBuffer);
    }

    public int onDrawFrame(int textureId, FloatBuffer cube, FloatBuffer texture) {
        if (!initialized) {
            return -1;
        }
        GLES20.glUseProgram(program);
        // glVertexAttribPointer reads from the buffer's current position, so a caller's buffer
        // that was left elsewhere is rewound first.
        cube.position(0);
        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(positionAttribute);
        texture.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, texture);
        GLES20.glEnableVertexAttribArray(textureCoordinateAttribute);
        // Ids of 0 or below skip the bind, so the sampler reads whatever texture unit 0 already
        // holds.
        if (textureId > 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(inputImageTextureUniform, 0);
        }
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        onDrawArraysAfter();
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(textureCoordinateAttribute);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // 1 means a draw was issued; it is not a texture id.
        return 1;
    }

    /** Binds extra textures and uniforms before the draw. */
    protected void onDrawArraysPre() {
    }

    protected void onDrawArraysAfter() {
    }

    /**
     * Draws textures[0]; filters that combine several textures use the others.
     */
    public void blend(int[] textures, FloatBuffer gLCubeBuffer, FloatBuffer gLTextureBuffer) {
        // The caller's geometry is used only when both buffers are given; if either is null, the
        // default quad and coordinates are used for both.
        if (gLCubeBuffer != null && gLTextureBuffer != null) {
            onDrawFrame(textures[0], gLCubeBuffer, gLTextureBuffer);
        } else {
            onDrawFrame(textures[0]);
        }
    }

    public void destroy() {
        initialized = false;
        // A program that never linked, with id 0, is not deleted.
        if (program > 0) {
            GLES20.glDeleteProgram(program);
        }
        program = 0;
        onDestroy();
    }

    protected void onDestroy() {
    }
}
