package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A profile tag offered by the server ("tags_list"); catalog names its group.
 */
public class POLabel implements Serializable {

    private int id;
    private String name;
    /**
     * catalog is a group number; labels that share it belong to one group.
     */
    private int catalog;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCatalog() {
        return catalog;
    }
}
