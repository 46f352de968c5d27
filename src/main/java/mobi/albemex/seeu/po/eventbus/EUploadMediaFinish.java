/*
 * Carries a count of media uploads still in progress at the time of construction, and posts
 * itself.
 */
package mobi.albemex.seeu.po.eventbus;

import unnamed.EventBus;

public class EUploadMediaFinish {
    private int currentUploadingCount;

    public EUploadMediaFinish(int currentUploadingCount) {
        this.currentUploadingCount = currentUploadingCount;
    }

    /**
     * Posts this instance, so a later setCurrentUploadingCount call changes the count seen through
     * it.
     */
    public void sendEvent() {
        EventBus.getDefault().post(this);
    }

    public int getCurrentUploadingCount() {
        return currentUploadingCount;
    }

    public void setCurrentUploadingCount(int currentUploadingCount) {
        this.currentUploadingCount = currentUploadingCount;
    }
}
