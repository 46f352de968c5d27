package mobi.albemex.seeu.po.eventbus;

import tv.privonex.base.po.POLogin;

/**
 * The cached profile of a user changed.
 */
public class EUserInfoChange {

    private int type;
    /**
     * No getters exist, so listeners can only react to the event arriving.
     */
    private POLogin login;

    public EUserInfoChange(int type, POLogin login) {
        this.type = type;
        this.login = login;
    }
}
