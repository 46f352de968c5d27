package mobi.albemex.seeu.po.eventbus;

import mobi.albemex.seeu.po.PONobleBeke;

/**
 * The VIP state changed after a purchase; vipStateChange is true when the user was not VIP before.
 */
public class EVipInfoChange {

    private int type;
    /**
     * content carries the new balances and end date; vipStateChange alone says whether the user
     * just became VIP.
     */
    private PONobleBeke content;
    private boolean vipStateChange;

    public EVipInfoChange(int type, PONobleBeke content, boolean vipStateChange) {
        this.type = type;
        this.content = content;
        this.vipStateChange = vipStateChange;
    }

    public boolean isVipStateChange() {
        return vipStateChange;
    }
}
