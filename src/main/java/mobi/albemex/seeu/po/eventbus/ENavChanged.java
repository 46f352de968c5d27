/*
 * Carries one isShow flag, fixed at construction because no setter exists, and posts itself.
 */
package mobi.albemex.seeu.po.eventbus;

import java.io.Serializable;

import unnamed.EventBus;

public class ENavChanged implements Serializable {
    private boolean isShow;

    public ENavChanged(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Posts this same instance instead of a copy.
     */
    public void sendEvent() {
        EventBus.getDefault().post(this);
    }

    public boolean getIsShow() {
        return isShow;
    }
}
