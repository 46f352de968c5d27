package mobi.albemex.seeu.po.eventbus;

/**
 * An event about a row of the online-user list: type says what to do (256 offers to delete the
 * user), data carries the user (POMaster).
 */
public class EOnLineUser {

    private int type;
    /**
     * data holds the POMaster as an Object; cast it after checking type.
     */
    private Object data;

    public EOnLineUser(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
