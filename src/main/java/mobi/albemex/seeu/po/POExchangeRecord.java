package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * An exchange record: diamonds received and the date.
 */
public class POExchangeRecord implements Serializable {

    private int beke_number;
    /**
     * date is kept as the server's string and is never parsed here.
     */
    private String date;

    public int getBeke_number() {
        return beke_number;
    }

    public String getDate() {
        return date;
    }
}
