/*
 * Bundles a gift's info with a send count, a deadTime and an isShowHideGiftDialog flag. All are
 * plain settable fields, and giftInfo and count are package-private.
 */
package mobi.albemex.seeu.po;

public class POGiftSendInfo {
    POGiftInfo giftInfo;
    /**
     * Not checked anywhere here, so zero or negative counts are kept as given.
     */
    int count;
    private long deadTime;

    private boolean isShowHideGiftDialog;

    public boolean isShowHideGiftDialog() {
        return isShowHideGiftDialog;
    }

    public void setShowHideGiftDialog(boolean showHideGiftDialog) {
        isShowHideGiftDialog = showHideGiftDialog;
    }

    public long getDeadTime() {
        return deadTime;
    }

    public void setDeadTime(long deadTime) {
        this.deadTime = deadTime;
    }

    public POGiftInfo getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(POGiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


}
