package unnamed;

import mobi.albemex.seeu.po.PODynamicList;

import tv.privonex.base.po.POListData;

/**
 * Delivers dynamic list pages, with refresh and load-more kept apart.
 */
public interface DynamicListener {
    void onRefresh(boolean success, POListData<PODynamicList> data);

    void onLoadMore(boolean success, POListData<PODynamicList> data);
}
