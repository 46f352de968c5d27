package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * The server's answer on a payment order: payStatus 1 paid, 0 not yet; the balances after it.
 */
public class POCheckOrderReuslt implements Serializable {

    /**
     * Stays 0, not paid, when the field is missing from the reply.
     */
    private int payStatus;
    private int payType;
    /**
     * Balances are doubles here, unlike the int balances of POBeke.
     */
    private double diamond;
    private double gold;

    public int getPayStatus() {
        return payStatus;
    }

    public int getPayType() {
        return payType;
    }

    public double getDiamond() {
        return diamond;
    }

    public double getGold() {
        return gold;
    }
}
