/*
 * Receives pages of work likes from WorkLikePresenter: the first page on refresh, later pages on
 * paging.
 */
package unnamed;

import mobi.albemex.seeu.po.POWorkListLike;

import tv.privonex.base.po.POListData;

public interface WorkLikeListener {

    void onLikeLoad(boolean success, POListData<POWorkListLike> data);

    void onLikeLoadMore(boolean success, POListData<POWorkListLike> data);
}
