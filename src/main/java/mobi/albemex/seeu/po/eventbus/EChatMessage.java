package mobi.albemex.seeu.po.eventbus;

/**
 * A chat event: type says what happened (256 conversation long-pressed, 512 message received,
 * 1024..2304 message sent/updated/deleted...), data carries the message or conversation.
 */
public class EChatMessage {

    /**
     * Compare type with exact values; the class of data depends on type, so cast only after
     * checking it.
     */
    private int type;
    private Object data;

    public EChatMessage(int type, Object data) {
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
