package mobi.albemex.seeu.po.eventbus;

/**
 * A gift event in the chat with targetId: 256 sent, 512 received, 768 state change.
 */
public class EGiftInfoUpdata {

    private int type;
    private Object data;
    /**
     * targetId is the chat the gift belongs to; check it before updating the open chat.
     */
    private String targetId;

    public EGiftInfoUpdata(int type, Object data, String targetId) {
        this.type = type;
        this.data = data;
        this.targetId = targetId;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public String getTargetId() {
        return targetId;
    }
}
