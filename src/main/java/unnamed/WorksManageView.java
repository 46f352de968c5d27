/*
 * Callbacks for WorksManagePresenter: the inherited list methods with an open element type T, plus
 * results for unlocking, limit updates, deletion and loading a single work. Unlock failures arrive
 * through onError.
 */
package unnamed;

import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POPayForWorks;
import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.po.POListData;

public interface WorksManageView<T> extends ListCallback<T> {

    void onUnlocked(String workId, POPayForWorks poPayForWorks);

    void onError(String errorMessage);

    void onLimitsUpdated(boolean isSuccess, int num, String errorMessage);

    void onWorksDeleted(boolean isSuccess, String errorMessage, String id);

    void onWorkLoaded(boolean isSuccess, POMessage poMessage, String errorMessage, int state);
}
