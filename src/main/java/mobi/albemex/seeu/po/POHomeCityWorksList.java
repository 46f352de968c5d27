/*
 * Serializable container pairing a POMaster with a list of POWorksList entries and a worksCount.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

public class POHomeCityWorksList implements Serializable {
    /**
     * Set independently of works, so it need not equal works.size().
     */
    private int worksCount;
    public int getWorksCount() {
        return worksCount;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    private POMaster master;

    public POMaster getMaster() {
        return master;
    }

    public void setMaster(POMaster master) {
        this.master = master;
    }

    public List<POWorksList> getWorks() {
        return works;
    }

    public void setWorks(List<POWorksList> works) {
        this.works = works;
    }

    /**
     * Package-private and null until setWorks runs.
     */
    List<POWorksList> works;
}
