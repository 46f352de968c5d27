/*
 * Serializable wrapper around one list of POWorksList entries; the setter stores the caller's list
 * itself.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

public class POPersonalMode implements Serializable {
    List<POWorksList> listsWorks;

    public List<POWorksList> getListsWorks() {
        return listsWorks;
    }

    public void setListsWorks(List<POWorksList> listsWorks) {
        this.listsWorks = listsWorks;
    }
}
