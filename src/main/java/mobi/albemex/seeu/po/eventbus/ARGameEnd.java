package mobi.albemex.seeu.po.eventbus;

import unnamed.EventBus;

/**
 * The server's verdict on an uploaded AR game: data is the POARGameEnd on success.
 */
public class ARGameEnd {

    private boolean success;
    private String msg;
    /**
     * data is an Object; cast it to POARGameEnd only when success is true, since on failure it
     * need not be one.
     */
    private Object data;

    public ARGameEnd(boolean success, String msg, Object data) {
        this.success = success;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    /**
     * Posts to the default bus; subscribers receive this same instance.
     */
    public void sendEvent() {
        EventBus.getDefault().post(this);
    }
}
