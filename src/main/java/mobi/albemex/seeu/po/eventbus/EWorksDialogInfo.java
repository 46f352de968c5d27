/*
 * Holds a dialog state code, with DIALOG_DISMISS equal to 1<<8, or 256.
 */
package mobi.albemex.seeu.po.eventbus;

import unnamed.EventBus;

public class EWorksDialogInfo {
    public static final int DIALOG_DISMISS=1<<8;
    public int state;

    public EWorksDialogInfo(int state) {
        this.state = state;
    }

    /**
     * Posts a new instance carrying the current state.
     */
    public void sendEvent() {
        EventBus.getDefault().post(new EWorksDialogInfo(state));
    }
}
