package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A paid or uploaded work as the server returns it: its media and the balances after paying.
 */
public class POPayForWorks implements Serializable {

    private String id;
    private String url;
    private String thumbnail;
    private String gif;
    private String screenshots;
    /**
     * screeshotsUrl is a field separate from screenshots; keep both apart when reading media.
     */
    private String screeshotsUrl;
    /**
     * diamond and gold are the balances left after paying for this work.
     */
    private int diamond;
    private int gold;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getGif() {
        return gif;
    }

    public String getScreenshots() {
        return screenshots;
    }

    public String getScreeshotsUrl() {
        return screeshotsUrl;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getGold() {
        return gold;
    }
}
