package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

/**
 * Provinces to filter by (all), and whether abroad is offered (abroad 1).
 */
public class POAddress implements Serializable {

    /**
     * Stays null, not empty, when the reply has no province list.
     */
    private List<String> all;
    private int abroad;

    public List<String> getAll() {
        return all;
    }

    public int getAbroad() {
        return abroad;
    }
}
