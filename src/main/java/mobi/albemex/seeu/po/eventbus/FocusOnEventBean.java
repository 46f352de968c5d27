/*
 * Event value fixed in the constructor, with a getter for every field except msg. type says
 * whether this was a follow or an unfollow, so read focuson together with type.
 */
package mobi.albemex.seeu.po.eventbus;

/**
 * The outcome of a follow (type 2) or unfollow (type 4) of uid.
 */
public class FocusOnEventBean {

    private boolean focuson;
    private int type;
    private String msg;
    private String uid;

    public FocusOnEventBean(boolean focuson, int type, String msg, String uid) {
        this.focuson = focuson;
        this.type = type;
        this.msg = msg;
        this.uid = uid;
    }

    public boolean isFocuson() {
        return focuson;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }
}
