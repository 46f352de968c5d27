package mobi.albemex.seeu.po.eventbus;

/**
 * A system notice for the user (256: signed out by the server, with the reason in msg).
 */
public class ESystemMessage {

    private int type;
    /**
     * msg carries the reason for 256; other types can leave it null.
     */
    private String msg;

    public ESystemMessage(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
