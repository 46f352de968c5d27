/*
 * Serializable holder for values tied to a gift send: diamond and gold counts, the gift's id and
 * price, a deadTime and a lastTimes list. It shares giftId, deadTime and lastTimes with
 * POGiftStateInfo, but nothing here copies between the two.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

public class POGiftSendResult implements Serializable {
    /**
     * Null until setLastTimes runs; the getter returns this same list reference.
     */
    private List<Long> lastTimes;
    int diamond;
    int gold;
    private long deadTime;
    private int giftId;
    /**
     * Held as a double, so fractional prices are binary floating point; 0.1, for instance, is not
     * stored exactly.
     */
    private double giftPrice;

    public double getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(double giftPrice) {
        this.giftPrice = giftPrice;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public long getDeadTime() {
        return deadTime;
    }

    public void setDeadTime(long deadTime) {
        this.deadTime = deadTime;
    }

    public List<Long> getLastTimes() {
        return lastTimes;
    }

    public void setLastTimes(List<Long> lastTimes) {
        this.lastTimes = lastTimes;
    }
}
