/*
 * Wraps one POWorksDataForList item and posts itself to the default EventBus.
 */
package mobi.albemex.seeu.po.eventbus;

import mobi.albemex.seeu.po.POWorksDataForList;

import unnamed.EventBus;

public class ERemoveUploadFailedWorks {
    private POWorksDataForList worksData;

    public ERemoveUploadFailedWorks(POWorksDataForList worksData) {
        this.worksData = worksData;
    }
    /**
     * Because this object itself is posted, a setWorksData call after sendEvent changes the
     * worksData that any holder of this event reads.
     */
    public void sendEvent() {
        EventBus.getDefault().post(this);
    }
    public POWorksDataForList getWorksData() {
        return worksData;
    }

    public void setWorksData(POWorksDataForList worksData) {
        this.worksData = worksData;
    }
}
