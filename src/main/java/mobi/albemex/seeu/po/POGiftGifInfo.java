package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A gift animation package: where to download it, and its source id and version.
 */
public class POGiftGifInfo implements Serializable {

    private int sourceid;
    private String url;
    /**
     * sourceid and version are plain ints, so they read 0 when the reply leaves them out.
     */
    private int version;

    public int getSourceid() {
        return sourceid;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }
}
