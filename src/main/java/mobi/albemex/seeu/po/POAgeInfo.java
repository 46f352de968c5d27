package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * An age range to filter by, from minAge to maxAge years.
 */
public class POAgeInfo implements Serializable {

    /**
     * Both bounds are 0 when missing; their order is not checked.
     */
    private int minAge;
    private int maxAge;

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }
}
