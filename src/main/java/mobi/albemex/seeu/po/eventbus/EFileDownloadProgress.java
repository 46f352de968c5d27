/*
 * Reports download progress for a file path as a float, together with an attached object, through
 * the default EventBus.
 */
package mobi.albemex.seeu.po.eventbus;

import java.io.Serializable;

import unnamed.EventBus;

public class EFileDownloadProgress implements Serializable {
    public String filePath;
    public float progress;
    public Object object;

    public EFileDownloadProgress(String filePath, float progress, Object object) {
        this.filePath = filePath;
        this.progress = progress;
        this.object = object;
    }

    /**
     * Builds and posts a new instance from filePath, progress and object, so the posted event
     * keeps the values held at this moment.
     */
    public void sendEvent() {
        EventBus.getDefault().post(new EFileDownloadProgress(filePath, progress, object));
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
