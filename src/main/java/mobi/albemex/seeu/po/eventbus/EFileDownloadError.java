/*
 * Reports a download outcome for a file path with an attached object and an isError flag, posted
 * through the default EventBus.
 */
package mobi.albemex.seeu.po.eventbus;

import java.io.Serializable;

import unnamed.EventBus;

public class EFileDownloadError implements Serializable {
    public String filePath;
    public Object object;
    public boolean isError;

    public EFileDownloadError(String filePath, Object object, boolean isError) {
        this.filePath = filePath;
        this.object = object;
        this.isError = isError;
    }

    /**
     * Posts a new instance copied from the three current fields rather than this object.
     */
    public void sendEvent() {
        EventBus.getDefault().post(new EFileDownloadError(filePath, object,isError));
    }

}
