/*
 * Holds a track's name, icon and URL as read-only data; nothing here sets them, so an unset field
 * stays null.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;

/**
 * A background music track offered to the recorder.
 */
public class PORecorderMusic implements Serializable {

    private String source_name;
    private String source_icon;
    private String source_url;

    public String getSource_name() {
        return source_name;
    }

    public String getSource_icon() {
        return source_icon;
    }

    public String getSource_url() {
        return source_url;
    }
}
