/*
 * Callback delivering loaded POPhotos, or messages for load errors and other errors.
 */
package unnamed;

import java.util.List;

import tv.privonex.base.po.POPhotos;

public interface PhotosCallback {
    void onPhotosLoaded(List<POPhotos> photos);
    void onLoadError(String message);
    void onError(String message);
}
