package unnamed;

import mobi.albemex.seeu.po.POWorkListLike;

import tv.privonex.base.po.POListData;

/**
 * Delivers liked-works pages; it is not a ListCallback.
 */
public interface WorkLikeListener {

    void onRefresh(boolean success, POListData<POWorkListLike> data);

    void onLoadMore(boolean success, POListData<POWorkListLike> data);
}
