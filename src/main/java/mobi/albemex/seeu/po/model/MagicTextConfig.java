/*
 * Serializable set of text settings, with string, float and point fields and a list of points.
 */
package mobi.albemex.seeu.po.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MagicTextConfig implements Serializable {

    public String m;
    public float ro;
    public float sc;
    public String o;
    public String ss;
    public MagicPoint si;
    public MagicPoint ce;
    public List<MagicPoint> rs;//运动轨迹

    @Override
    public String toString() {

        // Prints itself as JSON through Gson, so logging shows every field, including the rs list.
        return  new Gson().toJson(this);

    }
}
