package tv.privonex.base.po;

/**
 * The envelope of every reply from the app's server: {"state": int, "msg": String, "data": T}.
 * state 1 means success; any other value is a refusal whose text is in msg.
 */
public class POCommonResp<T> {

    /**
     * Any other state is a refusal, including 0 when the reply leaves the field out.
     */
    public static final int STATE_SUCCESS = 1;

    private int state;
    private String msg;
    private T data;

    public POCommonResp() {
    }

    /**
     * A locally built reply. data stays null.
     */
    public POCommonResp(int state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return state == STATE_SUCCESS;
    }
}
