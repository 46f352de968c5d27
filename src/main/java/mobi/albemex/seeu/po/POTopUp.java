package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A top-up record: diamonds bought, the amount paid, when, and its state.
 */
public class POTopUp implements Serializable {

    private int beke_number;
    /**
     * rmbNumber is a string, so the paid amount is shown as given, never computed.
     */
    private String rmbNumber;
    private String createTime;
    /**
     * status is a raw string with no fixed set of values checked here.
     */
    private String status;

    public int getBeke_number() {
        return beke_number;
    }

    public String getRmbNumber() {
        return rmbNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }
}
