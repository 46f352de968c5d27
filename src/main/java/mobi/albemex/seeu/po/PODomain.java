package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * The reply of the domain request: the base URL of the app server.
 */
public class PODomain implements Serializable {

    /**
     * There is no setter, so this stays null unless a parser fills the private field.
     */
    private String domain;

    public String getDomain() {
        return domain;
    }
}
