/*
 * Receives the outcome of the config load and the fetched label list.
 */
package unnamed;

import mobi.albemex.seeu.po.POLabel;

import tv.privonex.base.po.POListData;

public interface ConfigView {

    void onConfigLoaded(boolean success);

    void onLabelsLoaded(boolean success, String msg, POListData<POLabel> obj);

}
