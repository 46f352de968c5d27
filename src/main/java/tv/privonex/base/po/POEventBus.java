package tv.privonex.base.po;

/**
 * An event from a sign-in or share callback: id says which, data carries its text
 * (for a WeChat sign-in, the auth code).
 */
public class POEventBus {

    private int id;
    private String data;

    /**
     * data may be null. How to read it depends on id.
     */
    public POEventBus(int id, String data) {
        this.id = id;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public String getData() {
        return data;
    }
}
