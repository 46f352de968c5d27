/*
 * Receives follow feed pages from DynamicListPresenter: the first page on refresh, later pages on
 * paging.
 */
package unnamed;

import mobi.albemex.seeu.po.PODynamicList;

import tv.privonex.base.po.POListData;

public interface DynamicListener {
    void onDynamicLoad(boolean success, POListData<PODynamicList> data);

    void onDynamicLoadMore(boolean success, POListData<PODynamicList> data);
}
