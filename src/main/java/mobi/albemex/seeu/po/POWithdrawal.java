/*
 * Read-only record of one cash-out. Amount and status are Strings, so any number formatting or
 * status mapping is left to the caller.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A cash-out record.
 */
public class POWithdrawal implements Serializable {

    private String createTime;
    private String rmbNumber;
    private String status;

    public String getCreateTime() {
        return createTime;
    }

    public String getRmbNumber() {
        return rmbNumber;
    }

    public String getStatus() {
        return status;
    }
}
