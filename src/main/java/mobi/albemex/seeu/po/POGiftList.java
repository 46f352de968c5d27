/*
 * Serializable wrapper around a POGiftGifInfo list that stays null until setSourceList runs.
 */
package mobi.albemex.seeu.po;

import java.io.Serializable;
import java.util.List;

public class POGiftList implements Serializable
{
    List<POGiftGifInfo> sourceList;

    public List<POGiftGifInfo> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<POGiftGifInfo> sourceList) {
        this.sourceList = sourceList;
    }
}
