package mobi.albemex.seeu.po.eventbus;

/**
 * The other side of the chat with targetId is typing (256, data: what) or stopped (512).
 */
public class EChatStateChange {

    private int type;
    /**
     * targetId lets a screen ignore events from other chats.
     */
    private String targetId;
    /**
     * data matters only for 256; for 512 it can be null.
     */
    private Object data;

    public EChatStateChange(int type, String targetId, Object data) {
        this.type = type;
        this.targetId = targetId;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public Object getData() {
        return data;
    }
}
