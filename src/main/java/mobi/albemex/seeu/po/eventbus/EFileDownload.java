/*
 * Reports a downloaded file by its path plus an arbitrary attached object, and can post itself to
 * the default EventBus.
 */
package mobi.albemex.seeu.po.eventbus;

import java.io.Serializable;

import unnamed.EventBus;

public class EFileDownload implements Serializable {
    public String filePath;
    public Object object;

    public EFileDownload(String filePath, Object object) {
        this.filePath = filePath;
        this.object = object;
    }

    /**
     * Posts a fresh instance built from the current field values, so later setter calls on this
     * object do not alter the posted one's fields.
     */
    public void sendEvent() {
        EventBus.getDefault().post(new EFileDownload(filePath, object));
    }

    /**
     * Despite their names, getPhotos and setPhotos read and write filePath.
     */
    public String getPhotos() {

        return filePath;
    }

    public void setPhotos(String photos) {

        this.filePath = photos;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

}
