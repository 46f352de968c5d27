package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * The part of a Weibo users/show reply the app reads: the account's verification text.
 */
public class POSina implements Serializable {

    /**
     * The only field kept here; other parts of the reply are not stored.
     */
    private String verified_reason;

    public String getVerified_reason() {
        return verified_reason;
    }
}
