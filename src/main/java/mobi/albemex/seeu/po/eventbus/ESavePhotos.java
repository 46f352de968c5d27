/*
 * Holds a list of POPhotos and posts itself to the default EventBus.
 */
package mobi.albemex.seeu.po.eventbus;

import java.io.Serializable;
import java.util.List;

import tv.privonex.base.po.POPhotos;

import unnamed.EventBus;

public class ESavePhotos implements Serializable {

    /**
     * Stays null until setPhotos is called. The setter stores the given list reference as it is.
     */
    private List<POPhotos> photos;

    public void sendEvent() {
        EventBus.getDefault().post(this);
    }

    public List<POPhotos> getPhotos() {

        return photos;
    }

    public void setPhotos(List<POPhotos> photos) {

        this.photos =  photos;
    }
}
