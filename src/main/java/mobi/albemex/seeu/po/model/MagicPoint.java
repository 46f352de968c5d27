package mobi.albemex.seeu.po.model;

import java.io.Serializable;

/**
 * A point (x, y) or a rectangle (x, y, w, h) of a magic effect.
 */
public class MagicPoint implements Serializable {

    /**
     * Serializable so a point can go into an Intent or Bundle as an extra.
     */
    public float x;
    public float y;
    public float w;
    public float h;
}
