/*
 * Groups MagicInfo records into three lists by EditType. Each list stays null until the
 * constructor or setInfo fills it, so readers must check for null.
 */
package mobi.albemex.seeu.po.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoMagic implements Serializable {

    public List<MagicInfo> pen;
    public List<MagicInfo> text;
    public List<MagicInfo> filter;

    /**
     * Stores the given list itself, not a copy, so later setInfo calls add to the caller's list. A
     * null type throws NullPointerException.
     */
    public VideoMagic(EditType type, List<MagicInfo> info) {
        switch (type) {
            case MagicPaint:
                pen = info;
                break;
            case MagicText:
                text = info;
                break;
            case MagicFilter:
                filter = info;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return "VideoMagic{" +
                "pen=" + pen +
                ", text=" + text +
                ", filter=" + filter +
                '}';
    }

    /**
     * Paint and text records build up over calls. A filter record replaces all earlier ones, so
     * after this call filter holds exactly one entry.
     */
    public void setInfo(EditType type, MagicInfo info) {
        switch (type) {
            case MagicPaint:
                if (pen == null) {
                    pen = new ArrayList<>();
                }
                pen.add(info);
                break;

            case MagicText:
                if (text == null) {
                    text = new ArrayList<>();
                }
                text.add(info);
                break;
            case MagicFilter:
                if (filter == null) {
                    filter = new ArrayList<>();
                }
                filter.clear();
                filter.add(info);
                break;
            default:
                break;
        }
    }

}
