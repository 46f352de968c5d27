/*
 * Pairs one replaceable filter renderer with the geometry of a Drawable2d and owns the two 4x4
 * matrices passed to each draw. A caller sets a filter, optionally scales the MVP matrix, then
 * draws to the current target or asks the filter to draw into a texture. The outgoing filter is
 * destroyed when it is replaced, and when release is called with cleanup enabled.
 */
package unnamed;

import android.opengl.Matrix;

import com.me.relex.camerafilter.gles.Drawable2d;

import java.nio.FloatBuffer;

public class FilterDrawer {

    private final Drawable2d drawable = new Drawable2d();
    /**
     * MVP matrix passed to every draw; it starts as identity and only setScale changes it.
     */
    public final float[] mvpMatrix = new float[16];
    /**
     * Identity texture transform, used in place of a null texMatrix by drawFlipped and
     * drawForResult.
     */
    public final float[] textureMatrix = new float[16];

    private FilterRenderer filter;

    public FilterDrawer(FilterRenderer filter) {
        this.filter = filter;

        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.setIdentityM(textureMatrix, 0);
    }

    /**
     * With doEglCleanup false the reference is dropped without calling destroy(), so this call
     * releases no GL objects.
     */
    public void release(boolean doEglCleanup) {
        if (filter != null) {
            if (doEglCleanup) {
                filter.destroy();
            }
            filter = null;
        }
    }

    public FilterRenderer getFilter() {
        return filter;
    }

    public void setFilter(FilterRenderer filter) {
        if (this.filter != null) {
            this.filter.destroy();
        }
        this.filter = filter;
    }

    /**
     * Rebuilding from identity keeps repeated calls from compounding; for example, setScale(1f,
     * -1f) gives identity with Y negated and z kept at 1.
     */
    public void setScale(float fx, float fy) {
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.scaleM(mvpMatrix, 0, fx, fy, 1f);
    }

    public void draw(int textureId, float[] texMatrix) {
        filter.draw(mvpMatrix, drawable.getVertexArray(), 0,
                drawable.getVertexCount(), drawable.getCoordsPerVertex(),
                drawable.getVertexStride(),
                texMatrix, drawable.getTexCoordArray(), textureId, drawable.getTexCoordStride());
    }

    /**
     * When flipVertical is true, null is passed to the filter for both the vertex and
     * texture-coordinate buffers. When it is false, this behaves like draw() but substitutes the
     * identity textureMatrix for a null texMatrix and does nothing when no filter is set.
     */
    public void drawFlipped(int textureId, float[] texMatrix, boolean flipVertical) {
        FloatBuffer noBuffer = null;
        if (filter != null) {
            filter.draw(mvpMatrix, flipVertical ? null : drawable.getVertexArray(), 0,
                    drawable.getVertexCount(), drawable.getCoordsPerVertex(),
                    drawable.getVertexStride(),
                    texMatrix == null ? textureMatrix : texMatrix, !flipVertical ? drawable.getTexCoordArray() : noBuffer,
                    textureId, drawable.getTexCoordStride());
        }
    }

    /**
     * Returns -1 when no filter is set; otherwise returns whatever id the filter's drawToTexture
     * gives back.
     */
    public int drawForResult(int textureId, float[] texMatrix) {
        if (filter == null) {
            return -1;
        }
        return filter.drawToTexture(mvpMatrix, drawable.getVertexArray(), 0,
                drawable.getVertexCount(), drawable.getCoordsPerVertex(),
                drawable.getVertexStride(),
                texMatrix == null ? textureMatrix : texMatrix,
                drawable.getTexCoordArray(), textureId, drawable.getTexCoordStride());
    }
}
