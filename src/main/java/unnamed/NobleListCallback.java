/*
 * List callback for a POListData of PONoble, also told whether a PONobleBeke update succeeded.
 */
package unnamed;

import mobi.albemex.seeu.po.PONoble;
import mobi.albemex.seeu.po.PONobleBeke;

import tv.privonex.base.po.POListData;

public interface NobleListCallback extends ListCallback<POListData<PONoble>> {
    void onNobleBekeUpdated(boolean success, String message, PONobleBeke nobleBeke);
}
