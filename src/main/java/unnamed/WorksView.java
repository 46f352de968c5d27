/*
 * Callbacks for a works list screen. The unlock and load results carry the row position along with
 * the work.
 */
package unnamed;

import mobi.albemex.seeu.po.POMessage;
import mobi.albemex.seeu.po.POPayForWorks;
import mobi.albemex.seeu.po.POWorksList;

import tv.privonex.base.po.POListData;

public interface WorksView extends ListCallback<POListData<POWorksList>> {

    void onWorkUnlocked(int position, String workId, POPayForWorks poPayForWorks);

    void onError(String errorMessage);

    void onWorkLoaded(boolean isSuccess, POMessage poMessage, int position, String errorMessage);
}
