/*
 * A Serializable holder for one list of POWorksList items, null until setPoWorksList is called.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

public class POworksSelect implements Serializable{
    List<POWorksList> poWorksList;

    public List<POWorksList> getPoWorksList() {
        return poWorksList;
    }

    public void setPoWorksList(List<POWorksList> poWorksList) {
        this.poWorksList = poWorksList;
    }
}
