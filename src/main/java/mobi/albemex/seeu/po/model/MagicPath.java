/*
 * Serializable pair of float move coordinates; the no-arg constructor leaves both at 0. There is
 * no equals override, so only the same object compares equal.
 */
package mobi.albemex.seeu.po.model;

import java.io.Serializable;

public class MagicPath implements Serializable{

    private static final long serialVersionUID = -3343337672552141185L;
    public float moveX;
    public float moveY;

    public MagicPath() {

    }

    public MagicPath(float moveX, float moveY) {
        this.moveX = moveX;
        this.moveY = moveY;
    }
    @Override
    public String toString() {
        return "MagicPath{" +
                "moveX=" + moveX +
                ", moveY=" + moveY +
                '}';
    }
}
