package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * The reply of an unlock: the diamond balance after it.
 */
public class POUnLockResult implements Serializable {

    /**
     * diamond is the balance after the unlock, not what the unlock cost.
     */
    private int diamond;

    public int getDiamond() {
        return diamond;
    }
}
