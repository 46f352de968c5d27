package mobi.albemex.seeu.po.eventbus;

/**
 * A user (data: the uid) was put on (256) or taken off (512) the blacklist.
 */
public class EBlackListMessage {

    private int type;
    /**
     * data holds the uid as an Object, so cast it before use.
     */
    private Object data;

    public EBlackListMessage(int type, Object data) {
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
