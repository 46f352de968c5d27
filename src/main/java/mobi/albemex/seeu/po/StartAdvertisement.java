/*
 * Read-only description of one advertisement or push, with getters only. When the data leaves them
 * out, the int fields such as redirect_type read 0 and the Strings such as url and packageName
 * read null.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * An advertisement or push from the config: what to show and where a tap leads
 * (redirect_type / redirect_id / url, or the app in packageName).
 */
public class StartAdvertisement implements Serializable {

    private int id;
    private String title;
    private String text;
    private String thumbnail;
    /**
     * This is the image for the push form, kept apart from thumbnail.
     */
    private String push_image;
    private String url;
    private int redirect_type;
    private String redirect_id;
    private int topic_type;
    private String packageName;
    /**
     * isCustom is an int flag with no boolean helper, so compare its value directly.
     */
    private int isCustom;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPush_image() {
        return push_image;
    }

    public String getUrl() {
        return url;
    }

    public int getRedirect_type() {
        return redirect_type;
    }

    public String getRedirect_id() {
        return redirect_id;
    }

    public int getTopic_type() {
        return topic_type;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getIsCustom() {
        return isCustom;
    }
}
