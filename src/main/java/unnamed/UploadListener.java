package unnamed;

import java.util.List;

import mobi.albemex.seeu.po.POUploadWorksInfo;
import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.po.POListData;

/**
 * Works list callback that also receives the local drafts.
 * It is also the receiver of the results of an upload batch made through UploadManager; an
 * implementer overrides the part it plays and the rest does nothing.
 */
public interface UploadListener extends ListCallback<POListData<POWorksList>> {
    default void onDraftsLoaded(boolean isSuccess, List<POUploadWorksInfo> drafts) {
    }

    default void onProgress(float progress) {
    }

    default void onCompletedCount(int completedCount) {
    }

    default void onSuccess(Object response) {
    }

    default void onError(String errorMsg) {
    }
}
