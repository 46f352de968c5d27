package mobi.albemex.seeu.po.eventbus;

import java.io.Serializable;

import unnamed.EventBus;

/**
 * Posted when fetching an upload token ends; success is false when no token could be had.
 */
public class EGetToken implements Serializable {

    private boolean success;

    public EGetToken(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Posts to the default bus; a false result is posted too, so waiters can stop.
     */
    public void sendEvent() {
        EventBus.getDefault().post(this);
    }
}
