package tv.privonex.base.po;

import java.io.Serializable;

/**
 * The newest app version: update message, download URL and version_state
 * (0 no update, 1 optional, 2 forced).
 */
public class POVersion implements Serializable {

    private int version_state;
    private String update_msg;
    private String client_download_url;

    public int getVersion_state() {
        return version_state;
    }

    public String getUpdate_msg() {
        return update_msg;
    }

    public String getClient_download_url() {
        return client_download_url;
    }
}
