package unnamed;

import java.util.List;

import mobi.albemex.seeu.po.POUploadWorksInfo;
import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.po.POListData;

/**
 * Works list callback that also receives the local drafts.
 */
public interface UploadListener extends ListCallback<POListData<POWorksList>> {
    void onDraftsLoaded(boolean isSuccess, List<POUploadWorksInfo> drafts);
}
