/*
 * Read-only diamond and gold balances, filled only by parsing; each is 0 when absent.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * Balances after an exchange.
 */
public class POBeke implements Serializable {

    private int diamond;
    private int gold;

    public int getDiamond() {
        return diamond;
    }

    public int getGold() {
        return gold;
    }
}
