/*
 * Read-only view of one liked work, with its owner in master; every field has a getter and none
 * has a setter.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A work in a list of liked works.
 */
public class POWorkListLike implements Serializable {

    private String workId;
    private String title;
    private POMaster master;
    private String diffTime;
    private String distance;
    private String city;
    /**
     * A work whose price is left out reads as 0.
     */
    private int price;
    private int type;
    private int status;
    /**
     * Each work has several media addresses (url, thumbnail, gif and vagueUrl); this class does
     * not choose among them, so that is left to the caller.
     */
    private String url;
    private String thumbnail;
    private String gif;
    private String vagueUrl;

    public String getWorkId() {
        return workId;
    }

    public String getTitle() {
        return title;
    }

    public POMaster getMaster() {
        return master;
    }

    public String getDiffTime() {
        return diffTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getCity() {
        return city;
    }

    public int getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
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

    public String getVagueUrl() {
        return vagueUrl;
    }
}
