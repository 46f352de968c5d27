/*
 * Callbacks that PhotoUploader reports to: onStart when an upload begins, then success or error.
 */
package unnamed;

import mobi.albemex.seeu.po.eventbus.ESavePhotos;

public interface SavePhotosListener {

	void onStart(String filePath);

    void onSuccess(ESavePhotos response);

    void onError(String errorMsg);
}
