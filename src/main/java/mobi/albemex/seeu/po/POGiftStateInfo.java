/*
 * Serializable per-gift state holding charm, giftId, deadTime and a lastTimes list, each stored as
 * given with no checks.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

public class POGiftStateInfo implements Serializable {

    private int charm;

    private int giftId;

    private long deadTime;// 最晚赠送时间

    private List<Long> lastTimes;//上次赠送时间


    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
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

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getLastTimes.
     */
    public void setLastTimes(List<Long> lastTimes) {
        this.lastTimes = lastTimes;
    }
}
