package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * The reply of a VIP purchase: balances and the new VIP end date.
 */
public class PONobleBeke implements Serializable {

    /**
     * diamond and gold are the balances after the purchase, not the amounts spent.
     */
    private int diamond;
    private int gold;
    private String vipEndTime;

    public int getDiamond() {
        return diamond;
    }

    public int getGold() {
        return gold;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }
}
