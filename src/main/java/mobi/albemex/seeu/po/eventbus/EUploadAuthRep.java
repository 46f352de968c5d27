package mobi.albemex.seeu.po.eventbus;

import unnamed.EventBus;

/**
 * A verification upload (type 0 video, 1 car, 2 info) finished, successfully or not.
 */
public class EUploadAuthRep {

    /**
     * type 0, 1 or 2 tells listeners which verification the result is for.
     */
    private int type;
    private boolean success;

    public EUploadAuthRep(int type, boolean success) {
        this.type = type;
        this.success = success;
    }

    public void sendEvent() {
        EventBus.getDefault().post(this);
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }
}
